/*
 * Tests the calendar screen's background work: GPS and network location requests and when they
 * end, nearby-masjid lookup from the remote database, the saving of remote calendar config with a
 * retry, region month tables, the bubble-size seek bar, the prayer countdown ticker and native ad
 * display. Each test seeds shared preferences or the database, then builds the activity with
 * start() from AHWidgetCalendarTest. It then drives the main looper with idle() or idleFor(), or
 * calls listener callbacks directly. Results are read back from preferences, views and shadow
 * services.
 */
package app.dorravia;

import static app.dorravia.AHWidgetCalendarTest.click;
import static app.dorravia.AHWidgetCalendarTest.idle;
import static app.dorravia.AHWidgetCalendarTest.prefs;
import static app.dorravia.AHWidgetCalendarTest.start;
import static app.dorravia.AHWidgetCalendarTest.tap;
import static app.dorravia.AHWidgetCalendarTest.text;
import static app.dorravia.AHWidgetCalendarTest.todayKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import arz.islamiceventmanager.islamicmessages.MyService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/** The calendar screen, part 2: location, nearby masjids, remote data, bubble size, ticker, ads. */
@RunWith(RobolectricTestRunner.class)
public class AHWidgetServicesTest {
    /**
     * Clears the database root before every test, so remote data written by one test never reaches
     * the next.
     */
    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due, including delayed timeouts.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a fix for the given provider, stamped with the current time.
     */
    static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Builds one masjid record in the shape the lookup reads: a name, a place and a
     * "latitude,longitude" string.
     */
    static Map<String, Object> masjid(String name, String place, String location) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("place", place);
        m.put("location", location);
        return m;
    }

    @Test
    public void locatesAndEndsTheUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AHWidget w = start();
        ShadowLocationManager locations = shadowOf((LocationManager) w.getSystemService(Context.LOCATION_SERVICE));
        // The locate button first opens adPopup, and only its OK button starts the location
        // requests.
        click(w, R.id.locate);
        w.adPopup.getContentView().findViewById(R.id.ok).performClick();
        idleFor(20);
        // After 20 seconds the network request has ended but the GPS listener is still registered;
        // after 40 more seconds no listener remains.
        assertEquals(0, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        assertEquals(Arrays.asList(w.gpsListener), locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
        idleFor(40);
        assertEquals(0, locations.getLocationUpdateListeners().size());

        click(w, R.id.locate);
        w.adPopup.getContentView().findViewById(R.id.ok).performClick();
        // A GPS fix is saved as text in the "Latitude" and "Longitude" preferences.
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 21.4225, 39.8262));
        idle();
        assertEquals(21.4225, Double.valueOf(prefs().getString("Latitude", "")), 0);
        assertEquals(39.8262, Double.valueOf(prefs().getString("Longitude", "")), 0);
        // A later network fix overwrites the saved latitude. After it, every update listener is
        // removed.
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, -6.2, 106.8167));
        idle();
        assertEquals(-6.2, Double.valueOf(prefs().getString("Latitude", "")), 0);
        assertEquals(0, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void looksUpNearbyMasjids() throws Exception {
        AHWidget w = start();
        Address address = new Address(Locale.ENGLISH);
        address.setAdminArea("Makkah");
        // The shadow geocoder answers with an admin area of "Makkah", which selects the database
        // path masjids/Makkah.
        shadowOf(w.geocoder).setFromLocation(Arrays.asList(address));
        Map<String, Object> area = new HashMap<>();
        area.put("far", masjid("Far", "Taif", "21.27,40.41"));
        area.put("haram", masjid("Haram", "Makkah", "21.4225,39.8262"));
        area.put("near", masjid("Near", "Aziziyah", "21.41,39.87"));
        FirebaseDatabase.getInstance().getReference("masjids/Makkah").setValue(area);

        w.gpsListener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 21.4225, 39.8262));
        idle();
        // Masjids are stored nearest first under masjid0, masjid1 and so on, each as "location
        // (name\nplace)". With a fix at the Haram, its own record comes first at distance zero,
        // then Aziziyah, then Taif. Only three exist, so masjid3 stays empty.
        assertEquals("21.4225,39.8262 (Haram\nMakkah)", prefs().getString("masjid0", ""));
        assertEquals("21.41,39.87 (Near\nAziziyah)", prefs().getString("masjid1", ""));
        assertEquals("21.27,40.41 (Far\nTaif)", prefs().getString("masjid2", ""));
        assertEquals("", prefs().getString("masjid3", ""));
        // The "\\A" delimiter makes the Scanner return the whole file as one token, which is the
        // raw JSON copy of the area.
        String json = new Scanner(new FileInputStream(w.getFileStreamPath("masjids.json")), "UTF-8").useDelimiter("\\A").next();
        assertEquals("Near", new JSONObject(json).getJSONObject("near").getString("name"));
        assertTrue(text(w, R.id.masjids).startsWith("21.4225,39.8262 (Haram\nMakkah)\n21.41,39.87"));

        // A cancelled lookup leaves the saved list and the shown list as they were.
        new AHWidget.MosqueLookupTask(w).onCancelled(DatabaseError.fromException(new Exception("offline")));
        assertEquals("21.41,39.87 (Near\nAziziyah)", prefs().getString("masjid1", ""));
        assertTrue(text(w, R.id.masjids).startsWith("21.4225,39.8262 (Haram"));

        // With an area that has no data in the database, the test expects the screen paused and
        // the list cleared.
        address.setAdminArea("Najran");
        w.locationListener.onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 17.5, 44.2));
        idle();
        assertTrue(w.paused);
        assertEquals("", text(w, R.id.masjids));
    }

    @Test
    public void storesRemoteDataAndRetriesOnError() {
        List<String> dates = new ArrayList<>(), details = new ArrayList<>();
        // Thirteen dates, with only index 5 being today's key.
        for (int i = 0; i < 13; i++) dates.add(i == 5 ? todayKey() : "Safar 2");
        // The details list is 11 blocks of 13, one entry for each date in each block.
        for (int i = 0; i < 13 * 11; i++) details.add("Remote " + i + ":\ntext");
        Map<String, Object> doc = new HashMap<>();
        doc.put("dates", dates);
        doc.put("details", details);
        // Every region table gets a one-entry list, and every limit is 100.
        for (String table : new String[]{"sa30", "in30", "sea30", "pak30"}) doc.put(table, Arrays.asList("1"));
        for (String limit : new String[]{"limit", "sa30limit", "sea30limit", "in30limit", "pak30limit"}) doc.put(limit, 100L);
        doc.put("start", 20000L);
        doc.put("qck", false);
        doc.put("newmsg", false);
        doc.put("latestmsg", "Eid prayer at 7");
        doc.put("latestmsgtitle", "Eid");
        doc.put("latestmsglink", "");
        doc.put("db_version", "7");
        doc.put("homenat", false);
        doc.put("native", true);
        doc.put("nativept", true);
        FirebaseDatabase.getInstance().getReference("calendar").setValue(doc);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        FirebaseDatabase.getInstance().getReference("sgtime/" + year).setValue("06:01");
        // Language 9 selects the tenth block of details.
        prefs().edit().putInt("language", 9).commit();

        AHWidget w = start();
        // Remote fields are stored under preference keys that differ from their remote names:
        // dates become "fbeventslist", start becomes "sa30st", latestmsg becomes "latestmesg", and
        // sgtime/<year> becomes "sgtime<year>".
        assertEquals(new JSONArray(dates).toString(), prefs().getString("fbeventslist", ""));
        assertEquals(100L, prefs().getLong("sea30limit", 0));
        assertEquals(20000L, prefs().getLong("sa30st", 0));
        assertEquals("Eid prayer at 7", prefs().getString("latestmesg", ""));
        assertEquals(false, prefs().getBoolean("homenat", true));
        assertEquals("06:01", prefs().getString("sgtime" + year, ""));
        // Today's detail is entry 9 * 13 + 5 = 122, which the screen must show as a tappable item.
        tap(w, "Remote " + (9 * 13 + 5));

        FirebaseDatabase.getInstance().getReference("calendar/db_version").setValue("8");
        // With the default counter, a cancelled read retries after about a second and stores the
        // new version "8".
        new RemoteConfigSaver(w).onCancelled(DatabaseError.fromException(new Exception("offline")));
        idleFor(1);
        assertEquals("8", prefs().getString("db_version", ""));
        // With counter at 10 no retry follows, so version "9" is never stored.
        w.counter = 10;
        FirebaseDatabase.getInstance().getReference("calendar/db_version").setValue("9");
        new RemoteConfigSaver(w).onCancelled(DatabaseError.fromException(new Exception("offline")));
        idleFor(2);
        assertEquals("8", prefs().getString("db_version", ""));

        // Choosing the second region sets calmeth to 1, fetches months/in30, stores it as a JSON
        // array and derives a new in30limit.
        FirebaseDatabase.getInstance().getReference("months/in30").setValue(Arrays.asList("17380", "17382"));
        ((ViewGroup) w.findViewById(R.id.regions)).getChildAt(1).performClick();
        idle();
        assertEquals(1, prefs().getInt("calmeth", 0));
        assertEquals("[\"17380\",\"17382\"]", prefs().getString("in30", ""));
        assertEquals(17254L, prefs().getLong("in30limit", 0));
    }

    @Test
    public void headerFollowsAMonthTableThatMovesToday() {
        // A start of 17252 places the month table ahead of today, so the table loaded below shifts
        // the computed date.
        prefs().edit().putLong("sa30st", 17252L).commit();
        AHWidget w = start();
        String before = text(w, R.id.phr);
        // every month from 17253 on of 29 days moves today by many days
        FirebaseDatabase.getInstance().getReference("months/in30").setValue(Collections.nCopies(200, "1"));
        ((ViewGroup) w.findViewById(R.id.regions)).getChildAt(1).performClick();
        idle();
        // The header shows the first month name and day on two lines, and it must differ from the
        // header shown before the table loaded.
        assertEquals(text(w, R.id.month1txt) + "\n" + text(w, R.id.day1), text(w, R.id.phr));
        assertFalse(before.equals(text(w, R.id.phr)));
        // gcounter reads "day month ... year", taken from the same first-cell views.
        assertTrue(text(w, R.id.gcounter).startsWith(text(w, R.id.day1) + " " + text(w, R.id.month1txt) + " "));
        assertTrue(text(w, R.id.gcounter).endsWith(" " + text(w, R.id.year1)));
    }

    @Test
    public void seekBarResizesTheBubble() {
        AHWidget w = start();
        ((SeekBar) w.findViewById(R.id.size)).setProgress(3);
        assertEquals(10, prefs().getInt("size", 0));
        // Changing the size stops MyService and starts it again, so the bubble is redrawn.
        assertEquals(MyService.class.getName(), shadowOf(w).getNextStoppedService().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(w).getNextStartedService().getComponent().getClassName());
        // The header's minimum width is the screen height divided by the size: heightPixels / 10
        // here.
        assertEquals(w.metrics.heightPixels / 10, ((TextView) w.findViewById(R.id.phr)).getMinWidth());
    }

    @Test
    public void tickerAndCountdownRun() {
        // no times at the pole: the countdown uses the last saved ones
        prefs().edit().putInt("language", 6).putString("Latitude", "90").putString("Longitude", "0")
                .putString("prayer_time", "11:59 pm,11:59 pm,11:59 pm,11:59 pm,11:59 pm,11:59 pm,11:59 pm").commit();
        Calendar fajr = Calendar.getInstance();
        AHWidget w = start();
        // The target is 23:59 today, or tomorrow if that time has already passed.
        fajr.set(Calendar.HOUR_OF_DAY, 23);
        fajr.set(Calendar.MINUTE, 59);
        fajr.set(Calendar.SECOND, 0);
        if (!fajr.after(Calendar.getInstance())) fajr.add(Calendar.DATE, 1);
        String tick = text(w, R.id.tick);
        assertTrue(tick, tick.startsWith("Alfajiri : "));
        // "Alfajiri : " is 11 characters long, so the rest of the string is "H:M:S".
        String[] hms = tick.substring(11).split(":");
        long left = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        // The remaining time must match the real gap within 5 seconds.
        assertEquals((fajr.getTimeInMillis() - System.currentTimeMillis()) / 1000, left, 5);

        // the slide animations must not move the clock, as they would under a running choreographer
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // After 5 seconds of ticker time, mode holds 6, the same value as the language.
        idleFor(5);
        assertEquals(6, w.mode);
        // Ad strings come four per language, so language 6 starts at index 24; the second of its
        // four is index 25.
        assertEquals(LocalizedStrings.adStrings[6 * 4 + 1], text(w, R.id.adstring));
        assertEquals(R.drawable.makkahls, shadowOf(((ImageView) w.findViewById(R.id.qbl)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showsDeliveredNativeAds() {
        AHWidget w = start();
        // the stand-in's failed loads leave the ad hidden
        assertEquals(View.GONE, w.findViewById(R.id.NadView).getVisibility());

        // The anonymous ad overrides only the three getters that the listener copies into the
        // views.
        new WidgetContentAdListener(w).onContentAdLoaded(new NativeContentAd() {
            public CharSequence getHeadline() { return "Dates of Madinah"; }
            public CharSequence getBody() { return "Fresh every week"; }
            public CharSequence getCallToAction() { return "Order"; }
        });
        assertEquals(View.VISIBLE, w.findViewById(R.id.NadView).getVisibility());
        assertEquals("Dates of Madinah|Fresh every week|Order",
                text(w, R.id.adheadline) + "|" + text(w, R.id.adbody) + "|" + text(w, R.id.adaction));

        // After an install ad loads, the showlist button shows that ad's headline in the same
        // views.
        new AppInstallAdListener(w).onAppInstallAdLoaded(new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Quran reader"; }
            public CharSequence getBody() { return "Read offline"; }
            public CharSequence getCallToAction() { return "Install"; }
        });
        click(w, R.id.showlist);
        assertEquals("Quran reader", text(w, R.id.adheadline));
    }
}
