/*
 * Builds and shows the language picker inside AHWidget's shared datePopup. It sets the title in
 * the current calendarType's language, sizes the header from the screen metrics, fills the list
 * with languageNames and shows the popup. It writes straight into the activity's fields, so
 * datePopup must already hold its content view when this runs.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

/**
 * Fills the AHWidget's datePopup with the language list and shows it.
 */
class LanguagePopupRunnable implements Runnable
	{
		final AHWidget activity;
		
		LanguagePopupRunnable(AHWidget nActivity)
		{
			activity = nActivity;
		}

		@Override
		public void run()
		{
			// The title is sized to a fifteenth of the screen width in sp. For example, 1080 px at
			// scaledDensity 3.0 gives 24 sp.
			try
			{
		
			
				((TextView) activity.datePopup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.languageTitles[activity.calendarType]);
				
				((TextView) activity.datePopup.getContentView().findViewById(R.id.cls)).setWidth(activity.metrics.widthPixels/10);
				
				((TextView) activity.datePopup.getContentView().findViewById(R.id.title)).setTextSize(activity.metrics.widthPixels/15/activity.metrics.scaledDensity);
		
				// "backgrm" defaults to 0 and must stay within the backgrounds array.
				activity.datePopup.getContentView().findViewById(R.id.popdate).setBackgroundResource(LocalizedStrings.backgrounds[activity.prefs.getInt("backgrm", 0)]);
										
				activity.listView  = (ListView) activity.datePopup.getContentView().findViewById(R.id.listitem);
				// The list keeps one fixed background, whatever "backgrm" picks for popdate.
				activity.listView.setBackgroundResource(R.drawable.clasi14);

				activity.listView.setOnItemClickListener(new LanguageSelectListener(this));
				
				// The list is cleared and refilled in languageNames order, so row positions match
				// the indices LanguageSelectListener stores.
				activity.listAdapter.clear();
			
				activity.listView.setAdapter(activity.listAdapter);
						
				for(int i=0; i<LocalizedStrings.languageNames.length; i++)
				{	
					activity.listAdapter.add(LocalizedStrings.languageNames[i]);
				}
		
			
				// The popup is shown only after the list is filled. gcounter supplies the window
				// to attach to, and horizontal centring with zero offsets sets the position.
				activity.datePopup.showAtLocation((View) activity.findViewById(R.id.gcounter), Gravity.CENTER_HORIZONTAL, 0, 0);
			
			}
			catch (NullPointerException e)
			{
				// This breadcrumb goes into the report sent by the next line.
				Crashlytics.log("chlng crashed");
				Crashlytics.logException(e);
				
				// A null anywhere above ends up here. The popup reference is dropped so a later
				// call does not reuse it.
				activity.datePopup = null;
			}	
		}

	}
