/*
 * Restyles and shows the widget's date popup. It sets the background chosen by "backgrm" and the
 * text for the current calendarType, blanks the ok, map and close labels, and sizes ok and close
 * to a fifteenth of the screen width (72 px on a 1080 px screen). It then shows the popup centred
 * horizontally over the datebar view.
 */
package app.dorravia;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class PopupUpdater implements Runnable {
    final AHWidget widget;

    PopupUpdater(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // A null popup or a missing view is logged to Crashlytics, and the popup reference is
        // cleared instead of the runnable throwing.
        try {
            widget.datePopup.getContentView().setBackgroundResource(LocalizedStrings.backgrounds[widget.prefs.getInt("backgrm", 0)]);
            TextView restop = (TextView) widget.datePopup.getContentView().findViewById(R.id.restpop);
            restop.setText(LocalizedStrings.popupTexts[widget.calendarType]);

            ((TextView) widget.datePopup.getContentView().findViewById(R.id.ok)).setText("");
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.ok)).setWidth(widget.metrics.widthPixels / 15);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.ok)).setHeight(widget.metrics.widthPixels / 15);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.map)).setText("");

            ((TextView) widget.datePopup.getContentView().findViewById(R.id.close)).setText("");
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.close)).setWidth(widget.metrics.widthPixels / 15);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.close)).setHeight(widget.metrics.widthPixels / 15);
            ((TextView) widget.datePopup.getContentView().findViewById(R.id.ok)).setBackgroundResource(R.drawable.ic_cloud);

            widget.datePopup.showAtLocation((View) widget.findViewById(R.id.datebar), Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (NullPointerException ne) {
            com.crashlytics.android.Crashlytics.log("update crashed");
            com.crashlytics.android.Crashlytics.logException(ne);
            widget.datePopup = null;
        }

    }
}
