/*
 * Fills and shows the activity's adPopup for the selected entry. When ready is false the text is
 * the title from allEvents at selectedIndex. Otherwise it is the subtext from calendarEvents at
 * selectedIndex+1, so that list must hold one more entry than the index. The background follows
 * the backgrm preference, and button widths, heights and text sizes scale with the screen before
 * the popup is shown over the gcounter view.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class TextPopupRunnable implements Runnable
	{
		final AHWidget activity;
		
		TextPopupRunnable(AHWidget nActivity)
		{
			activity = nActivity;
		}

		@Override
		public void run()
		{	
			String text;
			
			
			if(!activity.ready)
				text = activity.allEvents.get(activity.selectedIndex).getTitle();		
			else
				text = activity.calendarEvents.get(activity.selectedIndex+1).getSubtext();
			
			((TextView) activity.adPopup.getContentView().findViewById(R.id.textah)).setText(text);
			// backgrm picks an entry of LocalizedStrings.backgrounds, 0 when unset. Text size
			// below is widthPixels/scaledDensity/23, so a 1080 px screen at scale 3 gets about
			// 15.7 sp.
			activity.adPopup.getContentView().setBackgroundResource(LocalizedStrings.backgrounds[activity.prefs.getInt("backgrm", 0)]);
			
			((TextView) activity.adPopup.getContentView().findViewById(R.id.delete)).setHeight(activity.metrics.heightPixels/23);
			((TextView) activity.adPopup.getContentView().findViewById(R.id.delete)).setWidth(activity.metrics.widthPixels/12);
			((TextView) activity.adPopup.getContentView().findViewById(R.id.cancel)).setWidth(activity.metrics.widthPixels/12);
			((TextView) activity.adPopup.getContentView().findViewById(R.id.shareit)).setWidth(activity.metrics.widthPixels/12);
			
			((TextView) activity.adPopup.getContentView().findViewById(R.id.textah)).setTextSize(activity.metrics.widthPixels  /  activity.metrics.scaledDensity /23f);
			((TextView) activity.adPopup.getContentView().findViewById(R.id.delete)).setTextSize(activity.metrics.widthPixels  /  activity.metrics.scaledDensity /23f);
			((TextView) activity.adPopup.getContentView().findViewById(R.id.cancel)).setTextSize(activity.metrics.widthPixels  /  activity.metrics.scaledDensity /23f);

					

			// showAtLocation places the popup in the window that holds gcounter.
			activity.adPopup.showAtLocation((View) activity.findViewById(R.id.gcounter), Gravity.CENTER_VERTICAL, 0, 0);
				

		}

	}
