/*
 * Shows a place name for the current coordinates in the info text view, or the raw coordinates
 * when that is not possible. With no connected network it shows the coordinates at once. Otherwise
 * it asks the Geocoder for one address and builds "locality, country", dropping the locality part
 * when it is null. The result goes into the static PrayerTimeSetting.cachedAddress before it is
 * displayed, so other code can read it.
 */
package app.dorravia;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

class PrayerLocationLookupTask implements Runnable {
    final PrayerTimeSetting _app;

    PrayerLocationLookupTask(PrayerTimeSetting app) {
        _app = app;
    }

    @Override
    public void run() {
        TextView text;
        ConnectivityManager connectivity = (ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network check runs first so the Geocoder, which needs a connection, is skipped
        // entirely when offline.
        if (connectivity.getActiveNetworkInfo() == null || !connectivity.getActiveNetworkInfo().isAvailable() || !connectivity.getActiveNetworkInfo().isConnected()) {
            text = (TextView) _app.findViewById(R.id.info);
            // Locale.ENGLISH keeps '.' as the decimal mark on every device, for example "LAT:
            // 21.4225, LON: 39.8262".
            text.setText(String.format(Locale.ENGLISH, "LAT: %.4f, LON: %.4f", _app.latitude, _app.longitude));
            return;
        }
        List<Address> addresses;
        Geocoder gcd = new Geocoder(_app.getBaseContext(), Locale.getDefault());
        try {
            addresses = gcd.getFromLocation(_app.latitude, _app.longitude, 1);
            String locality = addresses.get(0).getLocality();
            String country  = addresses.get(0).getCountryName();
            PrayerTimeSetting.cachedAddress = (locality == null ? "" : locality + ", ") + country;
        } catch (Exception e2) {
            PrayerTimeSetting.cachedAddress = String.format(Locale.ENGLISH, "LAT: %.4f, LON: %.4f", _app.latitude, _app.longitude);
        }
        if (PrayerTimeSetting.cachedAddress.length() > 1) {
            text = (TextView) _app.findViewById(R.id.info);
            text.setText(PrayerTimeSetting.cachedAddress);
            return;
        }
        text = (TextView) _app.findViewById(R.id.info);
        text.setText(String.format(Locale.ENGLISH, "LAT: %.4f, LON: %.4f", _app.latitude, _app.longitude));
    }
}
