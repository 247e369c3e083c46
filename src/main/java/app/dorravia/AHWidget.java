/*
 * Runs the launcher screen of a Hijri calendar app, redrawing it from shared preferences that the
 * home-screen widgets also read. refresh2 reads the language, region and bubble size, then calls
 * today and showMonth, which rebuild the month grid and the day's event list from events().
 * showMonth must run before anything else that reads hijriConverter, selected or the Hijri fields,
 * and onCreate makes sure it does through refresh2. Taps open popups whose contents are filled by
 * runnables posted on handler2. Those runnables and the listeners call back into updateDateField,
 * showOptions, saveLocation and startCountdown. Location fixes are saved for the prayer countdown
 * and also trigger a lookup of nearby masjids in the database.
 */
package app.dorravia;

import android.Manifest;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import arz.dorravia.adapter.MessageAdapter;
import arz.dorravia.adapter.MessageItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Hijri calendar screen (the launcher): today's Hijri and Gregorian date, the Hijri month of
 * the selected date with the day's events, the full list of the year's events, date conversion,
 * the user's own events, language and calendar region, location and nearby masjids, the size of
 * the floating bubble, the ticker with the prayer countdown, and a native ad.
 */
public class AHWidget extends Activity {
    static final String AD_UNIT = "ca-app-pub-3940256099942544/2247696110";

    /**
     * The preference file named by R.string.stcount, the same one CalWidget opens, so a change
     * made here shows on the widgets when they next redraw.
     */
    SharedPreferences prefs;
    /**
     * Despite its name this holds the "language" preference, and it is used as a block index into
     * every LocalizedStrings table: 12 entries per language for month names, 6 for labels and 4
     * for adStrings.
     */
    int calendarType;
    DisplayMetrics metrics;
    PopupWindow datePopup, adPopup;
    ListView listView;
    ArrayAdapter<String> listAdapter;
    /**
     * The latest fix, which saveLocation writes out as strings under "Latitude" and "Longitude".
     */
    double latitude, longitude;
    LocationListener locationListener, gpsListener;
    ArrayList<String> masjidEntries = new ArrayList<>();
    String adminArea;
    /**
     * saveLocation skips the masjid lookup while this is set.
     */
    boolean paused;
    int monthLength;
    /**
     * True when the opened row came from the day list. selectedItem then skips that list's header
     * row.
     */
    boolean ready;
    /**
     * Null until showOptions opens a row; shareme treats null or a negative index as "share the
     * app".
     */
    Integer selectedIndex;
    ArrayList<MessageItem> allEvents = new ArrayList<>(), calendarEvents = new ArrayList<>();
    /**
     * Kept parallel to allEvents and in ascending order: the Hijri day number of each row at the
     * same index.
     */
    ArrayList<Long> eventTimes = new ArrayList<>();
    HijriCalendar hijriConverter;
    Handler handler2;
    int counter;
    Runnable refreshTask, refreshTask2;
    int mode;
    int[] buttonImages = {R.drawable.kaaba, R.drawable.makkahls, R.drawable.kubba, R.drawable.pachakubba};
    NativeContentAd nativeAd;
    NativeAppInstallAd nativeAppAd;
    boolean adEnabled;

    /** The date the month, the day's events and the conversion fields show, and its Hijri date. */
    Calendar selected;
    int hijriYear, hijriMonth, hijriDay;
    /** Time of a new event, from the chhour and chmin lists. */
    int hour = 12, minute;
    /** Pref key ("0", "1", ...) of each shown row that is a user event. */
    WeakHashMap<MessageItem, Integer> userKeys = new WeakHashMap<>();
    MessageAdapter dayAdapter, fullAdapter;
    ArrayAdapter<String> gridAdapter;
    /**
     * Grid position of the selected day, counted after the 7 weekday headers and the leading
     * blanks; the grid adapter paints it gold.
     */
    int selectedCell;
    Geocoder geocoder;
    TickCountdown countdown;

    /**
     * Looks up the masjids of the saved area and hands the answer to NearbyMasjidsCallback, then
     * shows the list it keeps.
     */
    static class MosqueLookupTask implements Runnable, ValueEventListener {
        AHWidget widget;
        /**
         * Handles the snapshot itself; this task only forwards to it and then refreshes the masjid
         * text.
         */
        final NearbyMasjidsCallback callback = new NearbyMasjidsCallback(this);

        MosqueLookupTask(AHWidget widget) {
            this.widget = widget;
        }

        @Override
        public void run() {
            // Reads masjids/<adminArea> once. saveLocation posts this task only after it has
            // checked that adminArea is not null.
            FirebaseDatabase.getInstance().getReference("masjids").child(widget.adminArea)
                    .addListenerForSingleValueEvent(this);
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            callback.onDataChange(snapshot);
            // Redraws from masjidEntries both on success and on cancel, so the text always
            // reflects whatever the callback left there.
            widget.showMasjids();
        }

        @Override
        public void onCancelled(DatabaseError error) {
            callback.onCancelled(error);
            widget.showMasjids();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahwidget);
        // All settings, user events and cached remote data come from this one file.
        prefs = getSharedPreferences(getString(R.string.stcount), MODE_PRIVATE);
        metrics = getResources().getDisplayMetrics();
        handler2 = new Handler();
        geocoder = new Geocoder(this, Locale.getDefault());
        // The adapters must exist before refresh2 runs below, because refresh2 reaches showMonth,
        // which clears and refills gridAdapter and sets dayAdapter on the list.
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        dayAdapter = new MessageAdapter(this, R.layout.msg_layout, calendarEvents);
        fullAdapter = new MessageAdapter(this, R.layout.msg_layout, allEvents);
        gridAdapter = new ArrayAdapter<String>(this, 0) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Recycles the old cell when the grid hands one back, and builds a plain TextView
                // otherwise.
                TextView cell = view == null ? new TextView(AHWidget.this) : (TextView) view;
                String text = getItem(position);
                cell.setText(text);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(12);
                cell.setTextColor(0xFF1B1B1B);
                // the selected day in gold, days with an event (marked "•") in green
                cell.setBackgroundColor(position == selectedCell ? 0xFFE6C229 : text.contains("•") ? 0xFFBFE3C6 : 0);
                return cell;
            }
        };
        ((GridView) findViewById(R.id.monthgrid)).setAdapter(gridAdapter);
        locationListener = new WidgetLocationListener(this);
        gpsListener = new GpsLocationListener2(this);
        refreshTask = new WidgetRefreshTask(this);
        refreshTask2 = new WidgetTickerRunnable(this);

        // Draws everything once from the saved preferences. This also builds hijriConverter, which
        // region, showfull and updateDateField rely on later.
        refresh2();
        ((SeekBar) findViewById(R.id.size)).setOnSeekBarChangeListener(new SizeSeekListener(this));
        listenForEvents();
        Calendar now = Calendar.getInstance();
        // Fetches this year's entry under sgtime, keyed by the Gregorian year, e.g. "2025".
        FirebaseDatabase.getInstance().getReference("sgtime").child("" + now.get(Calendar.YEAR))
                .addListenerForSingleValueEvent(new SunTimesCallback(this, now));
        loadAds();
        new BackupManager(this).requestRestore(new BackupRestoreObserver(this));
        handler2.post(refreshTask2);

        float version = 0;
        try {
            // The installed versionName read as a float, e.g. "3.2" gives 3.2f.
            version = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An "update-v" value saved from the remote document that is higher than the installed
        // version shows the update notice. Its ok opens the store page (see okay).
        if (prefs.getFloat("update-v", 0) > version) {
            datePopup = popup(R.layout.popup_rest);
            handler2.post(new PopupUpdater(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending runnable, including the delayed location stops, so LocationStopTask
        // is run at once here instead.
        handler2.removeCallbacksAndMessages(null);
        new LocationStopTask(this).run();
        if (countdown != null) countdown.cancel();
        dismiss(null);
        super.onDestroy();
    }

    /** Redraws the whole screen from the preferences, e.g. after a backup restore. */
    void refresh2() {
        // Every LocalizedStrings lookup below depends on this value, so it is read first.
        calendarType = prefs.getInt("language", 0);
        ((TextView) findViewById(R.id.language)).setText(LocalizedStrings.languageTitles[calendarType]);
        ((TextView) findViewById(R.id.locate)).setText(LocalizedStrings.languageLabels[calendarType * 6 + 1]);
        ((TextView) findViewById(R.id.hijrilabel)).setText(era());
        ViewGroup regions = (ViewGroup) findViewById(R.id.regions);
        ((TextView) regions.getChildAt(0)).setText(LocalizedStrings.arabRegionLabels[calendarType]);
        ((TextView) regions.getChildAt(1)).setText(LocalizedStrings.otherRegionLabels[calendarType]);
        // Dims all four region buttons except the saved "calmeth" one, which stays at full
        // opacity.
        for (int i = 0; i < 4; i++) regions.getChildAt(i).setAlpha(i == prefs.getInt("calmeth", 0) ? 1f : 0.5f);

        // The bubble size is a divisor of the screen height, so a bigger value gives a smaller
        // bubble. The seek bar maps it back: size 15 gives progress (25 - 15) / 5 = 2, and on a
        // 1920-pixel screen a bubble of 128 pixels.
        int size = prefs.getInt("size", 15);
        ((SeekBar) findViewById(R.id.size)).setProgress((25 - size) / 5);
        ((TextView) findViewById(R.id.phr)).setWidth(metrics.heightPixels / size);
        ((TextView) findViewById(R.id.phr)).setHeight(metrics.heightPixels / size);
        ((TextView) findViewById(R.id.adstring)).setText(LocalizedStrings.adStrings[calendarType * buttonImages.length]);

        masjidEntries.clear();
        // Up to five saved masjids, "masjid0" to "masjid4"; empty entries are skipped.
        for (int i = 0; i < 5; i++) {
            if (!prefs.getString("masjid" + i, "").equals("")) masjidEntries.add(prefs.getString("masjid" + i, ""));
        }
        showMasjids();
        today(findViewById(R.id.today));
        startCountdown();
    }

    /**
     * Shows today; called with the listtitle view (after a tap in the full list) it keeps the
     * selected month and only brings back its day's events.
     */
    public void today(View view) {
        // Re-showing selected keeps the current month; any other view jumps to the current date.
        showMonth(view.getId() == R.id.listtitle ? selected : Calendar.getInstance());
    }

    /**
     * Shows the Hijri month of the given date with that date selected, its day's events and the
     * date in both calendars in the conversion fields; the header shows today by the same tables.
     */
    void showMonth(Calendar month) {
        // A fresh converter on every redraw, built before the header's own hijri(now) call.
        hijriConverter = new HijriCalendar(this);
        Calendar now = Calendar.getInstance();
        // The header always shows today, whichever month is selected below.
        int[] h = hijri(now);
        ((TextView) findViewById(R.id.gcounter)).setText(h[2] + " " + hijriName(h[1]) + " " + era() + " " + h[0]);
        ((TextView) findViewById(R.id.gdate)).setText(DateFormatSymbols.getInstance().getWeekdays()[now.get(Calendar.DAY_OF_WEEK)]
                + ", " + gregorianText(now));
        ((TextView) findViewById(R.id.phr)).setText(hijriName(h[1]) + "\n" + h[2]);
        // A copy, so later edits to the caller's Calendar, or the clone-and-set steps in
        // updateDateField, never move the selection.
        selected = (Calendar) month.clone();
        h = hijri(selected);
        hijriYear = h[0];
        hijriMonth = h[1];
        hijriDay = h[2];
        // Month length as the difference of two day numbers, e.g. 30 when the next month's first
        // day lies 30 days later.
        monthLength = hijriLength(hijriYear, hijriMonth);
        ArrayList<String[]> events = events();

        ((TextView) findViewById(R.id.day)).setText("" + selected.get(Calendar.DATE));
        ((TextView) findViewById(R.id.monthtext)).setText(LocalizedStrings.gregorianMonthNames[calendarType * 12 + selected.get(Calendar.MONTH)]);
        ((TextView) findViewById(R.id.year)).setText("" + selected.get(Calendar.YEAR));
        ((TextView) findViewById(R.id.day1)).setText("" + hijriDay);
        ((TextView) findViewById(R.id.month1txt)).setText(hijriName(hijriMonth));
        ((TextView) findViewById(R.id.year1)).setText("" + hijriYear);
        ((TextView) findViewById(R.id.monthtitle)).setText(hijriName(hijriMonth) + " " + hijriYear);

        // Weekday names, blanks up to the first day's weekday, then "hijri day\ngregorian day".
        HashSet<String> marked = new HashSet<>();
        // Event dates use the names of block 0 of hijriMonthNames, whatever the language, so the
        // grid and day matches below build their keys from that block too.
        for (String[] event : events) marked.add(event[0]);
        gridAdapter.clear();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) gridAdapter.add(weekdays[i]);
        // The Gregorian date of the Hijri month's first day. It sets both how many blanks come
        // first and the Gregorian number in each cell.
        Calendar day = gregorian(hijriConverter.hijriToDayNumber(hijriYear, hijriMonth, 1));
        for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) gridAdapter.add("");
        // For a month starting on Tuesday, two blanks follow the seven headers, so the count is 9
        // and Hijri day 5 lands in cell 9 + 5 - 1 = 13.
        selectedCell = gridAdapter.getCount() + hijriDay - 1;
        // Moves the Gregorian date forward together with the Hijri day, so each cell reads like
        // "5•\n12".
        for (int i = 1; i <= monthLength; i++, day.add(Calendar.DATE, 1)) {
            gridAdapter.add(i + (marked.contains(LocalizedStrings.hijriMonthNames[hijriMonth - 1] + " " + i) ? "•" : "")
                    + "\n" + day.get(Calendar.DATE));
        }

        // Row 0 shares the app (or, on a day without events, opens the full list).
        calendarEvents.clear();
        String key = LocalizedStrings.hijriMonthNames[hijriMonth - 1] + " " + hijriDay;
        // Matches only on "Month day", so user events, whose stored year is never compared, come
        // back every Hijri year.
        for (String[] event : events) {
            if (event[0].equals(key)) {
                MessageItem item = new MessageItem(event[1], event[2], 15);
                calendarEvents.add(item);
                // Records the pref key of a user event so delete can find it; built-in events
                // carry null and are never deletable.
                if (event[3] != null) userKeys.put(item, Integer.valueOf(event[3]));
            }
        }
        boolean none = calendarEvents.isEmpty();
        // The header row goes in at index 0. This is why selectedItem adds 1 when reading from
        // this list.
        calendarEvents.add(0, new MessageItem(none ? "No events on this day: tap for all events"
                : LocalizedStrings.adStrings[calendarType * 4 + 3], "", 13));
        ListView list = (ListView) findViewById(R.id.eventlist);
        list.setAdapter(dayAdapter);
        // A day with no events only has the header row, so a tap on it opens the full list instead
        // of a row's text.
        list.setOnItemClickListener(none ? new WidgetShowListClickListener(this) : new WidgetItemClickListener(this));
        // Removes the long-press handler that showfull installs, since the same list view is
        // shared.
        list.setOnItemLongClickListener(null);
        ((TextView) findViewById(R.id.listtitle)).setText(hijriDay + " " + hijriName(hijriMonth) + " " + hijriYear
                + "  |  " + gregorianText(selected));
    }

    /**
     * Shows every event of the selected Hijri year by date; a tap shows its month
     * (WidgetDateClickListener), a long press its text (WidgetItemClickListener2).
     */
    public void showfull(View view) {
        allEvents.clear();
        eventTimes.clear();
        for (String[] event : events()) {
            // Every event is placed in the selected Hijri year, user events included.
            int m = monthOf(event[0]), d = dayOf(event[0]);
            long time = hijriConverter.hijriToDayNumber(hijriYear, m, d);
            MessageItem item = new MessageItem(event[2], d + " " + hijriName(m) + " " + hijriYear + "  |  "
                    + gregorianText(gregorian(time)), 14);
            // Insertion into the sorted eventTimes. The loop passes over equal times, so events on
            // the same day keep the order events() gives them. With times [5, 9, 9], a new 9 goes
            // at index 3.
            int position = 0;
            while (position < eventTimes.size() && eventTimes.get(position) <= time) position++;
            allEvents.add(position, item);
            eventTimes.add(position, time);
            if (event[3] != null) userKeys.put(item, Integer.valueOf(event[3]));
        }
        ListView list = (ListView) findViewById(R.id.eventlist);
        list.setAdapter(fullAdapter);
        list.setOnItemClickListener(new WidgetDateClickListener(this));
        final WidgetItemClickListener2 textListener = new WidgetItemClickListener2(this);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                // The long press reuses the text listener and returns true, so the same press does
                // not also count as a tap.
                textListener.onItemClick(parent, row, position, id);
                return true;
            }
        });
        ((TextView) findViewById(R.id.listtitle)).setText("All events, " + hijriYear);
        if (adEnabled) {
            // Prefers the content ad and falls back to the app-install ad. This code never checks
            // whether either one has been loaded.
            populateAdView(null, nativeAd != null ? nativeAd : nativeAppAd, R.id.NadView);
            findViewById(R.id.NadView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every event as {"Month day", title, text, pref key or null}: the built-in events (or the
     * remote list that replaces them, as the widgets take it), then the user's own.
     */
    ArrayList<String[]> events() {
        String[] dates = LocalizedStrings.eventDates, details = LocalizedStrings.eventDetails;
        try {
            // Remote lists cached by RemoteConfigSaver; "[]" stands in when nothing is cached.
            JSONArray remoteDates = new JSONArray(prefs.getString("fbeventslist", "[]"));
            JSONArray remoteDetails = new JSONArray(prefs.getString("fbeventdetails", "[]"));
            // The remote lists replace the built-in ones only when there are at least as many
            // dates and exactly one detail per date per language. With 20 dates and L languages,
            // that means 20 × L details.
            if (remoteDates.length() >= dates.length
                    && remoteDates.length() * LocalizedStrings.languageNames.length == remoteDetails.length()) {
                dates = new String[remoteDates.length()];
                details = new String[remoteDetails.length()];
                for (int i = 0; i < dates.length; i++) dates[i] = remoteDates.getString(i);
                for (int i = 0; i < details.length; i++) details[i] = remoteDetails.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String[]> events = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) {
            // Details are laid out one language block after another, so this language's text for
            // date i sits at calendarType × dates.length + i. The title is the text up to its
            // first ":\n".
            String text = details[calendarType * dates.length + i];
            events.add(new String[]{dates[i], text.substring(0, text.indexOf(":\n")), text, null});
        }
        // User events sit under the keys "0", "1", ... with no gaps, and the first empty key ends
        // the scan. addEvent and delete both keep to this.
        for (int k = 0; !prefs.getString("" + k, "").equals(""); k++) {
            String event = prefs.getString("" + k, "");
            String title = event.substring(0, event.indexOf("\n@*"));
            // A stored "Meeting\n@*09:05 AH 1447- Ramadhan 21" gives the date "Ramadhan 21", the
            // title "Meeting" and the text "Meeting\n09:05 AH 1447".
            events.add(new String[]{event.substring(event.lastIndexOf("- ") + 2), title,
                    title + "\n" + event.substring(event.indexOf("\n@*") + 3, event.lastIndexOf("- ")), "" + k});
        }
        return events;
    }

    /** Stores a new user event on the selected Hijri date, at the chosen time. */
    public void addEvent(View view) {
        EditText title = (EditText) findViewById(R.id.evtitle);
        if (title.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Write a title for the event", Toast.LENGTH_SHORT).show();
            return;
        }
        int k = 0;
        while (!prefs.getString("" + k, "").equals("")) k++;
        // Written in the "title\n@*HH:MM AH year- Month day" form that events() parses. The month
        // name comes from block 0 so it matches the grid's keys. commit writes synchronously, so
        // showMonth below already sees the new event.
        prefs.edit().putString("" + k, title.getText().toString().trim() + "\n@*"
                + String.format(Locale.ENGLISH, "%02d:%02d", hour, minute) + " AH " + hijriYear + "- "
                + LocalizedStrings.hijriMonthNames[hijriMonth - 1] + " " + hijriDay).commit();
        title.setText("");
        showMonth(selected);
    }

    /** Opens the text of a row: of the day's events (fromDayList) or of the full list. */
    void showOptions(int position, boolean fromDayList) {
        ready = fromDayList;
        selectedIndex = position;
        adPopup = popup(R.layout.popup_text);
        handler2.post(new TextPopupRunnable(this));
    }

    MessageItem selectedItem() {
        // Row 0 of calendarEvents is the header, so position p in the day list is calendarEvents[p
        // + 1].
        return ready ? calendarEvents.get(selectedIndex + 1) : allEvents.get(selectedIndex);
    }

    /** Removes the selected user event, keeping the keys "0", "1", ... contiguous. */
    public void delete(View view) {
        // Null for built-in events, in which case nothing is removed and the popup just closes.
        Integer key = userKeys.get(selectedItem());
        if (key != null) {
            SharedPreferences.Editor editor = prefs.edit();
            int k = key;
            // Moves every later event down by one key and then removes the old last key. Deleting
            // key 1 out of 0 to 3 copies 2 into 1 and 3 into 2, then removes 3.
            for (; !prefs.getString("" + (k + 1), "").equals(""); k++) {
                editor.putString("" + k, prefs.getString("" + (k + 1), ""));
            }
            editor.remove("" + k).commit();
            showMonth(selected);
            // Rebuilds the full list as well when the deleted row came from it.
            if (!ready) showfull(view);
        }
        dismiss(view);
    }

    /** Shares the selected event's text, or the app when no event is selected. */
    public void shareme(View view) {
        String text;
        if (selectedIndex == null || selectedIndex < 0) {
            text = LocalizedStrings.adStrings[calendarType * 4 + 3] + ": https://play.google.com/store/apps/details?id="
                    + getPackageName();
        } else {
            // Both branches give the full event text: day-list rows hold it as their subtext, and
            // full-list rows as their title.
            text = ready ? selectedItem().getSubtext() : selectedItem().getTitle();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, LocalizedStrings.languageLabels[calendarType * 6 + 3]));
    }

    /** Opens the list popup of a conversion field or of the event time. */
    public void pick(View view) {
        datePopup = popup(R.layout.popup_list);
        // The populator gets the field id together with the selected Gregorian month (1 to 12) and
        // year.
        handler2.post(new WidgetPopupPopulator(this, view.getId(), selected.get(Calendar.MONTH) + 1, selected.get(Calendar.YEAR)));
    }

    /**
     * Takes the row chosen in a field's list: the time of a new event, or a day, month or year of
     * either calendar, which shows that date in both.
     */
    void updateDateField(int position, int type) {
        // Each case below starts from a copy of the selection and changes only the picked part.
        datePopup.dismiss();
        Calendar date = (Calendar) selected.clone();
        switch (type) {
            case R.id.chhour:
                // Row 0 is hour 1.
                hour = position + 1;
                ((TextView) findViewById(type)).setText("" + hour);
                return;
            case R.id.chmin:
                minute = position;
                ((TextView) findViewById(type)).setText(String.format(Locale.ENGLISH, "%02d", minute));
                return;
            case R.id.day:
                date.set(Calendar.DATE, position + 1);
                break;
            case R.id.monthtext:
                // Moves to day 1 before changing the month, so the month change cannot roll over
                // into the next month. The day is then clamped: 31 January with February picked
                // gives min(31, 28) = 28.
                date.set(Calendar.DATE, 1);
                date.set(Calendar.MONTH, position);
                date.set(Calendar.DATE, Math.min(selected.get(Calendar.DATE), date.getActualMaximum(Calendar.DATE)));
                break;
            case R.id.year:
                // Row 0 is the year 622.
                date.set(Calendar.YEAR, 622 + position);
                break;
            case R.id.day1:
                date = gregorian(hijriConverter.hijriToDayNumber(hijriYear, hijriMonth, position + 1));
                break;
            case R.id.month1txt:
                date = gregorian(hijriConverter.hijriToDayNumber(hijriYear, position + 1,
                        Math.min(hijriDay, hijriLength(hijriYear, position + 1))));
                break;
            case R.id.year1:
                date = gregorian(hijriConverter.hijriToDayNumber(position + 1, hijriMonth,
                        Math.min(hijriDay, hijriLength(position + 1, hijriMonth))));
                break;
        }
        showMonth(date);
    }

    public void language(View view) {
        datePopup = popup(R.layout.popup_list);
        handler2.post(new LanguagePopupRunnable(this));
    }

    /** Opens the region help. */
    public void help(View view) {
        datePopup = popup(R.layout.popup_rest);
        handler2.post(new PopupRunnable(this));
    }

    /** Chooses the calendar region (the month-length table HijriCalendar reads) and fetches it. */
    public void region(View view) {
        // The button's tag holds the region index as text, the same index refresh2 highlights.
        int method = Integer.parseInt((String) view.getTag());
        prefs.edit().putInt("calmeth", method).commit();
        refresh2();
        // Fetches the month table for this region's key, which MonthTableSaver then stores.
        String key = hijriConverter.calendarKeys[method];
        FirebaseDatabase.getInstance().getReference("months").child(key)
                .addListenerForSingleValueEvent(new MonthTableSaver(this, key));
    }

    /** Opens the rest popup, whose ok starts locating. */
    public void locate(View view) {
        adPopup = popup(R.layout.popup_rest);
        handler2.post(new LocationPopupUpdater(this));
    }

    /** The ok of the rest popup starts locating; that of the update notice opens the store page. */
    public void okay(View view) {
        // Tells the location prompt's ok apart from the update notice's ok by comparing the tapped
        // view itself.
        if (adPopup != null && view == adPopup.getContentView().findViewById(R.id.ok)) {
            adPopup.dismiss();
            startLocating();
        } else {
            datePopup.dismiss();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        }
    }

    public void dismiss(View view) {
        if (datePopup != null) datePopup.dismiss();
        if (adPopup != null) adPopup.dismiss();
    }

    /** Asks GPS and the network for a fix: the network for 20 seconds, GPS for a minute. */
    void startLocating() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. When permission is granted, onRequestPermissionsResult calls this
            // method again.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Both providers report to their own listeners, with no minimum time or distance.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        // The delayed tasks go on handler2, so onDestroy removing its callbacks also cancels them.
        handler2.postDelayed(new LocationRemoveTask(this), 20000);
        handler2.postDelayed(new LocationStopTask(this), 60000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) startLocating();
    }

    /**
     * Stores the fix for the prayer times and widgets, restarts the countdown, and looks up the
     * nearby masjids of its admin area.
     */
    void saveLocation() {
        // Saved as strings, the form startCountdown reads them back in.
        prefs.edit().putString("Latitude", "" + latitude).putString("Longitude", "" + longitude).commit();
        startCountdown();
        try {
            // Uses the first geocoder result. An empty list throws IndexOutOfBoundsException,
            // which, like a network failure, ends the method without a lookup.
            adminArea = geocoder.getFromLocation(latitude, longitude, 1).get(0).getAdminArea();
        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        if (!paused && adminArea != null) handler2.post(new MosqueLookupTask(this));
    }

    void showMasjids() {
        StringBuilder text = new StringBuilder();
        // One masjid per line; trim drops the last newline.
        for (String masjid : masjidEntries) text.append(masjid).append('\n');
        ((TextView) findViewById(R.id.masjids)).setText(text.toString().trim());
    }

    /** Writes the masjids of the last lookup as JSON to masjids.json in the app's files. */
    void writeFile(String data) {
        // Replaces the file each time, since MODE_PRIVATE does not append.
        try (FileOutputStream out = openFileOutput("masjids.json", MODE_PRIVATE)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads the app's remote document: event lists, month-length tables, limits and flags. */
    void listenForEvents() {
        FirebaseDatabase.getInstance().getReference("calendar").addListenerForSingleValueEvent(new RemoteConfigSaver(this));
    }

    /**
     * Counts down to the next prayer (Fajr, Dhuhr, Asr, Maghrib, Isha; after Isha tomorrow's
     * Fajr), from the saved place, or the last saved times when they cannot be computed.
     */
    void startCountdown() {
        if (countdown != null) countdown.cancel();
        Calendar now = Calendar.getInstance();
        // Uses the saved place, or the given fallback coordinates when none has been saved yet.
        String[] times = PrayerTimeCalculator.getPrayerTimes(this, now, Double.valueOf(prefs.getString("Latitude", "24.4683")),
                Double.valueOf(prefs.getString("Longitude", "39.6108"))).split(",");
        // Falls back to the last saved comma-separated times when the computed string has fewer
        // than 7 fields. With neither, no countdown runs.
        if (times.length < 7) times = prefs.getString("prayer_time", "").split(",");
        if (times.length < 7) return;
        // Takes the first prayer time still ahead. Indices 0 to 4 are today's prayers, and k = 5
        // wraps to index 0 (Fajr) on the next day, so at 23:00 the count runs to tomorrow's Fajr.
        for (int k = 0; k < 6; k++) {
            int minutes = PrayerTimeSetting.minutes(times[PrayerStatus.timeFields[k % 5]].trim());
            Calendar at = (Calendar) now.clone();
            // The time is in minutes after midnight, e.g. 330 becomes 05:30.
            at.set(Calendar.HOUR_OF_DAY, minutes / 60);
            at.set(Calendar.MINUTE, minutes % 60);
            at.set(Calendar.SECOND, 0);
            if (k == 5) at.add(Calendar.DATE, 1);
            if (at.after(now)) {
                countdown = new TickCountdown(this, at.getTimeInMillis() - now.getTimeInMillis(), 1000,
                        LocalizedStrings.prayerNames[calendarType * 6 + k % 5]);
                countdown.start();
                return;
            }
        }
    }

    /**
     * Home-screen native ads go straight to NadView; the other two kinds are kept for the full
     * list. Each is loaded only while its remote flag ("homenat", "native") allows it.
     */
    void loadAds() {
        AdRequest request = new AdRequest.Builder().build();
        // Both flags default to true, so ads load until the remote document turns them off.
        if (prefs.getBoolean("homenat", true)) {
            new AdLoader.Builder(this, AD_UNIT).forContentAd(new WidgetContentAdListener(this))
                    .withAdListener(new WidgetAdListener(this)).build().loadAd(request);
            new AdLoader.Builder(this, AD_UNIT).forAppInstallAd(new WidgetNativeAdListener(this))
                    .withAdListener(new WidgetAdFailListener(this)).build().loadAd(request);
        }
        if (prefs.getBoolean("native", true)) {
            new AdLoader.Builder(this, AD_UNIT).forContentAd(new ContentAdListener(this))
                    .withAdListener(new AdStatusListener(this)).build().loadAd(request);
            new AdLoader.Builder(this, AD_UNIT).forAppInstallAd(new AppInstallAdListener(this))
                    .withAdListener(new AdErrorListener(this)).build().loadAd(request);
        }
    }

    /** Fills the native_ad views inside adView, or inside the view viewId when adView is null. */
    void populateAdView(View adView, NativeAd ad, int viewId) {
        View view = adView != null ? adView : findViewById(viewId);
        ((TextView) view.findViewById(R.id.adheadline)).setText(ad.getHeadline());
        ((TextView) view.findViewById(R.id.adbody)).setText(ad.getBody());
        ((TextView) view.findViewById(R.id.adaction)).setText(ad.getCallToAction());
    }

    PopupWindow popup(int layout) {
        // 90 % of the screen width with content height. Being focusable, the popup takes the key
        // events, and outside taps can close it.
        PopupWindow popup = new PopupWindow(getLayoutInflater().inflate(layout, null), metrics.widthPixels * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /** The Hijri date {year, month, day} of c as formatHijri gives it (with the sunset rule). */
    int[] hijri(Calendar c) {
        String text = hijriConverter.formatHijri(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
        String key = text.substring(text.indexOf("- ") + 2);
        // For "AH 1447- Ramadhan 21", characters 3 up to the first "-" give 1447, and the part
        // after "- " gives the month and day. This relies on a three-character prefix.
        return new int[]{Integer.parseInt(text.substring(3, text.indexOf("-"))), monthOf(key), dayOf(key)};
    }

    /** The Gregorian date of a Hijri date counted as hijriToDayNumber (and eventTimes) count it. */
    Calendar gregorian(long hijriDays) {
        // Counts the Hijri day number from the day number of the date 622, 7, 15, and turns the
        // sum back into a Calendar.
        return hijriConverter.fromDayNumber(hijriDays + hijriConverter.toDayNumber(622, 7, 15));
    }

    int hijriLength(int year, int month) {
        // For month 12 this asks for month 13 of the same year.
        return (int) (hijriConverter.hijriToDayNumber(year, month + 1, 1) - hijriConverter.hijriToDayNumber(year, month, 1));
    }

    /** The month (1 to 12) of an event date "Month day" in formatHijri's spelling. */
    static int monthOf(String date) {
        int month = 0;
        while (!LocalizedStrings.hijriMonthNames[month].equals(date.substring(0, date.lastIndexOf(' ')))) month++;
        return month + 1;
    }

    static int dayOf(String date) {
        // The number after the last space, e.g. 21 from "Ramadhan 21".
        return Integer.parseInt(date.substring(date.lastIndexOf(' ') + 1));
    }

    /** The Hijri year's mark, as the widgets write it. */
    String era() {
        return calendarType % 9 == 1 ? "ھ" : calendarType == 2 ? "H" : "AH";
    }

    String hijriName(int month) {
        // Month 1 in language 2 is entry 2 × 12 + 0 = 24.
        return LocalizedStrings.hijriMonthNames[calendarType * 12 + month - 1];
    }

    String gregorianText(Calendar c) {
        // Uses this language's Gregorian month names rather than the system's, e.g. "12 <month>
        // 2025".
        return c.get(Calendar.DATE) + " " + LocalizedStrings.gregorianMonthNames[calendarType * 12 + c.get(Calendar.MONTH)]
                + " " + c.get(Calendar.YEAR);
    }
}
