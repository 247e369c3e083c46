/*
 * Sends push messages to MyFirebaseMessagingService by starting it with an intent whose from,
 * title and text extras carry the message. The checks then look at the preferences, notifications
 * and logs it leaves behind. The title picks the command and the text holds its argument: @#
 * separates a key from a value, and Msg@ and Link@ end the title and body parts. TestSupport
 * supplies the application, the preferences and the notification manager. Every posted
 * notification is read under id 3, and push cancels all notifications first, so a null there means
 * the latest message posted nothing.
 */
package app.dorravia;

import static app.dorravia.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /** Starts the messaging service as the push client does, with the message's data as extras. */
    private static void push(String title, String text) {
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Intent message = new Intent(app(), MyFirebaseMessagingService.class)
                .putExtra("from", "server").putExtra("title", title).putExtra("text", text);
        // startCommand runs onStartCommand synchronously, so every effect is in place when push
        // returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /** Notification 3's shown title and text, and where a tap leads. */
    private static void posted(String title, String text, Intent tap) {
        Notification n = notifications().getNotification(3);
        View shown = shown(n);
        assertEquals(title, text(shown, R.id.nottitle));
        assertEquals(text, text(shown, R.id.nottext));
        // filterEquals compares action, data, type, class and categories but not extras, so only
        // where the tap leads is checked.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().filterEquals(tap));
    }

    @Test
    public void settingMessagesSetPreferences() {
        push("AdID_Inter", "inter-7");
        push("SetFlag", "popv");
        push("ClearFlag", "calwarn");
        // Typed setters split at @#, so size@#7 stores the int 7 under the key size.
        push("SetInt", "size@#7");
        // 3000000000 is beyond int range, which is why this value needs SetLong.
        push("SetLong", "loves-a@#3000000000");
        push("SetText", "sunset-adjust@#18:30");
        assertEquals("inter-7", prefs().getString("AdID_Inter", ""));
        assertTrue(prefs().getBoolean("popv", false));
        // Setting popv also clears pop, so one message switches both flags.
        assertFalse(prefs().getBoolean("pop", true));
        assertFalse(prefs().getBoolean("calwarn", true));
        assertEquals(7, prefs().getInt("size", 0));
        assertEquals(3000000000L, prefs().getLong("loves-a", 0));
        assertEquals("18:30", prefs().getString("sunset-adjust", ""));
        // Once "pop" is cleared, "popvm" is set only while the user has not turned it off.
        prefs().edit().putBoolean("popvm", false).commit();
        push("SetFlag", "popvm");
        assertFalse(prefs().getBoolean("popvm", true));

        push("QuickFix", "");
        assertEquals(4, prefs().getInt("hijri-method", 0));
        assertTrue(prefs().getBoolean("qck", false));
        // A repeated QuickFix must leave the result as it was, so sending it twice is harmless.
        push("QuickFix", "");
        assertEquals(4, prefs().getInt("hijri-method", 0));
    }

    /** The month numbers that SetMon names are the loop months of HijriCalendar.toHijriDate. */
    @Test
    public void monthMessagesChangeMonthLengths() {
        HijriCalendar h = new HijriCalendar(app());
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so one is added to give toDayNumber the month number it
        // expects.
        long day = h.toDayNumber(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        while (h.toHijriDate(day)[2] != 29 || h.toHijriDate(day + 1)[2] != 1) day++;
        // The loop above walks forward to a 29th followed by a 1st, the end of a 29-day month;
        // toHijriDate returns year, month and day in that order.
        int[] last = h.toHijriDate(day);
        // Numbers months consecutively across years, so year 1445, month 9 gives 1444 × 12 + 9 =
        // 17337.
        int month = (last[0] - 1) * 12 + last[1];

        // The start is set one month earlier, and SetMon is sent for this month and the next, so
        // the recorded limit becomes the higher one, month + 1.
        push("SetLong", "sa30st@#" + (month - 1));
        push("SetMon", "sa30@#" + month);
        push("SetMon", "sa30@#" + (month + 1));
        assertEquals(month + 1, prefs().getLong("sa30limit", 0));
        // A new HijriCalendar reads the changed preferences, and the day after the former 29th is
        // now the 30th of the same month.
        int[] next = new HijriCalendar(app()).toHijriDate(day + 1);
        assertEquals(last[1] + "/30", next[1] + "/" + next[2]);

        // Clearing the month restores 29 days, so the following day is the 1st again.
        push("ClearMon", "sa30@#" + month);
        assertEquals(1, new HijriCalendar(app()).toHijriDate(day + 1)[2]);
    }

    @Test
    public void serverMessagesAreListedInTheirLanguage() {
        Intent calendar = new Intent(app(), AHWidget.class);
        // A ServerHCMsg0 title carries the message title after the colon; the notification opens
        // AHWidget.
        push("ServerHCMsg0:Greeting", "Eid mubarak to all");
        posted("Greeting", "Eid mubarak to all", calendar);
        push("ServerHCMsg0:News", "Fasting tomorrow");
        push("ServerHCMsg0:Greeting", "Eid mubarak to all");
        push("ServerHCMsg1:Arabic", "Arabic text");
        // Neither the repeated greeting nor the message tagged 1 posts anything; the list is
        // newest first and holds the greeting only once.
        assertNull(notifications().getNotification(3));
        assertEquals("[\"News\",\"Greeting\"]", prefs().getString("messagestitle", ""));
        assertEquals("[\"Fasting tomorrow\",\"Eid mubarak to all\"]", prefs().getString("messages", ""));
    }

    @Test
    public void serverNotificationsOpenTheirTargets() {
        push("ServerHCLink0", "Makkah liveMsg@Watch nowLink@fb://page/12345");
        posted("Makkah live", "Watch now", new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.facebook.com/12345")));
        // The M variant stores its title, body and link and sets newmsg, instead of checking any
        // notification.
        push("ServerHCLinkM", "TitleMsg@BodyLink@https://example.org/m");
        assertEquals("Title|Body|https://example.org/m|true", prefs().getString("latestmesgtitle", "") + "|"
                + prefs().getString("latestmesg", "") + "|" + prefs().getString("latestmesglink", "") + "|" + prefs().getBoolean("newmsg", false));

        push("ServerHCBuy0:Support us", "Every gift helps");
        posted("Support us", "Every gift helps", new Intent(app(), Sadaqa.class));
        push("ServerHCApp", "ver5.4");
        posted(LocalizedStrings.updateTitles[0], "ver5.4", new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://play.google.com/store/apps/details?id=arz.dorravia")));
        // ver5.4 posted an update notice but ver5.2 posts none, so the version carried in the text
        // decides.
        push("ServerHCApp", "ver5.2");
        assertNull(notifications().getNotification(3));
        push("ServerHCShare", "Tell your friendsMsg@");
        // Share uses a fixed Arabic title, prefixes the text with Share and opens a chooser.
        posted("جزاك الله خير", "Share, Tell your friends", new Intent(Intent.ACTION_CHOOSER));
        push("Jumuah", "Read Al-Kahf");
        posted("Jumuah", "Read Al-Kahf", new Intent(app(), AHWidget.class));

        // With calwarn turned off, Jumuah messages post nothing.
        prefs().edit().putBoolean("calwarn", false).commit();
        push("Jumuah", "Read Al-Kahf");
        assertNull(notifications().getNotification(3));
    }

    @Test
    public void tokenRefreshReachesTheService() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // Starting the service with a token refresh event logs under its tag, and the first entry
        // is the one checked.
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
