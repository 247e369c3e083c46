/*
 * Takes one location fix for AHWidget, stores its latitude and longitude on the widget, and
 * persists them through saveLocation. Null locations are ignored. The provider and status
 * callbacks do nothing.
 */
package app.dorravia;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class WidgetLocationListener implements LocationListener {
    final AHWidget widget;

    WidgetLocationListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            Log.d("Net", "Location");
            LocationManager lm2 = (LocationManager) widget.getSystemService(Context.LOCATION_SERVICE);
            widget.latitude = location.getLatitude();
            widget.longitude = location.getLongitude();
            // Removing this listener after the first non-null fix makes it one-shot, so later
            // fixes never overwrite the saved position.
            lm2.removeUpdates(this);
            widget.saveLocation();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
