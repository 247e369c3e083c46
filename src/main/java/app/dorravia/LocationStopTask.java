/*
 * Runnable that stops the widget's location updates by unregistering both its gpsListener and its
 * locationListener from the same location service.
 */
package app.dorravia;

import android.content.Context;
import android.location.LocationManager;

class LocationStopTask implements Runnable {
    final AHWidget widget;

    LocationStopTask(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        LocationManager locationManager = (LocationManager)this.widget.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(this.widget.gpsListener);
        locationManager.removeUpdates(this.widget.locationListener);
    }
}
