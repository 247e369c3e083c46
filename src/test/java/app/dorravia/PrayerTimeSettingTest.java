/*
 * Drives PrayerTimeSetting through Robolectric as a user would: it seeds or reads the st_dcount
 * preferences, taps fields that open a list, and picks rows from the activity's listView. It then
 * checks the prayer labels, stored preferences, toasts, popups and player. @Before pins the
 * default time zone so clock times are fixed, and @After restores it. Expected times are either
 * literals or recomputed with PrayerTimeCalculator.getPrayerTimes, whose comma-separated result is
 * read by position. After taps, the main looper is drained so listeners and posted callbacks have
 * run before any assertion.
 */
package app.dorravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimeSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the screen writes, read directly to check what it saved;
     * Robolectric resets preferences between tests, so each test starts empty.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
    private TimeZone zone;

    @Before
    public void madinahTime() {
        zone = TimeZone.getDefault();
        // Riyadh is UTC+3 with no daylight saving, so the literal clock times below do not depend
        // on the machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        // The field is static, so it outlives each activity and would otherwise carry a value from
        // one test into the next.
        PrayerTimeSetting.cachedAddress = "";
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private PrayerTimeSetting open() {
        // setup() runs create, start, post-create, resume and visible, so the screen shows its
        // initial times before the looper is idled.
        PrayerTimeSetting screen = Robolectric.buildActivity(PrayerTimeSetting.class).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving its clock, so posted UI
        // updates land but delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PrayerTimeSetting screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the field and picks the row of the list it opens. */
    private static void choose(PrayerTimeSetting screen, int viewId, int row) {
        screen.findViewById(viewId).performClick();
        // The item click is made directly with a null view, and both position and id are the
        // zero-based row, so the screen's listener must work from the position alone.
        screen.listView.performItemClick(null, row, row);
    }

    /** Shows 15 March 2024, the date the calculator's author checked for Madinah. */
    private static void showMarch15(PrayerTimeSetting screen) {
        // Rows are zero-based and the year list starts at year 1, so row 2023 shows 2024, as
        // datePickersShowThatDatesTimes asserts; month row 2 and day row 14 are the third month
        // and the 15th.
        choose(screen, R.id.year, 2023);
        choose(screen, R.id.monthtext, 2);
        choose(screen, R.id.day, 14);
    }

    private String today(double lat, double lng) {
        // Uses the same calculator as the screen for the current day, so these expectations follow
        // whichever day the test runs on.
        return PrayerTimeCalculator.getPrayerTimes(app, Calendar.getInstance(), lat, lng);
    }

    /** A Geocoder that places every point in Makkah. */
    @Implements(Geocoder.class)
    public static class MakkahGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the point and maxResults, so any saved or located place resolves to the same
            // locality and country.
            Address makkah = new Address(Locale.ENGLISH);
            makkah.setLocality("Makkah");
            makkah.setCountryName("Saudi Arabia");
            return Collections.singletonList(makkah);
        }
    }

    @Test
    @Config(shadows = MakkahGeocoder.class)
    public void opensOnTodaysTimesForTheSavedPlaceWithItsName() {
        // The place and the 24-hour flag are committed before the screen opens, so it starts on
        // these coordinates and clock.
        prefs.edit().putString("Latitude", "21.4225").putString("Longitude", "39.8262").putBoolean("24hrs", true).commit();
        PrayerTimeSetting screen = open();

        assertEquals("Makkah, Saudi Arabia", text(screen, R.id.info));
        String times = today(21.4225, 39.8262);
        assertEquals(times, prefs.getString("prayer_time", ""));
        // Field 3 of the list is Asr; with 24 hours on, the expected label adds 12 to the first
        // two digits and keeps the colon and minutes, so 03:42 becomes 15:42.
        String asr = times.split(",")[3];
        assertEquals("Asr\n" + (Integer.valueOf(asr.substring(0, 2)) + 12) + asr.substring(2, 5), text(screen, R.id.asr1));

        // Offline, the place shows as its coordinates
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, a freshly opened screen shows the stored coordinates instead of
        // calling the geocoder.
        assertEquals("LAT: 21.4225, LON: 39.8262", text(open(), R.id.info));
    }

    @Test
    public void typedOrLocatedPlaceIsSavedAndShown() {
        PrayerTimeSetting screen = open();
        ((TextView) screen.findViewById(R.id.editlat)).setText("21.4225");
        ((TextView) screen.findViewById(R.id.editlongt)).setText("39.8262");
        // Saving parses both fields, stores them as strings and recomputes today's times for the
        // new point; index 0 of the calculator's list is Fajr.
        screen.findViewById(R.id.save).performClick();
        assertEquals("21.4225", prefs.getString("Latitude", ""));
        assertEquals("39.8262", prefs.getString("Longitude", ""));
        assertEquals("Fajr\n" + today(21.4225, 39.8262).split(",")[0], text(screen, R.id.faj1));

        // The location popup's ok listens for fixes; the first GPS fix fills the fields and saves
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.findViewById(R.id.locate).performClick();
        screen.popup.getContentView().findViewById(R.id.ok).performClick();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Exactly two update listeners exist after ok, and the final check proves that all of them
        // are removed again.
        assertEquals(2, shadowOf(manager).getLocationUpdateListeners().size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.139);
        fix.setLongitude(101.6869);
        // simulateLocation delivers the fix to every registered listener; idle() then runs the UI
        // work they post.
        shadowOf(manager).simulateLocation(fix);
        idle();
        // The field shows the latitude with seven decimals, while the preference keeps the
        // double's shortest text, 3.139.
        assertEquals("3.1390000", text(screen, R.id.editlat));
        assertEquals("3.139", prefs.getString("Latitude", ""));
        assertEquals("101.6869", prefs.getString("Longitude", ""));
        assertEquals("Fajr\n" + today(3.139, 101.6869).split(",")[0], text(screen, R.id.faj1));
        // Location updates end within a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void mistypedOrTimelessPlaceKeepsTheSavedTimes() {
        PrayerTimeSetting screen = open();
        // Captures what the first open stored, so a failed or timeless save can be shown to leave
        // it untouched.
        String times = prefs.getString("prayer_time", "");
        String fajr = text(screen, R.id.faj1);
        ((TextView) screen.findViewById(R.id.editlat)).setText("-");
        screen.findViewById(R.id.save).performClick();
        assertEquals("Latitude and longitude must be numbers", ShadowToast.getTextOfLatestToast());
        // A failed parse saves nothing, so the key never appears in this test's fresh preferences.
        assertFalse(prefs.contains("Latitude"));
        assertEquals(fajr, text(screen, R.id.faj1));

        // At the pole the sun gives no prayer times on any day: none are shown or stored
        ((TextView) screen.findViewById(R.id.editlat)).setText("90");
        screen.findViewById(R.id.save).performClick();
        // A latitude of 90 still parses and is saved as the double's text, 90.0, even though no
        // times can be computed for it.
        assertEquals("90.0", prefs.getString("Latitude", ""));
        // The labels fall back to --:-- placeholders, and the stored prayer_time keeps the list
        // from the first open.
        assertEquals("Fajr\n--:--", text(screen, R.id.faj1));
        assertEquals(times, prefs.getString("prayer_time", ""));
    }

    @Test
    public void datePickersShowThatDatesTimes() {
        PrayerTimeSetting screen = open();
        choose(screen, R.id.year, 2023);
        choose(screen, R.id.monthtext, 1);
        screen.findViewById(R.id.day).performClick();
        // The day list is rebuilt for the chosen month and year, so the second month of a leap
        // year offers 29 rows.
        assertEquals(29, screen.adapter.getCount());
        // Day row 14 is picked before the month changes, which checks that the chosen day survives
        // a later month choice.
        screen.listView.performItemClick(null, 14, 14);
        choose(screen, R.id.monthtext, 2);
        assertEquals("15", text(screen, R.id.day));
        assertEquals("March", text(screen, R.id.monthtext));
        assertEquals("2024", text(screen, R.id.year));
        // These literals come from the screen's default coordinates 24.4683, 39.6108, its default
        // method and no offsets in the UTC+3 zone, so a change to any of these breaks them.
        assertEquals("Fajr\n05:13 am", text(screen, R.id.faj1));
        assertEquals("Sunrise  06:30 am", text(screen, R.id.sun1));
        assertEquals("Dhuhr\n12:30 pm", text(screen, R.id.duh1));
        assertEquals("Asr\n03:55 pm", text(screen, R.id.asr1));
        assertEquals("Magrib\n06:31 pm", text(screen, R.id.mag1));
        assertEquals("Isha\n08:01 pm", text(screen, R.id.ish1));
        // Tahajud falls 30 minutes before Fajr here: 05:13 minus 30 minutes is 04:43.
        assertEquals("Tahajud\n04:43 am", text(screen, R.id.tah1));

        // Day 31 becomes the last day of a shorter month
        choose(screen, R.id.day, 30);
        // Day row 30 is the 31st; moving to month row 3, a 30-day month, clamps it to 30 rather
        // than rolling into the next month.
        choose(screen, R.id.monthtext, 3);
        assertEquals("30", text(screen, R.id.day));
    }

    @Test
    public void highLatitudeSummerTakesFajrFromTheMiddleOfTheNight() {
        // London is on summer time, UTC+1, in these months, so every time asserted here includes
        // that hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        prefs.edit().putString("Latitude", "51.5074").putString("Longitude", "-0.1278").commit();
        PrayerTimeSetting screen = open();
        choose(screen, R.id.year, 2025);
        choose(screen, R.id.monthtext, 5);
        choose(screen, R.id.day, 20);
        // Fajr at 01:02 am is exactly twelve hours from Dhuhr at 01:02 pm, the middle of the night
        // that the test name expects.
        assertEquals("Fajr\n01:02 am", text(screen, R.id.faj1));
        assertEquals("Sunrise  04:43 am", text(screen, R.id.sun1));
        assertEquals("Dhuhr\n01:02 pm", text(screen, R.id.duh1));
        assertEquals("Asr\n05:25 pm", text(screen, R.id.asr1));
        assertEquals("Magrib\n09:22 pm", text(screen, R.id.mag1));
        assertEquals("Isha\n10:52 pm", text(screen, R.id.ish1));

        // Tromso has no sunset that day: no times
        ((TextView) screen.findViewById(R.id.editlat)).setText("69.65");
        // Only the latitude is changed before saving, so the chosen day and the other field carry
        // over into the new calculation.
        screen.findViewById(R.id.save).performClick();
        assertEquals("Fajr\n--:--", text(screen, R.id.faj1));
        assertEquals("Sunrise  --:--", text(screen, R.id.sun1));
    }

    @Test
    public void methodListChangesTheTimes() {
        PrayerTimeSetting screen = open();
        showMarch15(screen);
        // Row 1 stores method 1; the fallback 4 in the read only matters if nothing had been
        // stored.
        choose(screen, R.id.method1, 1);
        assertEquals(1, prefs.getInt("method", 4));
        assertEquals("Islamic Sciences, Karachi", text(screen, R.id.method1));
        // GregorianCalendar months are zero-based, so 2 is the same month as picker row 2; the
        // point is the screen's default coordinates.
        String times = PrayerTimeCalculator.getPrayerTimes(app, new GregorianCalendar(2024, 2, 15), 24.4683, 39.6108);
        assertEquals("Isha\n" + times.split(",")[6], text(screen, R.id.ish1));
        // This guards against the previous check passing by chance if method 1 gave the same Isha
        // as the default method.
        assertNotEquals("Isha\n08:01 pm", text(screen, R.id.ish1));
    }

    @Test
    public void prayerListsAdjustTimesAndSetReminders() {
        PrayerTimeSetting screen = open();
        showMarch15(screen);
        // In the Fajr and Isha lists, the stored offset is the row minus 14: row 16 gives +2
        // minutes, moving 05:13 to 05:15, and row 12 gives -2, moving 08:01 to 07:59.
        choose(screen, R.id.faj2, 16);
        assertEquals(2, prefs.getInt("Fajr+", 0));
        assertEquals("Fajr\n05:15 am", text(screen, R.id.faj1));
        choose(screen, R.id.ish2, 12);
        assertEquals("Isha\n07:59 pm", text(screen, R.id.ish1));
        choose(screen, R.id.asr2p, 20);
        assertEquals(10, prefs.getInt("Asr+p", 0));
        assertEquals("10", text(screen, R.id.asr2p));
        // The Tahajud list is different: its first row reads Fajr-120 and stores -120, so Tahajud
        // is the adjusted Fajr of 05:15 minus 120 minutes, which is 03:15.
        screen.findViewById(R.id.tah2).performClick();
        assertEquals("Fajr-120", screen.adapter.getItem(0));
        screen.listView.performItemClick(null, 0, 0);
        assertEquals(-120, prefs.getInt("Tahajud+", 0));
        assertEquals("Tahajud\n03:15 am", text(screen, R.id.tah1));
    }

    @Test
    public void soundListSetsTheAzanAndPlaysItUntilTheEndOrStop() {
        // Registers a 1000 ms clip for the madinah raw resource so the shadow player can prepare
        // and complete it; the URI must match the one the screen builds, or ShadowMediaPlayer has
        // no information for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://arz.dorravia/" + R.raw.madinah)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrayerTimeSetting screen = open();
        // Sound row 6 stores 6, shows Madinah and starts a preview at once, making mag4 visible
        // while it plays.
        choose(screen, R.id.mag3, 6);
        assertEquals(6, prefs.getInt("MagribAzan", 0));
        assertEquals("Madinah", text(screen, R.id.mag3));
        assertTrue(screen.player.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mag4).getVisibility());
        // Two seconds passes the 1000 ms clip, so completion releases the player to null and hides
        // mag4 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screen.player);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mag4).getVisibility());

        choose(screen, R.id.tah3, 6);
        // Tapping tah4 during playback ends it early with the same cleanup as natural completion.
        screen.findViewById(R.id.tah4).performClick();
        assertNull(screen.player);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tah4).getVisibility());
    }

    @Test
    public void languageChoiceReopensTheScreenInIt() {
        PrayerTimeSetting screen = open();
        // Language row 2 stores 2 and also turns on the 24-hour clock; the screen then finishes
        // and starts itself again so the language applies.
        choose(screen, R.id.set, 2);
        assertEquals(2, prefs.getInt("language", 0));
        assertTrue(prefs.getBoolean("24hrs", false));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrayerTimeSetting.class.getName(), next.getComponent().getClassName());
        // Builds the restarted intent into a new activity, as the system would; the first five
        // characters of today's list are Fajr's hour and minutes.
        PrayerTimeSetting malay = Robolectric.buildActivity(PrayerTimeSetting.class, next).setup().get();
        // Malay shows the 24-hour clock; Fajr's hour stays as it is
        assertEquals("Subuh\n" + today(24.4683, 39.6108).substring(0, 5), text(malay, R.id.faj1));
    }

    @Test
    public void restPopupCountdownAndAd() {
        PrayerTimeSetting screen = open();
        screen.findViewById(R.id.locate).performClick();
        // The locate button first opens the popup with rest text 0; close dismisses it and clears
        // the popup field.
        assertEquals(LocalizedStrings.restPopupTexts[0], ((TextView) screen.popup.getContentView().findViewById(R.id.restpop)).getText());
        screen.popup.getContentView().findViewById(R.id.close).performClick();
        assertNull(screen.popup);

        // One second of looper time lets the countdown tick, and the label then shows the next
        // prayer with hours, minutes and seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The shown label is passed as the failure message, so a mismatch reports what was
        // actually displayed.
        assertTrue(text(screen, R.id.adtext), text(screen, R.id.adtext).matches("(Fajr|Dhuhr|Asr|Magrib|Isha) : \\d\\d:\\d\\d:\\d\\d"));

        assertEquals(View.GONE, screen.findViewById(R.id.NadView).getVisibility());
        // Calls the loader's callback directly with an anonymous ad; the container goes from gone
        // to visible, and the headline and call to action fill their views.
        new PrayerContentAdLoader(screen).onContentAdLoaded(new NativeContentAd() {
            public CharSequence getHeadline() { return "Dates"; }
            public CharSequence getBody() { return "Fresh dates"; }
            public CharSequence getCallToAction() { return "Buy"; }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.NadView).getVisibility());
        assertEquals("Dates", text(screen, R.id.adheadline));
        assertEquals("Buy", text(screen, R.id.adaction));
    }
}
