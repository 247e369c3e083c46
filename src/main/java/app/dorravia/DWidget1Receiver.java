/*
 * Passes each broadcast it receives to the DWidget1 it was built with, so a receiver registered at
 * run time drives that widget's own onReceive.
 */
package app.dorravia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for the minute tick, which no manifest can ask for, so DWidget1's date moves on at the
 * "sunset-adjust" time and at midnight.
 */
class DWidget1Receiver extends BroadcastReceiver {
    final DWidget1 widget;

    /** Set once the receiver listens, so each process registers it only once. */
    static boolean registered;

    DWidget1Receiver(DWidget1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.onReceive(context, intent);
    }
}
