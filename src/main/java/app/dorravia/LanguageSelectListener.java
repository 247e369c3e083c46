/*
 * Handles a pick in the language list by saving the chosen index as the language preference and
 * adjusting related preferences for some indexes. It then closes any open date popup and records
 * the language name as an analytics user property. Last, it finishes the activity and starts
 * AHWidget, so the screen is rebuilt with the new settings.
 */
package app.dorravia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.google.firebase.analytics.FirebaseAnalytics;

class LanguageSelectListener implements AdapterView.OnItemClickListener
{
	final LanguagePopupRunnable host;
	
	LanguageSelectListener(LanguagePopupRunnable nHost)
	{
		host = nHost;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, final int idx, long id)
	{
		
		final SharedPreferences.Editor editor = host.activity.prefs.edit();
		editor.putInt("language", idx);
		
		// Index 2 also sets 24hrs and method 11, while indexes above 8 set juri and method to 1;
		// no index reaches both branches.
		if(idx == 2)
		{
			editor.putBoolean("24hrs", true);
			editor.putInt("method", 11);
		}
		
		if(idx > 8)
		{
			editor.putInt("juri", 1);
			editor.putInt("method", 1);
		}
		
		// commit writes synchronously, so the values are stored before the new activity starts and
		// reads them.
		editor.commit();
		
		PopupWindow popup = host.activity.datePopup;
		
		if(popup != null)
		{
			popup.dismiss();
			host.activity.datePopup = null;
		}
		
		// idx must be a valid position in languageNames.
		FirebaseAnalytics.getInstance(host.activity).setUserProperty("language_selection", LocalizedStrings.languageNames[idx]);
		
		host.activity.finish();

		Intent activityIntent = new Intent(host.activity.getBaseContext(), AHWidget.class);
		
		host.activity.startActivity(activityIntent);

	}
	
}
