/*
 * Receives location fixes and copies the first non-null one into the PrayerTimeSetting it was
 * built with. The coordinates go into its latitude and longitude fields and into the two
 * coordinate text views, and then save is invoked with the save button view. The listener
 * unregisters itself on that fix, so each registration leads to at most one save. The status and
 * provider callbacks do nothing.
 */
package app.dorravia;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

/**
 * Callback when a GPS location is acquired.
 */
class GpsLocationListener implements LocationListener {

    /** Reference to outer class. */
    final PrayerTimeSetting settings;

    GpsLocationListener(PrayerTimeSetting setting) {
        this.settings = setting;
    }

    /** Called when location is found. Extracts coordinates and triggers save. */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            Log.d("GPS", "Location");
            LocationManager locationManager = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
            // The fields are written before the text views and before save, so all three see the
            // same fix.
            settings.latitude = location.getLatitude();
            settings.longitude = location.getLongitude();
            // Only this listener is removed; NetLocationListener unregisters itself separately and
            // also calls save when its own fix arrives.
            locationManager.removeUpdates(this);
            ((TextView) settings.findViewById(R.id.editlat))
                    .setText(String.format(Locale.ENGLISH, "%.7f", settings.latitude));
            ((TextView) settings.findViewById(R.id.editlongt))
                    .setText(String.format(Locale.ENGLISH, "%.7f", settings.longitude));
            settings.save(settings.findViewById(R.id.save));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
