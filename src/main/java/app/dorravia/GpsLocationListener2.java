/*
 * Takes one location fix for the widget. The first non-null location is copied into the widget's
 * latitude and longitude, the listener unregisters itself, and then the widget saves the location.
 */
package app.dorravia;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class GpsLocationListener2 implements LocationListener {
    final AHWidget widget;

    GpsLocationListener2(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is ignored, and the listener stays registered for the next update.
        if(location != null) {
            Log.d("GPS", "Location");
            LocationManager locationManager = (LocationManager)this.widget.getSystemService(Context.LOCATION_SERVICE);
            this.widget.latitude = location.getLatitude();
            this.widget.longitude = location.getLongitude();
            // Removing itself stops later fixes from arriving, so the listener acts once.
            locationManager.removeUpdates(this);
            // Runs after both fields are set, so the save sees the new coordinates.
            this.widget.saveLocation();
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
