/*
 * Checks PrayerTimeCalculator.getPrayerTimes against reference times, against its fallback when
 * twilight never ends, and against the per-prayer minute offsets. It then checks that each of
 * eleven languages reaches the prayer notification and the date widget. The helper agrees sets the
 * JVM default time zone and the method and juri preferences, computes seven comma-separated "hh:mm
 * am|pm" times and compares them with a reference. The zone and the preferences stay set between
 * calls, so the Madinah baseline must be taken before any "+" offset is written.
 */
package app.dorravia;

import static app.dorravia.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TablesAndTimesTest {

    /**
     * Reference times (h:mm:ss) are those of an independent implementation of the same methods
     * (the adhan library, no rounding): Umm al-Qura for Madinah and Karachi with the Hanafi Asr.
     */
    @Test
    public void prayerTimesAgreeWithPublishedTimetables() {
        // agrees replaces the JVM-wide default zone; restoring it in finally keeps later tests out
        // of Oslo's zone even when an assertion fails.
        TimeZone saved = TimeZone.getDefault();
        try {
            // Kept as the baseline for the offset check at the end, so it must be computed before
            // any "+" preference exists. GregorianCalendar months count from zero.
            String madinah = agrees("Asia/Riyadh", 4, 0, 24.4683, 39.6108, new GregorianCalendar(2024, 5, 15),
                    "4:01:27 5:32:45 12:22:09 15:42:40 19:11:36 19:11:36 20:41:36");
            agrees("Asia/Karachi", 1, 1, 24.8607, 67.0011, new GregorianCalendar(2024, 0, 10),
                    "5:57:42 7:18:23 12:40:14 16:24:23 18:00:14 18:00:14 19:20:55");

            // At Oslo's midsummer the sun never sinks 18 or 17 degrees: Fajr and Isha meet in the
            // middle of the night, between sunset and sunrise.
            String oslo = agrees("Europe/Oslo", 0, 0, 59.91, 10.75, new GregorianCalendar(2024, 5, 21), null);
            String[] t = oslo.split(",");
            assertEquals(t[0], t[6]);
            // Adding 1440 puts sunrise (slot 1) on the following day before halving with Maghrib
            // (slot 5): Maghrib 22:40 (1360) and sunrise 03:50 (230) give (1360 + 230 + 1440) / 2
            // = 1515, and 1515 % 1440 = 75, which is 01:15. Without the 1440 the midpoint would be
            // 13:15. The delta of 1 absorbs rounding to whole minutes.
            assertEquals((minutes(t[5]) + minutes(t[1]) + 1440) / 2 % 1440, minutes(t[0]), 1);

            // The minute adjustments of the prayer-times screen; "Magrib+" moves Sunset too.
            prefs().edit().putInt("Fajr+", 5).putInt("Dhuhr+", -3).putInt("Asr+", 2).putInt("Magrib+", 4)
                    .putInt("Isha+", 1).commit();
            String moved = agrees("Asia/Riyadh", 4, 0, 24.4683, 39.6108, new GregorianCalendar(2024, 5, 15), null);
            // The slot order is Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha, and Sunrise has
            // no adjustment key.
            int[] shift = {5, 0, -3, 2, 4, 4, 1};
            for (int i = 0; i < 7; i++)
                assertEquals(shift[i], minutes(moved.split(",")[i]) - minutes(madinah.split(",")[i]));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /**
     * Returns the raw result string. With a null reference, only the count of seven is checked.
     */
    private static String agrees(String zone, int method, int juri, double lat, double lng,
                                 GregorianCalendar date, String reference) {
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        prefs().edit().putInt("method", method).putInt("juri", juri).commit();
        String times = PrayerTimeCalculator.getPrayerTimes(app(), date, lat, lng);
        String[] got = times.split(",");
        assertEquals(times, 7, got.length);
        for (int i = 0; reference != null && i < 7; i++) {
            String[] hms = reference.split(" ")[i].split(":");
            int seconds = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
            // Calculated times are whole minutes, so up to 120 s of difference is allowed. For
            // example, reference 15:42:40 (56560 s) against "03:42 pm" (942 minutes, 56520 s)
            // differs by 40 s and passes.
            assertTrue(times, Math.abs(minutes(got[i]) * 60 - seconds) <= 120);
        }
        return times;
    }

    /** Each language's words reach the prayer notification and the date widget. */
    @Test
    public void eachLanguageShowsItsTexts() {
        // Moves today to Hijri month 9, the month whose name the expected widget texts hold.
        hijriToday(9, 5);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(DWidget1.class, R.layout.dwidgetnew1);
        Set<String> titles = new HashSet<>();
        String[][] expected = {
                {"Dhuhr time", "It is time to pray", "AH", "Ramadhan"},
                {"وقت الظهر", "حان وقت الصلاة", "ھ", "رمضان"},
                {"Zohor sekarang", "Telah masuk waktu solat", "H", "Ramadan"},
        };
        // Only languages 0, 1, 2 and 10 have expected texts. The rest only add their notification
        // title to the set, and a set size of 11 shows that no two languages share a Dhuhr title.
        for (int language = 0; language < 11; language++) {
            prefs().edit().putInt("language", language).commit();
            alarm("Dhuhr");
            send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), DWidget1.class));
            View note = shown(notifications().getNotification(1));
            View widget = widgets.getViewFor(id);
            titles.add(text(note, R.id.nottitle));
            String[] e = language == 10 ? new String[] {"وقت ظہر", "نماز کا وقت ہو گیا ہے", "ھ", "رمضان"}
                    : language < 3 ? expected[language] : null;
            if (e == null) continue;
            assertEquals(e[0], text(note, R.id.nottitle));
            assertEquals(e[1], text(note, R.id.nottext));
            assertTrue(text(widget, R.id.widcounter).startsWith(e[2]));
            assertEquals(e[3], text(widget, R.id.datemon));
        }
        assertEquals(11, titles.size());
    }
}
