package app.dorravia;

import android.content.Context;
import android.location.LocationManager;

/**
 * Cleanup task that stops pending location updates.
 */
class LocationCleanupTask implements Runnable {

    /** Reference to outer class. */
    final PrayerTimeSetting settings;

    LocationCleanupTask(PrayerTimeSetting setting) {
        this.settings = setting;
    }

    /** Remove the location updates of the listener. */
    @Override
    public void run() {
        // Stops only the network listener. The GPS listener unregisters itself once it has a fix.
        LocationManager locationManager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(settings.networkListener);
    }
}
