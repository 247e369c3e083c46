/*
 * Robolectric tests that drive the AHWidget calendar activity through clicks, list choices and
 * popup buttons, then compare its texts with LocalizedStrings tables, HijriCalendar results and
 * the preferences file. The helpers start the activity and run the main looper after each action,
 * so work the activity posts has finished before the asserts. Expected dates are computed from
 * HijriCalendar and the current date rather than fixed, so the tests hold on any day. The language
 * index picks rows of the name tables, which hold twelve month names per language: language 1
 * starts at 12, 3 at 36, 4 at 48 and 7 at 84.
 */
package app.dorravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import arz.dorravia.adapter.MessageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The calendar screen, part 1: the calendar, events, conversion, language and popups. */
@RunWith(RobolectricTestRunner.class)
public class AHWidgetCalendarTest {
    /**
     * The preferences file the activity reads, opened by name in the test application.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("st_dcount", 0);
    }

    /**
     * Runs the tasks due on the main looper; delayed tasks that are not yet due stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AHWidget start() {
        // setup takes the activity through create, start and resume, and makes it visible.
        AHWidget w = Robolectric.buildActivity(AHWidget.class).setup().get();
        idle();
        return w;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Opens a field's list popup and chooses a row. */
    static void choose(AHWidget w, int id, int row) {
        // The field's click must open the popup whose list is w.listView; the row serves as both
        // position and id.
        click(w, id);
        w.listView.performItemClick(null, row, row);
        idle();
    }

    /** The index of the events list's row whose title starts with the given text. */
    static int row(AHWidget w, String title) {
        ListView list = (ListView) w.findViewById(R.id.eventlist);
        for (int i = 0; i < list.getCount(); i++) {
            if (((MessageItem) list.getItemAtPosition(i)).getTitle().startsWith(title)) return i;
        }
        // Failing here names the missing title in the test report.
        throw new AssertionError("no row " + title);
    }

    /** Taps a row of the events list whose title starts with the given text. */
    static void tap(AHWidget w, String title) {
        int i = row(w, title);
        ((ListView) w.findViewById(R.id.eventlist)).performItemClick(null, i, i);
        idle();
    }

    /** Long-presses a row of the full list whose title starts with the given text. */
    static void pressLong(AHWidget w, String title) {
        int i = row(w, title);
        ListView list = (ListView) w.findViewById(R.id.eventlist);
        // Calls the long-click listener directly with a null view, so the listener must not rely
        // on the view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
        idle();
    }

    /** "Month day" of today as formatHijri gives it, after "- ". */
    static String todayKey() {
        Calendar c = Calendar.getInstance();
        String f = new HijriCalendar(RuntimeEnvironment.getApplication()).formatHijri(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        // Everything after the first "- " in the formatted date, which is how stored events end.
        return f.substring(f.indexOf("- ") + 2);
    }

    @Before
    public void emptyDatabase() {
        // Writing null at the root deletes the whole database, so each test starts without remote
        // data.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    @Test
    public void opensOnTodayWithItsEventsAndComesBack() {
        // Language 1, a "hijri-adjust" of 1 and a "sunset-adjust" time of 0:00.
        prefs().edit().putInt("language", 1).putInt("hijri-adjust", 1).putString("sunset-adjust", "0:00").commit();
        HijriCalendar h = new HijriCalendar(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        // from 0:00 on, the sunset rule already shows the next Hijri day
        int[] e = h.toHijriDate(h.toDayNumber(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE)) + 1);
        // Events are stored under "0", "1" and so on as the title, a newline, "@*", the time, " AH
        // ", the Hijri year (here 1), then "- " with month name and day. e holds year, month and
        // day, and its months count from 1, hence e[1] - 1.
        prefs().edit().putString("0", "Walk\n@*06:00 AH 1- " + LocalizedStrings.hijriMonthNames[e[1] - 1] + " " + e[2]).commit();
        AHWidget w = start();

        String month = LocalizedStrings.hijriMonthNames[12 + e[1] - 1];
        // The counter reads the day, the month name in language 1, "ھ" and the year.
        assertEquals(e[2] + " " + month + " ھ " + e[0], text(w, R.id.gcounter));
        assertTrue(text(w, R.id.gdate).endsWith(LocalizedStrings.gregorianMonthNames[12 + now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR)));
        assertEquals(month + " " + e[0], text(w, R.id.monthtitle));
        // the month's cell of that Hijri day holds the Gregorian day it ends on
        now.add(Calendar.DATE, 1);
        // Each cell reads Hijri day, newline, Gregorian day; any "•" marks are removed before
        // comparing.
        assertEquals(e[2] + "\n" + now.get(Calendar.DATE), w.gridAdapter.getItem(w.selectedCell).replace("•", ""));
        tap(w, "Walk");
        // The event popup drops the "@*" mark and the part after "- ".
        assertEquals("Walk\n06:00 AH 1", text(w.adPopup.getContentView(), R.id.textah));

        // Hijri year rows count from 0, so row e[0] + 4 is year e[0] + 5; "today" brings back the
        // current year and day.
        choose(w, R.id.year1, e[0] + 4);
        assertEquals("" + (e[0] + 5), text(w, R.id.year1));
        click(w, R.id.today);
        assertEquals("" + e[0], text(w, R.id.year1));
        assertEquals("" + e[2], text(w, R.id.day1));
    }

    @Test
    public void addsOpensSharesAndDeletesOwnEvents() {
        AHWidget w = start();
        // An empty title gives a toast and stores nothing.
        click(w, R.id.add);
        assertEquals("Write a title for the event", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("0", ""));

        // Hour row 6 gives 07 and minute row 30 gives 30, so both events are at 07:30.
        choose(w, R.id.chhour, 6);
        choose(w, R.id.chmin, 30);
        for (String title : new String[]{"My Birthday", "Meet - Ali"}) {
            ((EditText) w.findViewById(R.id.evtitle)).setText(title);
            click(w, R.id.add);
        }
        String date = " AH " + w.hijriYear + "- " + todayKey();
        // Events take the keys "0" and "1" in the order they were added, and both are dated today.
        assertEquals("My Birthday\n@*07:30" + date, prefs().getString("0", ""));
        assertEquals("Meet - Ali\n@*07:30" + date, prefs().getString("1", ""));

        tap(w, "My Birthday");
        assertEquals("My Birthday\n07:30 AH " + w.hijriYear, text(w.adPopup.getContentView(), R.id.textah));
        w.adPopup.getContentView().findViewById(R.id.shareit).performClick();
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(w).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My Birthday\n07:30 AH " + w.hijriYear, send.getStringExtra(Intent.EXTRA_TEXT));
        w.adPopup.getContentView().findViewById(R.id.delete).performClick();
        // Deleting event "0" moves "1" down to "0", empties "1" and closes the popup.
        assertEquals("Meet - Ali\n@*07:30" + date, prefs().getString("0", ""));
        assertEquals("", prefs().getString("1", ""));
        assertFalse(w.adPopup.isShowing());
        // a title holding "- " opens again, in the day's list and in the full list, and is deleted
        AHWidget reopened = start();
        tap(reopened, "Meet - Ali");
        assertEquals("Meet - Ali\n07:30 AH " + w.hijriYear, text(reopened.adPopup.getContentView(), R.id.textah));
        reopened.adPopup.getContentView().findViewById(R.id.cancel).performClick();
        click(reopened, R.id.showlist);
        pressLong(reopened, "Meet - Ali");
        reopened.adPopup.getContentView().findViewById(R.id.delete).performClick();
        assertEquals("", prefs().getString("0", ""));

        ((ListView) w.findViewById(R.id.eventlist)).performItemClick(null, 0, 0);
        send = shadowOf(w).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=arz.dorravia"));
    }

    @Test
    public void fullListShowsAnEventsMonth() {
        // Language 3; event details hold thirteen entries per language, and entry 7 belongs to
        // this event.
        prefs().edit().putInt("language", 3).commit();
        AHWidget w = start();
        int year = w.hijriYear;
        click(w, R.id.showlist);
        pressLong(w, "Lailatul Qadar");
        assertEquals(LocalizedStrings.eventDetails[3 * 13 + 7], text(w.adPopup.getContentView(), R.id.textah));
        w.adPopup.getContentView().findViewById(R.id.cancel).performClick();

        tap(w, "Lailatul Qadar");
        // Tapping the event moves the calendar to 27 Ramadan of the current Hijri year.
        assertTrue(text(w, R.id.listtitle).startsWith("27 Ramadan " + year + " "));
        assertEquals("Ramadan " + year, text(w, R.id.monthtitle));
        // the Gregorian date shown converts back to 27 Ramadhan
        HijriCalendar h = new HijriCalendar(w);
        // The shown month name is matched in language 3's row to recover its number.
        int month = 0;
        while (!LocalizedStrings.gregorianMonthNames[36 + month].equals(text(w, R.id.monthtext))) month++;
        int[] back = h.toHijriDate(h.toDayNumber(Integer.parseInt(text(w, R.id.year)), month + 1, Integer.parseInt(text(w, R.id.day))));
        assertEquals(year + "/9/27", back[0] + "/" + back[1] + "/" + back[2]);
        // A second tap on the same event must not throw.
        tap(w, "Lailatul Qadar");
    }

    @Test
    public void convertsBetweenTheCalendars() {
        prefs().edit().putInt("language", 4).commit();
        AHWidget w = start();
        HijriCalendar h = new HijriCalendar(w);
        // Gregorian year row r is year 622 + r, so row 1406 is 2028; month row 0 is January and
        // day row 30 is the 31st.
        choose(w, R.id.year, 2028 - 622);
        choose(w, R.id.monthtext, 0);
        choose(w, R.id.day, 30);
        // 31 January to February keeps the last day of February, a leap month here
        choose(w, R.id.monthtext, 1);
        assertEquals("29 Şubat 2028", text(w, R.id.day) + " " + text(w, R.id.monthtext) + " " + text(w, R.id.year));
        int[] hijri = h.toHijriDate(h.toDayNumber(2028, 2, 29));
        // day numbers convert back to their own date, and Hijri day numbers count from toDayNumber(622, 7, 15)
        Calendar leapDay = h.fromDayNumber(h.toDayNumber(2028, 2, 29));
        // Calendar months count from 0, so February is 1.
        assertEquals("2028/1/29", leapDay.get(Calendar.YEAR) + "/" + leapDay.get(Calendar.MONTH) + "/" + leapDay.get(Calendar.DATE));
        assertEquals(h.toDayNumber(2028, 2, 29) - h.toDayNumber(622, 7, 15), h.hijriToDayNumber(hijri[0], hijri[1], hijri[2]));
        assertEquals(hijri[2] + " " + LocalizedStrings.hijriMonthNames[48 + hijri[1] - 1] + " " + hijri[0],
                text(w, R.id.day1) + " " + text(w, R.id.month1txt) + " " + text(w, R.id.year1));
        click(w, R.id.day);
        // The day list for February 2028 has 29 rows and a Turkish title.
        assertEquals(29, w.listAdapter.getCount());
        assertEquals("Gün", text(w.datePopup.getContentView(), R.id.title));
        w.datePopup.getContentView().findViewById(R.id.cls).performClick();

        // Hijri rows are 0-based: year row 1446 is 1447, month row 8 is Ramazan and day row 0 is
        // the 1st.
        choose(w, R.id.year1, 1446);
        choose(w, R.id.month1txt, 8);
        choose(w, R.id.day1, 0);
        assertEquals("1 Ramazan 1447", text(w, R.id.day1) + " " + text(w, R.id.month1txt) + " " + text(w, R.id.year1));
        int month = 0;
        while (!LocalizedStrings.gregorianMonthNames[48 + month].equals(text(w, R.id.monthtext))) month++;
        int[] back = h.toHijriDate(h.toDayNumber(Integer.parseInt(text(w, R.id.year)), month + 1, Integer.parseInt(text(w, R.id.day))));
        assertEquals("1447/9/1", back[0] + "/" + back[1] + "/" + back[2]);
    }

    @Test
    public void choosesTheLanguageAndReopens() {
        AHWidget w = start();
        assertEquals("Language", text(w, R.id.language));
        // Choosing language 2 stores it together with method 11, finishes the activity and starts
        // it again.
        choose(w, R.id.language, 2);
        assertEquals(2, prefs().getInt("language", 0));
        assertEquals(11, prefs().getInt("method", 0));
        assertTrue(w.isFinishing());
        assertEquals(AHWidget.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        AHWidget reopened = start();
        assertEquals("Bahasa", text(reopened, R.id.language));
        // After reopening, the Hijri month shows from language 2's row, which starts at 24.
        assertEquals(LocalizedStrings.hijriMonthNames[24 + reopened.hijriMonth - 1], text(reopened, R.id.month1txt));
        // a South Asian language takes the Hanafi Asr and the Karachi method
        choose(reopened, R.id.language, 10);
        assertEquals(1 + "/" + 1, prefs().getInt("juri", 0) + "/" + prefs().getInt("method", 0));
    }

    @Test
    public void regionUpdateAndRestPopupsOpenAndClose() {
        // A stored "update-v" of 5.4 makes the start show the update popup in language 5.
        prefs().edit().putInt("language", 5).putFloat("update-v", 5.4f).commit();
        AHWidget w = start();
        assertEquals(LocalizedStrings.popupTexts[5], text(w.datePopup.getContentView(), R.id.restpop));
        w.datePopup.getContentView().findViewById(R.id.ok).performClick();
        // Its ok button opens the app's market page and closes the popup.
        assertEquals("market://details?id=arz.dorravia", shadowOf(w).getNextStartedActivity().getDataString());
        assertFalse(w.datePopup.isShowing());

        click(w, R.id.help);
        assertTrue(text(w.datePopup.getContentView(), R.id.restpop).contains("Arabes: "));
        assertEquals("Régions du calendrier", text(w.datePopup.getContentView(), R.id.map));
        // A touch outside the help popup closes it.
        w.datePopup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(w.datePopup.isShowing());

        click(w, R.id.locate);
        assertEquals(LocalizedStrings.restPopupTexts[5], text(w.adPopup.getContentView(), R.id.restpop));
        w.adPopup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(w.adPopup.isShowing());

        // With "update-v" at 5.3 the start shows no popup, so datePopup stays null.
        prefs().edit().putFloat("update-v", 5.3f).commit();
        assertEquals(null, start().datePopup);
    }

    @Test
    public void redrawsFromRestoredPreferences() {
        AHWidget w = start();
        prefs().edit().putInt("language", 7).putString("0", "Ужин\n@*20:00 AH 1- " + todayKey()).commit();
        // The preferences change after the start, and the restore callback must redraw with
        // language 7 and the new event.
        new BackupRestoreObserver(w).restoreFinished(0);
        assertEquals("Язык", text(w, R.id.language));
        assertEquals(LocalizedStrings.hijriMonthNames[84 + w.hijriMonth - 1], text(w, R.id.month1txt));
        // row fails the test if the restored event is not listed.
        tap(w, "Ужин");
    }
}
