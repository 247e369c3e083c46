/*
 * Handles a tap in the language list. The tapped position is stored as the language index, and
 * position 2 also turns on 24-hour display. The popup is closed if one is open, and the settings
 * activity is restarted so it is rebuilt under the new choice.
 */
package app.dorravia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Language list click listener.
 * Updates language preference and restarts the activity.
 */
class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    /** Reference to outer class. */
    final PopupListLoader settingsHost;

    LanguageItemClickListener(PopupListLoader host) {
        this.settingsHost = host;
    }

    /** Handle language selection. */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final SharedPreferences.Editor editor = settingsHost.setting.prefs.edit();
        editor.putInt("language", i);
        if (i == 2) editor.putBoolean("24hrs", true);
        // commit writes synchronously, so the restarted activity already reads the new language
        // and 24hrs values.
        editor.commit();
        // dismiss is only called when a popup exists; it is passed the set button view.
        if (settingsHost.setting.popup !=null)settingsHost.setting.dismiss(settingsHost.setting.findViewById(R.id.set));

        // Restart the activity
        final Intent restartIntent = new Intent(settingsHost.setting.getBaseContext(), PrayerTimeSetting.class);
        // A fresh PrayerTimeSetting is started before the current one finishes, so the screen is
        // never left without an activity.
        settingsHost.setting.startActivity(restartIntent);
        settingsHost.setting.finish();
    }
}
