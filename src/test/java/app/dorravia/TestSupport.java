/*
 * Helpers that the widget and prayer-time tests share, all working through the Robolectric
 * Application and its "st_dcount" preferences. A test writes preferences first, then sends a
 * broadcast with send or alarm. These idle the main looper, so receivers and posted work have
 * finished before the assertions read the rendered notification or widget views. hijriToday and
 * remoteEvent set up the dates and events the app shows.
 */
package app.dorravia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

/** Shared steps of the tests: the app's preferences, broadcasts as Android sends them, notifications. */
final class TestSupport {
    /**
     * Android keeps a copy of the intent a PendingIntent is made from; Robolectric keeps the
     * object itself, so an intent reused for several PendingIntents (as the widgets and the alarm
     * scheduling do) would change them all. This shadow keeps a copy, as Android does.
     */
    @Implements(PendingIntent.class)
    public static class CopyingPendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
            // Intent's copy constructor duplicates action, component and extras, so later edits to
            // the caller's intent no longer reach this PendingIntent. Only getBroadcast is
            // replaced, and WidgetsTest turns the shadow on through @Config.
            return ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("st_dcount", 0);
    }

    static void idle() {
        // Broadcasts and posted work wait on the main looper; without this, receivers would not
        // yet have run when the next assertion reads their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void send(Intent intent) {
        app().sendBroadcast(intent);
        idle();
    }

    /** Delivers MyBroadcast's own alarm with the given "name" extra. */
    static void alarm(String name) {
        send(new Intent(app(), MyBroadcast.class).putExtra("name", name));
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE));
    }

    /** The custom view of a notification, as the status bar shows it. */
    static View shown(Notification n) {
        // RemoteViews.apply inflates the layout and replays its actions onto real views; the
        // FrameLayout serves only as parent for the layout parameters.
        return n.contentView.apply(app(), new FrameLayout(app()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Today's Hijri year, month and day, as the app computes them. */
    static int[] hijriToday() {
        Calendar c = Calendar.getInstance();
        HijriCalendar h = new HijriCalendar(app());
        // Calendar months count from zero, hence the + 1. Callers read the result as {year, month,
        // day}.
        return h.toHijriDate(h.toDayNumber(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
    }

    /** Today's Hijri date as formatHijri gives it ("AH 1447- Rajab 5"), the date part of a user's event. */
    static String todayAsStored() {
        Calendar c = Calendar.getInstance();
        return new HijriCalendar(app()).formatHijri(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Sets "hijri-adjust" so that today is the given Hijri month and day. */
    static void hijriToday(int month, int day) {
        // Commits each adjustment from -400 up and stops at the first that gives the wanted month
        // and day, leaving it stored. With no match, 399 stays stored and the AssertionError
        // follows.
        for (int adjust = -400; adjust < 400; adjust++) {
            prefs().edit().putInt("hijri-adjust", adjust).commit();
            int[] d = hijriToday();
            if (d[1] == month && d[2] == day) return;
        }
        throw new AssertionError("no adjustment gives " + month + "/" + day);
    }

    /** Stores a remote event list: the built-in dates and one more, with its detail in every language. */
    static void remoteEvent(String date, String detail) {
        JSONArray dates = new JSONArray(), details = new JSONArray();
        for (String d : LocalizedStrings.eventDates) dates.put(d);
        dates.put(date);
        // details is laid out language by language: each block holds that language's n built-in
        // details, then the new one, so the block lines up with the dates list. With n = 20,
        // language 1 takes indices 21 to 41 and its new detail sits at 41.
        int n = LocalizedStrings.eventDates.length;
        for (int language = 0; language < 11; language++) {
            for (int i = 0; i < n; i++) details.put(LocalizedStrings.eventDetails[language * n + i]);
            details.put(detail);
        }
        prefs().edit().putString("fbeventslist", dates.toString()).putString("fbeventdetails", details.toString()).commit();
    }

    /** "hh:mm am|pm" as minutes of the day. */
    static int minutes(String time) {
        // Hour and minute sit at fixed places, so both need two digits. "03:55 pm" gives 3 % 12 +
        // 12 = 15 and so 955; "12:30 pm" gives 750; "12:10 am" gives 10.
        int h = Integer.parseInt(time.substring(0, 2)) % 12 + (time.endsWith("pm") ? 12 : 0);
        return h * 60 + Integer.parseInt(time.substring(3, 5));
    }
}
