/*
 * Drives each home-screen widget provider through Robolectric's ShadowAppWidgetManager.
 * createWidget makes the first draw, configure screens pick a style, and update, minute-tick and
 * deleted broadcasts cause redraws or cleanup. Assertions read the RemoteViews rendered into real
 * views, comparing drawable resource ids, colours and texts. Each test sets preferences and the
 * Hijri adjustment first, since the widgets read them when drawing. The CopyingPendingIntent
 * shadow keeps click intents built from one reused Intent distinct per widget.
 */
package app.dorravia;

import static app.dorravia.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.CopyingPendingIntent.class)
public class WidgetsTest {
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));

    /** Opens a configure screen for the widget, taps the choice and then the add button. */
    private Activity configure(Class<? extends Activity> screen, int id, int choice) {
        // The widget id travels in EXTRA_APPWIDGET_ID, as a launcher sends it. setup() takes the
        // screen through create, start and resume before the taps. RESULT_OK and finishing show
        // that the screen accepted the choice.
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        a.findViewById(choice).performClick();
        a.findViewById(R.id.add_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        return a;
    }

    private static int image(View root, int id) {
        // The shadow records which drawable resource an image came from, so styles are compared by
        // R.drawable id instead of by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int colour(View root, int id) {
        // Throws ClassCastException unless the view's background is a plain colour.
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    private static void tap(View root, int id) {
        // A click on a rendered widget view fires its PendingIntent; idling lets the resulting
        // broadcast be handled before the check.
        root.findViewById(id).performClick();
        idle();
    }

    private static void opensCalendar(View root, int id) {
        tap(root, id);
        // getNextStartedActivity consumes one recorded launch, so each call checks a new start of
        // AHWidget.
        assertEquals(AHWidget.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many receivers of the given class listen for the minute tick. */
    private static int tickReceivers(Class<?> type) {
        int n = 0;
        // ACTION_TIME_TICK reaches only receivers registered at runtime, so this counts live
        // registrations. The tests expect exactly one after several ticks and redraws.
        for (Object r : shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)))
            if (type.isInstance(r)) n++;
        return n;
    }

    @Test
    public void dWidget() {
        // The flag is static, so it is cleared before the first draw; the tick-receiver count
        // later shows that registration happened once.
        UpdateReceiver.registered = false;
        // Today becomes Hijri 7/5 to match the remote event's "Rajab 5". Only the text before the
        // colon of its detail reaches the widget.
        hijriToday(7, 5);
        remoteEvent("Rajab 5", "Family day:\nVisit your relatives.");
        int id = widgets.createWidget(DWidget.class, R.layout.dwidgetnew);
        configure(IslamicWidgetConfigureActivity.class, id, R.id.button2);
        View w = widgets.getViewFor(id);
        assertEquals(R.drawable.pachakubba, image(w, R.id.mainback));
        assertEquals(R.drawable.transparent, image(w, R.id.secbk));
        assertEquals("AH" + hijriToday()[0], text(w, R.id.widcounter));
        assertEquals("Rajab", text(w, R.id.datemon));
        assertEquals("5", text(w, R.id.dateday));
        assertEquals(View.VISIBLE, w.findViewById(R.id.event).getVisibility());
        assertEquals("Family day", text(w, R.id.msg));

        // A user's event, then a "My Birthday", on today's date, shown on the next minute tick.
        prefs().edit().putString("0", "Meet - Ali\n@*" + todayAsStored()).commit();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), DWidget.class));
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("Meet - Ali", text(w, R.id.msg));
        // A birthday on the same day wins over the earlier event, showing the notify mark and its
        // own greeting.
        prefs().edit().putString("1", "My Birthday\n@*" + todayAsStored()).commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(1, tickReceivers(UpdateReceiver.class));
        assertEquals(View.VISIBLE, w.findViewById(R.id.notify).getVisibility());
        assertEquals("Happy BirthDay", text(w, R.id.msg));

        // A built-in event; from the "sunset-adjust" time on, the next day is shown.
        hijriToday(1, 1);
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(View.VISIBLE, w.findViewById(R.id.notify).getVisibility());
        assertEquals("Islamic New Year", text(w, R.id.msg));
        // With the switch-over at 0:00, the current time is always past it, so the next tick shows
        // day 2.
        prefs().edit().putString("sunset-adjust", "0:00").commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("2", text(w, R.id.dateday));
        opensCalendar(w, R.id.mainback);

        // The deleted broadcast must carry the id, and that widget's entry in its own preferences
        // file must be gone afterwards.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app(), DWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertFalse(app().getSharedPreferences("arz.islamiceventmanager.DWidget", 0).contains("appwidget_" + id));
    }

    @Test
    public void dWidget1() {
        DWidget1Receiver.registered = false;
        hijriToday(7, 5);
        remoteEvent("Rajab 5", "Family day:\nVisit your relatives.");
        // There is no configure screen here: created widgets are drawn at once. Two widgets show
        // that the pad colour is one shared setting.
        int first = widgets.createWidget(DWidget1.class, R.layout.dwidgetnew1);
        int second = widgets.createWidget(DWidget1.class, R.layout.dwidgetnew1);
        View w = widgets.getViewFor(second);
        assertEquals("AH" + hijriToday()[0], text(w, R.id.widcounter));
        assertEquals("Rajab", text(w, R.id.datemon));
        assertEquals("5", text(w, R.id.dateday));
        assertEquals("Family day", text(w, R.id.msg));
        assertEquals(DWidget1.padColors[0], colour(w, R.id.widcounter));
        prefs().edit().putString("0", "Meet - Ali\n@*" + todayAsStored()).commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals("Meet - Ali", text(w, R.id.msg));

        // Tapping the first widget's counter stores "padid" 1 and redraws both widgets with
        // padColors[1].
        tap(widgets.getViewFor(first), R.id.widcounter);
        assertEquals(1, prefs().getInt("padid", 0));
        assertEquals(DWidget1.padColors[1], colour(widgets.getViewFor(first), R.id.widcounter));
        assertEquals(DWidget1.padColors[1], colour(w, R.id.widcounter));

        // Redrawn, in the language now chosen, on the minute tick.
        prefs().edit().putInt("language", 1).commit();
        send(new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(1, tickReceivers(DWidget1Receiver.class));
        assertEquals("رجب", text(w, R.id.datemon));
    }

    @Test
    public void calWidgets() {
        hijriToday(7, 5);
        // The expected prevw text: day, month name, then Hijri year.
        String date = "5 Rajab " + hijriToday()[0];
        int plain = widgets.createWidget(CalWidget.class, R.layout.cal_widget);
        int white = widgets.createWidget(CalWidget.class, R.layout.cal_widget);
        int framed = widgets.createWidget(CalWidget1.class, R.layout.cal_widget);
        int black = widgets.createWidget(CalWidget1.class, R.layout.cal_widget);
        // Each screen and button pair gives the matching row of styles below, in the order of ids.
        configure(CalWidgetConfigureActivity.class, plain, R.id.button3);
        configure(CalWidgetConfigureActivity.class, white, R.id.button65);
        configure(CalWidgetConfigureActivity1.class, framed, R.id.button13);
        configure(CalWidgetConfigureActivity1.class, black, R.id.button66);
        // Each widget keeps its own style through a redraw: {bar, middle image, text colour}.
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), CalWidget.class));
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), CalWidget1.class));
        int[][] styles = {{R.drawable.greenbar, R.drawable.greenbar, Color.WHITE}, {R.drawable.clasi7, R.drawable.clasi7, Color.WHITE},
                {R.drawable.clasi2, R.drawable.hcalp, Color.WHITE}, {R.drawable.clasi7, R.drawable.clasi7, Color.BLACK}};
        int[] ids = {plain, white, framed, black};
        for (int i = 0; i < 4; i++) {
            View w = widgets.getViewFor(ids[i]);
            assertEquals(styles[i][0], image(w, R.id.mainback));
            assertEquals(styles[i][1], image(w, R.id.mainback1));
            assertEquals(styles[i][0], image(w, R.id.mainback2));
            assertEquals(styles[i][2], ((TextView) w.findViewById(R.id.prevw)).getCurrentTextColor());
            assertEquals(date, text(w, R.id.prevw));
        }
        opensCalendar(widgets.getViewFor(framed), R.id.calwidget);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app(), CalWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, white));
        // Deleting the white widget must leave 0 as its stored style.
        assertEquals(0, CalWidgetConfigureActivity.loadWidgetPref(app(), white));
    }

    @Test
    public void verPrayertime() {
        prayerTimeWidget(VerPrayertime.class, R.layout.ver_prayertime);
    }

    @Test
    public void verPrayertimebig() {
        prayerTimeWidget(VerPrayertimebig.class, R.layout.ver_prayertimebig);
    }

    /** Times "hh:mm am" at the given minutes from now, and the same in 24-hour form. */
    private static String[] around(int... offsets) {
        // Each offset adds ",hh:mm" to both strings, and the leading comma is cut at the end. Hour
        // 0 shows as 12 am and 13 as 01 pm: at 13:30, an offset of -120 gives "11:30 am" and
        // "11:30".
        String[] times = {"", ""};
        for (int offset : offsets) {
            Calendar t = Calendar.getInstance();
            t.add(Calendar.MINUTE, offset);
            int h = t.get(Calendar.HOUR_OF_DAY), m = t.get(Calendar.MINUTE);
            times[0] += String.format(Locale.US, ",%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "am" : "pm");
            times[1] += String.format(Locale.US, ",%02d:%02d", h, m);
        }
        return new String[] {times[0].substring(1), times[1].substring(1)};
    }

    private void prayerTimeWidget(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        prefs().edit().putString("Latitude", "24.4683").putString("Longitude", "39.6108").putInt("method", 4).commit();
        // Stored times with now halfway from Dhuhr to Asr.
        String[] times = around(-120, -90, -60, 60, 120, 120, 180);
        prefs().edit().putString("prayer_time", times[0]).commit();
        int id = widgets.createWidget(provider, layout);
        View w = widgets.getViewFor(id);
        assertEquals("Dhuhr\n" + times[0].split(",")[2], text(w, R.id.Dhuhr));
        // Halfway through Dhuhr's period, the cell's red channel must lie between 130 and 150,
        // with green equal to 229 minus red, so red 140 goes with green 89.
        int red = colour(w, R.id.Dhuhr) >> 16 & 0xff;
        assertTrue(red > 130 && red < 150);
        assertEquals(229 - red, colour(w, R.id.Dhuhr) >> 8 & 0xff);
        assertEquals(LocalizedStrings.prayerStatus[2] + " time", text(w, R.id.sts));
        assertEquals(R.drawable.redc, image(w, R.id.Fajr1));
        // Creating the widget also posts the Dhuhr reminder as notification 1, and its stop button
        // cancels it.
        View reminder = shown(notifications().getNotification(1));
        assertEquals("Dhuhr time", text(reminder, R.id.nottitle));
        tap(reminder, R.id.stop);
        assertNull(notifications().getNotification(1));

        // Dhuhr1 marks the prayer done: a green icon and an empty status text.
        tap(w, R.id.Dhuhr1);
        assertEquals(R.drawable.greenc, image(w, R.id.Dhuhr1));
        assertEquals("", text(w, R.id.sts));
        tap(w, R.id.Asr2);
        assertEquals(R.drawable.sound, image(w, R.id.Asr2));
        assertTrue(prefs().getBoolean("Asr", false));
        // a tap flips the stored value, even one the last redraw did not load
        prefs().edit().putBoolean("Isha", true).commit();
        tap(w, R.id.Isha2);
        assertEquals(R.drawable.nosound, image(w, R.id.Isha2));
        assertFalse(prefs().getBoolean("Isha", true));
        tap(w, R.id.lang);
        assertEquals("X", text(w, R.id.lang));
        tap(w, R.id.backg);
        assertEquals(R.drawable.clasi10, background(w, R.id.date));
        tap(w, R.id.backmg);
        assertEquals(R.drawable.kubba, background(w, R.id.backt));
        // hrs switches the labels to 24-hour form, saved as "24hrs", which the next block sets
        // back to false. The cancelled reminder must not return on these redraws.
        tap(w, R.id.hrs);
        assertEquals("24", text(w, R.id.hrs));
        assertEquals("Dhuhr\n" + times[1].split(",")[2], text(w, R.id.Dhuhr));
        assertNull(notifications().getNotification(1));

        // No stored times: computed from the saved place.
        prefs().edit().remove("prayer_time").putBoolean("24hrs", false).commit();
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), provider));
        // The same calculator, coordinates and day as the widget's draw, so the labels must match
        // exactly.
        String computed = PrayerTimeCalculator.getPrayerTimes(app(), Calendar.getInstance(), 24.4683, 39.6108);
        assertEquals("Fajr\n" + computed.split(",")[0], text(w, R.id.Fajr));
        assertEquals("Isha\n" + computed.split(",")[6], text(w, R.id.Isha));
    }

    @Test
    public void prayerStatus() {
        prefs().edit().putString("prayer_time", "05:13 am,06:30 am,12:30 pm,03:55 pm,06:31 pm,06:31 pm,08:01 pm").commit();
        int id = widgets.createWidget(PrayerStatus.class, R.layout.prayer_status);
        int times = widgets.createWidget(VerPrayertime.class, R.layout.ver_prayertime);
        // After the Dhuhr alarm, the status widget names Asr as the next prayer, with its stored
        // time.
        alarm("Dhuhr");
        View w = widgets.getViewFor(id);
        assertEquals("Asr", text(w, R.id.nextname));
        assertEquals("03:55 pm", text(w, R.id.nexttime));
        // The tap on the other widget switches this one to 24-hour form as well.
        tap(widgets.getViewFor(times), R.id.hrs);
        assertEquals("15:55", text(w, R.id.nexttime));
    }
}
