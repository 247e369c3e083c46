/*
 * Turns seek bar movement into a stored "size" divisor, restarts MyService, and sizes the phr view
 * to the screen height divided by that value.
 */
package app.dorravia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import arz.islamiceventmanager.islamicmessages.MyService;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AHWidget widget;

    SizeSeekListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        SharedPreferences.Editor e = widget.prefs.edit();
        // Each step lowers the divisor by 5: progress 0 stores 25 and progress 2 stores 15, which
        // on a 1920 px tall screen makes phr 128 px square.
        int prog = 5 * i;
        e.putInt("size", 25 - prog);
        e.commit();

        // The restart runs on every progress change, including each step of a drag.
        widget.stopService(new Intent(widget, MyService.class));
        widget.startService(new Intent(widget, MyService.class));

        ((TextView) widget.findViewById(R.id.phr)).setWidth(widget.metrics.heightPixels / widget.prefs.getInt("size", 15));
        ((TextView) widget.findViewById(R.id.phr)).setHeight(widget.metrics.heightPixels / widget.prefs.getInt("size", 15));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
