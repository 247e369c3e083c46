package app.dorravia;

import android.location.LocationManager;

class PrayerStopLocationUpdates implements Runnable {
    final PrayerTimeSetting prayerTimeSetting;

    PrayerStopLocationUpdates(PrayerTimeSetting t) {
        prayerTimeSetting = t;
    }

    @Override
    public void run() {
        LocationManager lm = (LocationManager) prayerTimeSetting.getSystemService("location");
            lm.removeUpdates(prayerTimeSetting.gpsListener);
            lm.removeUpdates(prayerTimeSetting.networkListener);

    }
}
