/*
 * Stops location delivery by removing both the GPS listener and the network listener of
 * PrayerTimeSetting from the system LocationManager.
 */
package app.dorravia;

import android.content.Context;
import android.location.LocationManager;

class PrayerStopLocationUpdates implements Runnable {
    final PrayerTimeSetting prayerTimeSetting;

    PrayerStopLocationUpdates(PrayerTimeSetting t) {
        prayerTimeSetting = t;
    }

    @Override
    public void run() {
        LocationManager lm = (LocationManager) prayerTimeSetting.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(prayerTimeSetting.gpsListener);
            lm.removeUpdates(prayerTimeSetting.networkListener);

    }
}
