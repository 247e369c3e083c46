/*
 * Fills and shows the setting screen's popup with the rest text for the current language and a
 * background from the saved "backgr" choice. It blanks the ok, map and close labels and sizes ok
 * and close to a twelfth of the screen width.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class PrayerPopupUpdater implements Runnable {
    final PrayerTimeSetting setting;

    PrayerPopupUpdater(PrayerTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        try {
            this.setting.popup.getContentView().setBackgroundResource(LocalizedStrings.backgrounds[this.setting.prefs.getInt("backgr", 0)]);
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.restpop)).setText(LocalizedStrings.restPopupTexts[PrayerTimeSetting.languageIndex]);
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.ok)).setText("");
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.ok)).setWidth(this.setting.displayMetrics.widthPixels / 12);
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.map)).setText("");
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.close)).setText("");
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.close)).setWidth(this.setting.displayMetrics.widthPixels / 12);
            // Anchored on the title view and centred horizontally; on a 1080 px screen, ok and
            // close are 1080 / 12 = 90 px wide.
            this.setting.popup.showAtLocation((View) this.setting.findViewById(R.id.title), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException e) {
            com.crashlytics.android.Crashlytics.log("Info crashed");
            com.crashlytics.android.Crashlytics.logException(e);
            // If the popup or any looked-up view is missing, the failure is logged and the popup
            // reference is cleared.
            this.setting.popup = null;
        }

    }
}
