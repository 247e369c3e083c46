/*
 * Fills AHWidget's date popup with background, region explanations for the current calendarType
 * and a map label, hides its ok and close controls, and shows it centered over the date bar. A
 * NullPointerException on any of these steps is logged to Crashlytics, and the popup reference is
 * cleared.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

class PopupRunnable implements Runnable {
    final AHWidget widget;

    PopupRunnable(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        try {
            // The background index is read from the "backgrm" preference.
            widget.datePopup.getContentView().setBackgroundResource(LocalizedStrings.backgrounds[widget.prefs.getInt("backgrm", 0)]);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.restpop)).setText(
                    "\n" + LocalizedStrings.arabRegionLabels[widget.calendarType] + ": الدول العربية والغرب\nArab nations and west\n\n" +
                            LocalizedStrings.otherRegionLabels[widget.calendarType] + ": India(Kerala, Shafis),\nOther non-gulf countries etc\n\nSEA: Malaysia, Indonesia, Singapore etc \n\nPAK: Pakistan, India(Hanafi) etc\n");
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.ok)).setVisibility(View.GONE);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.close)).setVisibility(View.GONE);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.map)).setText(LocalizedStrings.mapLabels[widget.calendarType]);
            widget.datePopup.showAtLocation((View) widget.findViewById(R.id.datebar), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException e) {
            Crashlytics.log("Info crashed");
            Crashlytics.logException(e);
            // Clearing the field drops the popup that failed to display.
            widget.datePopup = null;
        }
    }
}
