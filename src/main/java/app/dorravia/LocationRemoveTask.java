/*
 * Runnable that unregisters the widget's locationListener from the system location service; other
 * listeners such as gpsListener stay registered.
 */
package app.dorravia;

import android.content.Context;
import android.location.LocationManager;

class LocationRemoveTask implements Runnable {
    final AHWidget widget;

    LocationRemoveTask(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        ((LocationManager)this.widget.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this.widget.locationListener);
    }
}
