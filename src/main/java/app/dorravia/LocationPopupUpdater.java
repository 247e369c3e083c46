/*
 * Fills and shows the widget's ad popup. The rest text is chosen by the widget's calendar type and
 * the background by the saved "backgrm" choice. The ok, map and close labels are blanked, and ok
 * and close are sized to a tenth of the screen width.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LocationPopupUpdater implements Runnable {
    final AHWidget widget;

    LocationPopupUpdater(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        try {
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.restpop)).setText(LocalizedStrings.restPopupTexts[this.widget.calendarType]);
            // The stored "backgrm" index picks the background and falls back to 0 when unset; e.g.
            // a 1080 px wide screen gives ok and close 108 px each.
            this.widget.adPopup.getContentView().setBackgroundResource(LocalizedStrings.backgrounds[this.widget.prefs.getInt("backgrm", 0)]);
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.ok)).setText("");
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.ok)).setWidth(this.widget.metrics.widthPixels / 10);
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.map)).setText("");
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.close)).setText("");
            ((TextView)this.widget.adPopup.getContentView().findViewById(R.id.close)).setWidth(this.widget.metrics.widthPixels / 10);
            // Anchored on the gcounter view, centred horizontally with no offset.
            this.widget.adPopup.showAtLocation((View) this.widget.findViewById(R.id.gcounter), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException e) {
            com.crashlytics.android.Crashlytics.log("loc crashed");
            com.crashlytics.android.Crashlytics.logException(e);
            // If the popup or any looked-up view is missing, the failure is logged and the
            // widget's popup reference is dropped.
            this.widget.adPopup = null;
        }

    }
}
