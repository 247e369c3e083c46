/*
 * Receives the single read of the whole "sadaqa" node that Sadaqa.loadGroup starts. On success it
 * fills each group's list from its child node through loadSnapshot, the requested group first, and
 * records today's date under "mtoday". On failure it hides the progress view and reposts the
 * activity's pollTask after a second, counting the failure in the activity's threshold.
 */
package app.dorravia;

import android.os.Handler;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Listens for the Firebase read and loads each group snapshot into the Sadaqa activity, with the
 * group at index loaded first.
 */
class SadaqaGroupLoader implements ValueEventListener
	{	
		final Sadaqa activity;
		final int index;
		
		SadaqaGroupLoader(Sadaqa nActivity, int nIndex)
		{
			activity = nActivity;
			index = nIndex;
		}
		
		@Override
		public void onDataChange(DataSnapshot snapshot)
		{
			GenericTypeIndicator<ArrayList<EventItem>> t = new
					   GenericTypeIndicator<ArrayList<EventItem>>() {};
			
			// the requested group is loaded first, then the remaining ones
			activity.loadSnapshot(snapshot.child(activity.groupKeys[index]), index);
			
			// Assumes exactly four groups, so groupKeys needs at least four entries. The group at
			// index is skipped because it is already loaded.
			for(int i=0; i<4; i++)
			{
	
				if(i==index)
					continue;
				
	            activity.loadSnapshot(snapshot.child(activity.groupKeys[i]), i);
			
			}
			
			// Stored after each successful read as year, month and day joined by "-", without zero
			// padding.
			Calendar today = Calendar.getInstance();
			
			// Calendar.MONTH is zero-based, so March is saved as 2.
			activity.preferences.edit().putString("mtoday", today.get(Calendar.YEAR) + "-" + today.get(Calendar.MONTH) + "-" + today.get(Calendar.DAY_OF_MONTH)).commit();

		
		}

		@Override
		public void onCancelled(DatabaseError error)
		{
			 // Hides the progress view that loadGroup showed.
			 activity.findViewById(R.id.progress).setVisibility(View.INVISIBLE);

			
			 // The Handler is created on the first failure and then reused.
			 if(activity.handler == null)
				 activity.handler = new Handler();
			 
			 // retry up to 10 times, one second apart
			 if(activity.threshold++<10)
					 activity.handler.postDelayed(activity.pollTask, 1000);	
			 
			
		}

	}
