/*
 * Countdown that writes "label : HH:MM:SS" into AHWidget's tick view on each interval and clears
 * the text when it finishes.
 */
package app.dorravia;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

class TickCountdown extends CountDownTimer {

    final AHWidget widget;
    final String label;

    TickCountdown(AHWidget widget, long millisInFuture, long countDownInterval, String label) {
        super(millisInFuture, countDownInterval);
        this.widget = widget;
        this.label = label;
    }

    @Override
    public void onTick(long t) {
        // Example: 3,725,000 ms gives 1 h, 2 min and 5 s; hours are not capped at 24.
        long hours = t / (60 * 60 * 1000);
        long min = t % (60 * 60 * 1000) / (60 * 1000);
        long sec = t % (60 * 1000) / 1000;
        ((TextView) widget.findViewById(R.id.tick)).setText(label + " : " + String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, min, sec));
    }

    @Override
    public void onFinish() {
        ((TextView) widget.findViewById(R.id.tick)).setText("");
    }
}
