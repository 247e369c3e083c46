/*
 * Fills the setting screen's popup with the language list and shows it. The title, close width and
 * title size are set, and the background comes from the saved "backgrm" choice. The list gets one
 * row per languageNames entry, and a LanguageItemClickListener handles taps.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class PopupListLoader implements Runnable {
    final PrayerTimeSetting setting;

    PopupListLoader(PrayerTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        // The title text size is a fifteenth of the screen width in scaled pixels: 1080 px / 15 =
        // 72, and 72 divided by a scaledDensity of 3.0 gives 24.
        try {
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setText(LocalizedStrings.languageTitles[PrayerTimeSetting.languageIndex]);
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.cls)).setWidth(this.setting.displayMetrics.widthPixels / 10);
            ((TextView)this.setting.popup.getContentView().findViewById(R.id.title)).setTextSize(this.setting.displayMetrics.widthPixels / 15 / this.setting.displayMetrics.scaledDensity);
            this.setting.popup.getContentView().findViewById(R.id.popdate).setBackgroundResource(LocalizedStrings.backgrounds[this.setting.prefs.getInt("backgrm", 0)]);
            this.setting.listView = (ListView)this.setting.popup.getContentView().findViewById(R.id.listitem);
            this.setting.listView.setBackgroundResource(R.drawable.clasi14);
            this.setting.listView.setOnItemClickListener(new LanguageItemClickListener(this));
            // Clearing before attaching drops rows left by an earlier popup that used the same
            // adapter.
            this.setting.adapter.clear();
            this.setting.listView.setAdapter(this.setting.adapter);

            for(int i = 0; i < LocalizedStrings.languageNames.length; ++i) {
                this.setting.adapter.add(LocalizedStrings.languageNames[i]);
            }

            this.setting.popup.showAtLocation((View) this.setting.findViewById(R.id.title), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException e) {
            com.crashlytics.android.Crashlytics.log("Info crashed");
            com.crashlytics.android.Crashlytics.logException(e);
            // If the popup or any looked-up view is missing, the failure is logged and the popup
            // reference is set to null.
            this.setting.popup = null;
        }

    }
}
