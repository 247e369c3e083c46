/*
 * Tests the broadcast, alarm and service side of the app, mostly through MyBroadcast and AzanSvc.
 * Boot is tested for computing prayer times and scheduling six daily alarms. Prayer alarms are
 * tested for starting AzanSvc with the chosen sound, a dua and a reminder, or for posting a
 * notification. Stop paths, Hijri event notifications, the floating date bubble shown on unlock,
 * and the backup agent setup are covered as well. Helpers from TestSupport set the Hijri date,
 * fire alarms and read shown notifications. alarm() feeds AzanSvc the start intent that azan()
 * picks up.
 */
package app.dorravia;

import static app.dorravia.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupAgent;
import android.app.backup.BackupAgentHelper;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import arz.islamiceventmanager.islamicmessages.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Runs with TestSupport's PendingIntent shadow, whose saved intents the tests read back from
 * scheduled alarms and notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.CopyingPendingIntent.class)
public class AlarmsTest {
    /**
     * Each test instance gets its own view of the application's alarm manager.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));

    /**
     * Builds a raw-resource URI under the package arz.dorravia from a resource id.
     */
    private static Uri raw(int id) {
        return Uri.parse("android.resource://arz.dorravia/" + id);
    }

    /** Whether the service's player was given that sound. */
    private static boolean plays(AzanSvc svc, Uri sound) {
        // True only when the player's data source equals the one built from the given URI.
        return DataSource.toDataSource(app(), sound).equals(shadowOf(svc.player).getDataSource());
    }

    /** Runs AzanSvc with the start intent MyBroadcast gave it, as Android would. */
    private static AzanSvc azan(String action) {
        // Takes the next started service and checks its action, then runs create and one
        // startCommand with start id 1.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(action, start.getAction());
        return Robolectric.buildService(AzanSvc.class, start).create().startCommand(0, 1).get();
    }

    /**
     * Registers each source with a 1000 ms duration and no preparation delay, so the shadow player
     * can play and complete it.
     */
    private static void playerKnows(Uri... sounds) {
        for (Uri sound : sounds)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void bootSetsTheDailyAlarmsFromComputedTimes() {
        // The default time zone is restored in finally, so later tests keep their own zone.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
            // Method 8 and juri 1 pick the calculation, and "Tahajud+" of -40 schedules Tahajud 40
            // minutes before Fajr.
            prefs().edit().putString("Latitude", "35.6892").putString("Longitude", "51.3890").putInt("method", 8)
                    .putInt("juri", 1).putInt("Tahajud+", -40).commit();
            hijriToday(7, 5);
            // A user event stored under key "0" for today, which the boot notification (id 2)
            // shows.
            prefs().edit().putString("0", "Visit\n@*" + todayAsStored()).commit();
            send(new Intent(Intent.ACTION_BOOT_COMPLETED));

            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            // Boot stores tomorrow's computed times, comma separated, in "prayer_time".
            String times = PrayerTimeCalculator.getPrayerTimes(app(), tomorrow, 35.6892, 51.3890);
            assertEquals(times, prefs().getString("prayer_time", ""));
            // Tehran's Maghrib comes well after sunset
            assertTrue(minutes(times.split(",")[4]) - minutes(times.split(",")[5]) > 10);
            // Fajr, Dhuhr, Asr, Maghrib, Isha, then Tahajud = Fajr - 40 minutes.
            int[] fields = {0, 2, 3, 4, 6, 0};
            assertEquals(6, alarms.getScheduledAlarms().size());
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // The alarm's "name" extra is mapped to its index in prayerNames, which then
                // indexes fields.
                String name = shadowOf(alarm.operation).getSavedIntent().getStringExtra("name");
                int p = java.util.Arrays.asList(LocalizedStrings.prayerNames).indexOf(name);
                Calendar at = Calendar.getInstance();
                // Every alarm falls within the next 24 hours.
                assertTrue(alarm.triggerAtTime > at.getTimeInMillis() && alarm.triggerAtTime < at.getTimeInMillis() + 86400000L);
                at.setTimeInMillis(alarm.triggerAtTime);
                // Tahajud adds 1400 and wraps at 1440, which is Fajr minus 40. For Fajr at 05:10
                // (310), that is 1710 % 1440 = 270, or 04:30.
                int expected = (minutes(times.split(",")[fields[p]]) + (p == 5 ? 1400 : 0)) % 1440;
                assertEquals(name, expected, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            }
            assertEquals("Visit", text(shown(notifications().getNotification(2)), R.id.nottitle));

            // The boot start of AzanSvc only asks the four date widgets to redraw, silently.
            AzanSvc svc = azan("bootcomp");
            // A boot start gives the service no player, and the service stops itself.
            assertNull(svc.player);
            assertTrue(shadowOf(svc).isStoppedBySelf());
            int redraws = 0;
            for (Intent sent : shadowOf(app()).getBroadcastIntents())
                if ("update_widget".equals(sent.getAction())) redraws++;
            assertEquals(4, redraws);
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void prayerAlarmPlaysTheChosenAzanOrNotifies() throws Exception {
        File custom = new File(app().getDir("azan", Context.MODE_PRIVATE), "custom_4.mp3");
        custom.createNewFile();
        Uri alarmTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        playerKnows(raw(R.raw.madinah), raw(R.raw.iqamat), raw(R.raw.qitaami), raw(2131427330), alarmTone, Uri.fromFile(custom));
        // Dhuhr uses sound type 6 with a 10-minute reminder. Asr uses type 3, and Maghrib and Isha
        // both use type 12.
        prefs().edit().putBoolean("Dhuhr", true).putInt("DhuhrAzan", 6).putBoolean("ptnotify", true).putInt("Dhuhr+p", 10)
                .putBoolean("Asr", true).putInt("AsrAzan", 3).putBoolean("Magrib", true).putInt("MagribAzan", 12)
                .putBoolean("Isha", true).putInt("IshaAzan", 12).commit();
        hijriToday(7, 5);

        alarm("Dhuhr");
        AzanSvc svc = azan("Dhuhr");
        Notification shown = shadowOf(svc).getLastForegroundNotification();
        assertEquals("Dhuhr Azan", text(shown(shown), R.id.nottitle));
        assertEquals("It is time to pray", text(shown(shown), R.id.nottext));
        // Type 6 plays madinah, and on completion a second sound; the second completion stops the
        // service.
        assertTrue(plays(svc, raw(R.raw.madinah)));
        shadowOf(svc.player).invokeCompletionListener();
        assertTrue(plays(svc, raw(2131427330)));
        shadowOf(svc.player).invokeCompletionListener();
        assertTrue(shadowOf(svc).isStoppedBySelf());
        // After Dhuhr, nextpray points to index 2, and the Hijri date is stored in two formats.
        assertEquals(2, prefs().getInt("nextpray", 0));
        assertEquals(hijriToday()[0] + "\n7 : 5", prefs().getString("hjdate", ""));
        assertEquals("Rajab\n05", prefs().getString("hjfloat", ""));

        // The reminder, 10 minutes later, plays the iqamat and no dua.
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals("Dhuhrp", shadowOf(reminder.operation).getSavedIntent().getStringExtra("name"));
        // The reminder falls 600000 ms (10 minutes) ahead, within one minute.
        assertEquals(600000, reminder.triggerAtTime - System.currentTimeMillis(), 60000);
        alarms.fireAlarm(reminder);
        idle();
        svc = azan("Dhuhrp");
        assertTrue(plays(svc, raw(R.raw.iqamat)));
        // Playing the iqamat also sets the "iqamat" preference.
        assertTrue(prefs().getBoolean("iqamat", false));
        shadowOf(svc.player).invokeCompletionListener();
        assertTrue(shadowOf(svc).isStoppedBySelf());

        // Type 3 is the alarm tone, with no dua after it.
        alarm("Asr");
        svc = azan("Asr");
        assertTrue(plays(svc, alarmTone));
        shadowOf(svc.player).invokeCompletionListener();
        assertTrue(shadowOf(svc).isStoppedBySelf());
        // Type 12 is the prayer's own file, or the first sound when it is missing.
        alarm("Magrib");
        // custom_4.mp3 exists, so Maghrib's type 12 plays that file.
        assertTrue(plays(azan("Magrib"), Uri.fromFile(custom)));
        // With "nodua" on, Isha stops after its one sound.
        prefs().edit().putBoolean("nodua", true).commit();
        alarm("Isha");
        svc = azan("Isha");
        assertTrue(plays(svc, raw(R.raw.qitaami)));
        shadowOf(svc.player).invokeCompletionListener();
        assertTrue(shadowOf(svc).isStoppedBySelf());

        // With Fajr's azan off, the prayer notification, which opens the prayer-times screen.
        alarm("Fajr");
        // No service starts; notification 1 opens PrayerTimeSetting instead.
        assertNull(shadowOf(app()).getNextStartedService());
        Notification note = notifications().getNotification(1);
        assertEquals("Fajr time", text(shown(note), R.id.nottitle));
        assertEquals(PrayerTimeSetting.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void azanStopsOnItsButtonARingingPhoneAndAlarmStop() {
        playerKnows(raw(R.raw.madinah));
        prefs().edit().putBoolean("Dhuhr", true).putInt("DhuhrAzan", 6).commit();
        alarm("Dhuhr");
        AzanSvc svc = azan("Dhuhr");
        assertNotNull(notifications().getNotification(1));
        View shown = shown(shadowOf(svc).getLastForegroundNotification());
        // The stop button stops AzanSvc and removes its notification.
        shown.findViewById(R.id.stop).performClick();
        idle();
        assertEquals(AzanSvc.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(notifications().getNotification(1));

        // A ringing phone state also stops AzanSvc.
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertEquals(AzanSvc.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        send(new Intent("AlarmStop"));
        assertTrue(shadowOf(svc).isStoppedBySelf());

        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, new Notification());
        // The "disable" alarm cancels notification 3.
        alarm("disable");
        assertNull(notifications().getNotification(3));
    }

    /** Posts the Hijri notification as the Isha alarm (or the Tahajud one) does, on the given Hijri date. */
    private static Notification hijriNotice(int month, int day, String alarm) {
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        hijriToday(month, day);
        alarm(alarm);
        return notifications().getNotification(2);
    }

    private static void notice(Notification n, String title, String text) {
        assertEquals(title, text(shown(n), R.id.nottitle));
        assertEquals(text, text(shown(n), R.id.nottext));
    }

    /** The sound of the notification's channel, which is what Android plays from Android O on. */
    private static Uri sound(Notification n) {
        return ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()).getSound();
    }

    @Test
    public void hijriEventNotifications() {
        Uri eid = Uri.parse("android.resource://arz.dorravia/2131427342");
        Notification n = hijriNotice(10, 1, "Isha");
        notice(n, "Eid al-Fitr", "The festival of breaking the fast.");
        // Eid al-Fitr (10/1) and 10 Dhul-Hijjah share one raw sound; other events use the default
        // notification tone.
        assertEquals(eid, sound(n));
        assertEquals(eid, sound(hijriNotice(12, 10, "Isha")));
        n = hijriNotice(9, 21, "Isha");
        notice(n, "Last ten nights", "Seek Laylat al-Qadr in the odd nights.");
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), sound(n));
        notice(hijriNotice(9, 21, "Tahajud"), "Ramadhan Kareem", "Night prayer, Ramadhan 21");
        // The Tahajud alarm leaves six alarms scheduled.
        assertEquals(6, alarms.getScheduledAlarms().size());
        notice(hijriNotice(7, 13, "Isha"), "White days", "الأيام البيض");
        // Dates with no event post nothing.
        assertNull(hijriNotice(8, 15, "Isha"));
        assertNull(hijriNotice(9, 14, "Isha"));

        // A user event and a remote event on one day: both texts, in the expanded view too.
        remoteEvent("Rajab 5", "Family day:\nVisit your relatives.");
        hijriToday(7, 5);
        prefs().edit().putString("0", "Meet - Ali\n@*" + todayAsStored()).commit();
        n = hijriNotice(7, 5, "Isha");
        notice(n, "Meet - Ali", "Meet - Ali, Visit your relatives.");
        assertNotNull(n.bigContentView);
        // With "calwarn" off, even a day with events posts nothing.
        prefs().edit().putBoolean("calwarn", false).commit();
        assertNull(hijriNotice(7, 5, "Isha"));
    }

    @Test
    public void unlockShowsTheFloatingDate() {
        prefs().edit().putBoolean("popvm", true).putString("hjfloat", "Rajab\n05").putInt("size", 8).commit();
        // Without overlay permission an unlock starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(app()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<MyService> service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        ShadowWindowManagerImpl window = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, window.getViews().size());
        android.widget.TextView bubble = (android.widget.TextView) window.getViews().get(0);
        assertEquals("Rajab\n05", bubble.getText().toString());
        // The bubble's width is the screen height divided by "size": heightPixels / 8 here.
        assertEquals(app().getResources().getDisplayMetrics().heightPixels / 8, bubble.getLayoutParams().width);
        // a later unlock, after the date and size have moved, shows the new ones
        prefs().edit().putString("hjfloat", "Ramadhan\n01").putInt("size", 10).commit();
        // A second start command updates the same bubble view in place instead of adding another
        // one.
        service.startCommand(0, 2);
        assertEquals("Ramadhan\n01", bubble.getText().toString());
        assertEquals(app().getResources().getDisplayMetrics().heightPixels / 10, bubble.getLayoutParams().width);
        // Destroying the service removes the bubble from the window.
        service.destroy();
        assertEquals(0, window.getViews().size());
    }

    @Test
    public void backupAgentBacksUpThePreferences() throws Exception {
        assertEquals(MyBackupAgent.class.getName(), app().getApplicationInfo().backupAgentName);
        MyBackupAgent agent = new MyBackupAgent();
        // attach is not public, so reflection binds the agent to the application context before
        // onCreate.
        java.lang.reflect.Method attach = BackupAgent.class.getDeclaredMethod("attach", Context.class);
        attach.invoke(agent, app());
        agent.onCreate();
        Object dispatcher = BackupAgentHelper.class.getMethod("getDispatcher").invoke(agent);
        // The helper registered as "myprefs" must back up only the "st_dcount" preferences group.
        Object helper = ((Map<?, ?>) field(dispatcher, "mHelpers")).get("myprefs");
        assertEquals("[st_dcount]", java.util.Arrays.toString((String[]) field(helper, "mPrefGroups")));
    }

    /**
     * Reads a declared field by name, even a private one, from the object's own class only.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
