/*
 * Counts down and shows the time left as "label : HH:MM:SS" in the setting screen's adtext view on
 * each tick, then clears that view when the countdown ends.
 */
package app.dorravia;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

class AdCountdownTimer extends CountDownTimer {
    final PrayerTimeSetting setting;
    final String label;

    AdCountdownTimer(PrayerTimeSetting setting, long millisInFuture, long countDownInterval, String label) {
        super(millisInFuture, countDownInterval);
        this.setting = setting;
        this.label = label;
    }

    @Override
    public void onFinish() {
        ((TextView)this.setting.findViewById(R.id.adtext)).setText("");
    }

    /**
     * Example: with 3725000 ms left the parts are 1 h, 2 min and 5 s, shown as "label : 01:02:05".
     * Hours do not wrap at 24. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        ((TextView)this.setting.findViewById(R.id.adtext)).setText(this.label + " : " + String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                millisUntilFinished / 3600000L, millisUntilFinished % 3600000L / 60000L, millisUntilFinished % 60000L / 1000L));
    }
}
