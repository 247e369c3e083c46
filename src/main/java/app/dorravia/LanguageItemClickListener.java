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
    final SettingsHost settingsHost;

    LanguageItemClickListener(SettingsHost host) {
        this.settingsHost = host;
    }

    /** Handle language selection. */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final SharedPreferences.Editor editor = settingsHost.settingsHost.prefs.edit();
        // The list position is stored as the language index, so the list order must match the
        // language order used to index the localized text tables.
        editor.putInt("language", i);
        if (settingsHost.settingsHost.prefs.getInt("language", 0) == 2) editor.putBoolean("24hrs", true);
        editor.commit();
        if (settingsHost.settingsHost.popup !=null)settingsHost.settingsHost.dismiss(settingsHost.settingsHost.findViewById(R.id.set));

        // Restart the activity
        final Intent restartIntent = new Intent(settingsHost.settingsHost.getBaseContext(), PrayerTimeSetting.class);
        // Starting a fresh PrayerTimeSetting and finishing this one rebuilds the screen. commit
        // has already run, so the new instance reads the new language.
        settingsHost.settingsHost.startActivity(restartIntent);
        settingsHost.settingsHost.finish();
    }
}
