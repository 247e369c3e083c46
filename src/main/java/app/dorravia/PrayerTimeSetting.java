/*
 * Reads the saved place, calculation settings and language from the shared preferences. It then
 * draws the prayer times of shownDate with showTimes, counts down to today's next prayer and posts
 * PrayerLocationLookupTask. Each tapped field opens one popup through openPopup and a helper
 * class; the chosen row comes back through applyTimeChoice, which commits the preference, redraws,
 * and for a sound plays a preview. Finding the place runs locate, then okay, which asks for the
 * location permission when needed, registers both listeners and posts two timed tasks to the
 * shared handler. The popup, the preview player and the countdown exist at most once each: each
 * replacement releases the old one, and onDestroy releases all three.
 */
package app.dorravia;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * The prayer-times screen: the times of a chosen date at the saved place, the place (typed or
 * located), the calculation method, per-prayer adjustments, reminders and azan sounds, the
 * language, a countdown to the next prayer and a native ad.
 */
public class PrayerTimeSetting extends Activity {
    /**
     * Row of every LocalizedStrings table, read once in onCreate. Each table holds a fixed count
     * of entries per language, so the index is multiplied by that count, as in l * 6 for names and
     * l * 15 for methods.
     */
    static int languageIndex;
    /**
     * Static, so the text shown in R.id.info at the next onCreate survives the activity being
     * recreated in the same process.
     */
    static String cachedAddress = "";
    SharedPreferences prefs;
    PopupWindow popup;
    DisplayMetrics displayMetrics;
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Read as strings in onCreate, falling back to fixed defaults when nothing is stored, and
     * replaced by save.
     */
    double latitude, longitude;
    LocationListener gpsListener, networkListener;
    /** Minute choices: rows 0 to 4 are the Tahajud offsets before Fajr, row 14 is 0. */
    int[] timeOffsets = {-120, -90, -60, -45, -30, -25, -20, -15, -10, -5, -4, -3, -2, -1, 0,
            1, 2, 3, 4, 5, 10, 15, 20, 25, 30, 45, 60, 90, 120, 150, 180};
    /** Parallel to AzanSvc.azanSounds: 3 is the phone's alarm tone and 12 a custom file. */
    int[] azanRawIds = {R.raw.qitaami, R.raw.azan21, R.raw.jazairi, 0, R.raw.pak, R.raw.mustapha,
            R.raw.madinah, R.raw.makkah, R.raw.hosari, R.raw.malay, R.raw.fajr, R.raw.aqsa, 0};
    /**
     * At most one preview plays: preview calls stop on every stop button first, which releases any
     * earlier player, and onDestroy releases the last one.
     */
    MediaPlayer player;
    /**
     * Indexed by prayer k like the id arrays below, so stopButtons[5] belongs to Tahajud.
     */
    int[] stopButtons = {R.id.faj4, R.id.duh4, R.id.asr4, R.id.mag4, R.id.ish4, R.id.tah4};

    // Per prayer, in the order of the preference keys Fajr, Dhuhr, Asr, Magrib, Isha, Tahajud.
    static final int[] TIME_IDS = {R.id.faj1, R.id.duh1, R.id.asr1, R.id.mag1, R.id.ish1, R.id.tah1};
    static final int[] ADJUST_IDS = {R.id.faj2, R.id.duh2, R.id.asr2, R.id.mag2, R.id.ish2, R.id.tah2};
    /**
     * Only five entries, since Tahajud takes no reminder; every loop over the six prayers guards
     * these with k < 5.
     */
    static final int[] REMIND_IDS = {R.id.faj2p, R.id.duh2p, R.id.asr2p, R.id.mag2p, R.id.ish2p};
    static final int[] SOUND_IDS = {R.id.faj3, R.id.duh3, R.id.asr3, R.id.mag3, R.id.ish3, R.id.tah3};

    /**
     * Created with the activity on the main thread, so the lookup and the location timeouts posted
     * to it run there.
     */
    final Handler handler = new Handler();
    /** The date whose times are shown. */
    final Calendar shownDate = Calendar.getInstance();
    /**
     * Cancelled before each replacement in startCountdown and in onDestroy, so only one timer
     * ticks.
     */
    CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prayer_time_setting);
        // The same file name is opened by Sadaqa and MyService, so they share these values with
        // this screen.
        prefs = getSharedPreferences(getString(R.string.stcount), MODE_PRIVATE);
        // checkT reads the 12/24-hour choice and the language from the widget's preferences
        VerPrayertime.prefs = prefs;
        languageIndex = prefs.getInt("language", 0);
        displayMetrics = getResources().getDisplayMetrics();
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // save stores only values that parsed as doubles, so these reads parse back what it wrote.
        latitude = Double.valueOf(prefs.getString("Latitude", "24.4683"));
        longitude = Double.valueOf(prefs.getString("Longitude", "39.6108"));
        gpsListener = new GpsLocationListener(this);
        networkListener = new NetLocationListener(this);

        // The labels table holds six entries per language; entries 0, 1, 2 and 4 are used here.
        int l = languageIndex;
        text(R.id.title).setText(LocalizedStrings.languageLabels[l * 6]);
        text(R.id.set).setText(LocalizedStrings.languageTitles[l]);
        text(R.id.locate).setText(LocalizedStrings.languageLabels[l * 6 + 1]);
        text(R.id.method).setText(LocalizedStrings.languageLabels[l * 6 + 2]);
        text(R.id.save).setText(LocalizedStrings.languageLabels[l * 6 + 4]);
        text(R.id.adjhead).setText(LocalizedStrings.adjustmentLabels[l]);
        text(R.id.soundhead).setText(LocalizedStrings.soundLabels[l]);
        text(R.id.editlat).setText(String.valueOf(latitude));
        text(R.id.editlongt).setText(String.valueOf(longitude));
        text(R.id.info).setText(cachedAddress);
        // The times are drawn before the lookup is posted, so they appear without waiting for it.
        showTimes();
        handler.post(new PrayerLocationLookupTask(this));

        // Both native ad formats are requested with one request; the loaded ad goes to the
        // listener of its format.
        new AdLoader.Builder(this, AHWidget.AD_UNIT)
                .forAppInstallAd(new PrayerAdLoader(this))
                .forContentAd(new PrayerContentAdLoader(this))
                .withAdListener(new AdStatusListener2(this))
                .build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Releasing the popup, timer and player here keeps them from outliving the window; dismiss
        // tolerates a null popup.
        dismiss(null);
        if (countdown != null) countdown.cancel();
        if (player != null) player.release();
        super.onDestroy();
    }

    TextView text(int id) {
        return (TextView) findViewById(id);
    }

    /**
     * Shows the date, the settings and the times of shownDate ("--:--" where they cannot be
     * computed), stores today's times for the widgets and counts down to the next prayer.
     */
    void showTimes() {
        int l = languageIndex;
        text(R.id.day).setText(String.valueOf(shownDate.get(Calendar.DAY_OF_MONTH)));
        text(R.id.month).setText(String.valueOf(shownDate.get(Calendar.MONTH) + 1));
        text(R.id.monthtext).setText(LocalizedStrings.gregorianMonthNames[l * 12 + shownDate.get(Calendar.MONTH)]);
        text(R.id.year).setText(String.valueOf(shownDate.get(Calendar.YEAR)));
        // There are fifteen method names per language; without a stored choice, method 4 is shown.
        text(R.id.method1).setText(LocalizedStrings.methodNames[l * 15 + prefs.getInt("method", 4)]);

        // An empty result splits into one empty field, so anything but seven fields shows "--:--"
        // everywhere.
        String[] times = PrayerTimeCalculator.getPrayerTimes(this, shownDate, latitude, longitude).split(",");
        boolean known = times.length == 7;
        text(R.id.sun1).setText(LocalizedStrings.prayerStatus[l * 9 + 1] + "  " + (known ? VerPrayertime.checkT(times[1]) : "--:--"));
        // Tahajud is stored as minutes relative to Fajr's field 0. With Fajr "04:45 am" (285) and
        // the default -30 it shows 255, "04:15 am"; with Fajr "00:20 am" and -60, format wraps -40
        // to 1400, "11:20 pm".
        int tahajud = prefs.getInt("Tahajud+", -30);
        for (int k = 0; k < 6; k++) {
            // The first six prayer names serve as the preference keys for every language, while l
            // * 6 + k gives the shown name.
            String key = LocalizedStrings.prayerNames[k];
            // PrayerStatus.timeFields maps prayer k to its field among the seven; Tahajud (k = 5)
            // is derived from Fajr instead.
            String time = !known ? "--:--" : VerPrayertime.checkT(k < 5 ? times[PrayerStatus.timeFields[k]]
                    : format(minutes(times[0]) + tahajud));
            text(TIME_IDS[k]).setText(LocalizedStrings.prayerNames[l * 6 + k] + "\n" + time);
            if (k < 5) {
                text(ADJUST_IDS[k]).setText("" + prefs.getInt(key + "+", 0));
                text(REMIND_IDS[k]).setText("" + prefs.getInt(key + "+p", 0));
            }
            // The sound table holds one name per azanRawIds entry per language; Fajr defaults to
            // choice 10, the others to choice 0.
            text(SOUND_IDS[k]).setText(LocalizedStrings.soundNames[l * azanRawIds.length
                    + prefs.getInt(key + "Azan", k == 0 ? 10 : 0)]);
        }
        // Tahajud's list shows its minutes after Fajr's name, as PopupListPopulator does
        text(R.id.tah2).setText(LocalizedStrings.prayerNames[l * 6] + tahajud);

        // Today's times are computed apart from shownDate, so the stored "prayer_time" and the
        // countdown stay on today while another date is shown. An empty result skips both.
        String today = PrayerTimeCalculator.getPrayerTimes(this, Calendar.getInstance(), latitude, longitude);
        if (today.length() > 0) {
            prefs.edit().putString("prayer_time", today).commit();
            startCountdown(today.split(","));
        }
    }

    /** Counts down in adtext to the next of today's prayers, or to Fajr after Isha. */
    void startCountdown(String[] today) {
        if (countdown != null) countdown.cancel();
        Calendar now = Calendar.getInstance();
        // Seconds since local midnight, compared with each prayer's minutes times 60.
        int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        // Without a later prayer today, the target is Fajr (k = 0) tomorrow: Fajr's seconds plus
        // one day of 86400.
        int next = 0, at = minutes(today[0]) * 60 + 86400;
        // Walking from Isha down to Fajr, the last hit is the earliest prayer still ahead. At 1:00
        // pm (46800 s), with Dhuhr at 12:15 pm (44100) and Asr at 3:30 pm (54000), Isha, Magrib
        // and Asr hit but Dhuhr does not, so next is Asr, 7200 s away.
        for (int k = 4; k >= 0; k--) {
            int time = minutes(today[PrayerStatus.timeFields[k]]) * 60;
            if (time > seconds) {
                next = k;
                at = time;
            }
        }
        // The duration is in milliseconds and ticks every second; the timer gets the next prayer's
        // name in the shown language.
        countdown = new AdCountdownTimer(this, (at - seconds) * 1000L, 1000,
                LocalizedStrings.prayerNames[languageIndex * 6 + next]).start();
    }

    /** Minutes after midnight of an "hh:mm am" time. */
    static int minutes(String time) {
        // Hour 12 becomes 0 through % 12 so that am and pm add cleanly: "12:30 am" is 30, "12:30
        // pm" is 750, and "07:05 pm" is 420 + 720 + 5 = 1145. It expects a two-digit hour at
        // positions 0 to 1 and minutes at 3 to 4.
        return Integer.valueOf(time.substring(0, 2)) % 12 * 60 + (time.endsWith("pm") ? 720 : 0)
                + Integer.valueOf(time.substring(3, 5));
    }

    /** Minutes after midnight, wrapped into one day, as "hh:mm am". */
    static String format(int minutes) {
        // Adding 1440 before the second modulo brings negative values into the day: -40 gives 1400
        // and 1500 gives 60.
        minutes = (minutes % 1440 + 1440) % 1440;
        // Hour 0 prints as 12, so 30 becomes "12:30 am" and 750 becomes "12:30 pm", the reverse of
        // minutes.
        int hour = minutes / 60 % 12;
        // Locale.US keeps ASCII digits whatever the device language, so minutes can parse the
        // result again.
        return String.format(Locale.US, "%02d:%02d %s", hour == 0 ? 12 : hour, minutes % 60, minutes < 720 ? "am" : "pm");
    }

    /** Stores the typed place and shows its times; a value that is not a number changes nothing. */
    public void save(View view) {
        double lat, lng;
        // Both values are parsed before anything changes, so a bad longitude leaves the latitude
        // untouched too.
        try {
            lat = Double.parseDouble(text(R.id.editlat).getText().toString());
            lng = Double.parseDouble(text(R.id.editlongt).getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Latitude and longitude must be numbers", Toast.LENGTH_SHORT).show();
            return;
        }
        latitude = lat;
        longitude = lng;
        // Stored as strings because onCreate reads them with getString.
        prefs.edit().putString("Latitude", "" + lat).putString("Longitude", "" + lng).commit();
        showTimes();
        // The lookup is posted again so that it follows the new place.
        handler.post(new PrayerLocationLookupTask(this));
    }

    /** Replaces any open popup with a new one of the layout, filled by its helper. */
    void openPopup(int layout) {
        dismiss(null);
        // The popup is 90 percent of the screen width, as tall as its content, and focusable; it
        // is only built here, not shown.
        popup = new PopupWindow(getLayoutInflater().inflate(layout, null), displayMetrics.widthPixels * 9 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * The View argument lets layouts use it as a click handler; it may be null.
     */
    public void dismiss(View view) {
        if (popup != null) popup.dismiss();
        popup = null;
    }

    /** Opens the list of the tapped field: date, method, adjustment, reminder or azan sound. */
    public void showList(View view) {
        openPopup(R.layout.popup_list);
        new PopupListPopulator(this, view.getId()).run();
    }

    public void language(View view) {
        openPopup(R.layout.popup_list);
        new PopupListLoader(this).run();
    }

    /** Asks whether to find the place; its ok calls okay. */
    public void locate(View view) {
        openPopup(R.layout.popup_rest);
        new PrayerPopupUpdater(this).run();
    }

    /** Listens for a network and a GPS fix, each saved by its listener, for at most a minute. */
    public void okay(View view) {
        dismiss(view);
        // From Android 6 on, location needs a runtime grant. The request returns through
        // onRequestPermissionsResult, which calls okay again after a grant; a refusal leaves
        // nothing running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A time and distance of zero ask for every update the provider delivers.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        // LocationCleanupTask runs 20 seconds later and PrayerStopLocationUpdates 60 seconds
        // later, both on the main thread; each call of okay posts both again.
        handler.postDelayed(new LocationCleanupTask(this), 20000);
        handler.postDelayed(new PrayerStopLocationUpdates(this), 60000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code is accepted, and only the first result, fine location, is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) okay(null);
    }

    /** Applies the row chosen in the list that viewId opened, then shows the times again. */
    void applyTimeChoice(int row, int viewId) {
        int year = shownDate.get(Calendar.YEAR), month = shownDate.get(Calendar.MONTH);
        int day = shownDate.get(Calendar.DAY_OF_MONTH);
        // List rows count from 0: day row 0 is the 1st, month rows match Calendar's 0-based
        // months, and year row r is year r + 1.
        if (viewId == R.id.day) day = row + 1;
        if (viewId == R.id.monthtext) month = row;
        if (viewId == R.id.year) year = row + 1;
        // A day past the end of the new month becomes its last day
        shownDate.set(year, month, 1);
        shownDate.set(Calendar.DAY_OF_MONTH, Math.min(day, shownDate.getActualMaximum(Calendar.DAY_OF_MONTH)));

        SharedPreferences.Editor editor = prefs.edit();
        // Any of the four method views opens the same list, so all of them store the row as
        // "method".
        if (viewId == R.id.method || viewId == R.id.method1 || viewId == R.id.methdrop || viewId == R.id.methdrop1)
            editor.putInt("method", row);
        for (int k = 0; k < 6; k++) {
            String key = LocalizedStrings.prayerNames[k];
            // Adjustments and reminders store the minutes of the row, not the row itself: row 0 is
            // -120 and row 14 is 0.
            if (viewId == ADJUST_IDS[k]) editor.putInt(key + "+", timeOffsets[row]);
            if (k < 5 && viewId == REMIND_IDS[k]) editor.putInt(key + "+p", timeOffsets[row]);
            if (viewId == SOUND_IDS[k]) {
                editor.putInt(key + "Azan", row);
                preview(row, k);
            }
        }
        // Editor changes stay invisible until commit, so it must come before showTimes reads them
        // again.
        editor.commit();
        dismiss(null);
        showTimes();
    }

    /** Plays the azan choice as AzanSvc will, with prayer k's stop button shown meanwhile. */
    void preview(int row, int k) {
        // Releases any playing preview and hides all six stop buttons before starting another.
        for (int id : stopButtons) stop(findViewById(id));
        // Each prayer has its own custom file, numbered from 1, in the app's private "azan"
        // directory.
        File custom = new File(getDir("azan", MODE_PRIVATE), "custom_" + (k + 1) + ".mp3");
        // Without its custom file, choice 12 plays the first sound
        Uri sound = row == 3 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                : row == 12 && custom.exists() ? Uri.fromFile(custom)
                : Uri.parse("android.resource://" + getPackageName() + "/" + azanRawIds[row == 12 ? 0 : row]);
        try {
            player = new MediaPlayer();
            player.setDataSource(this, sound);
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            // prepare runs synchronously, so start can follow it directly.
            player.prepare();
            player.start();
            // The stop button appears only once playback has started.
            findViewById(stopButtons[k]).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure, stop releases the partly built player and keeps the button
            // hidden.
            stop(findViewById(stopButtons[k]));
        }
    }

    /** Ends the azan preview. */
    public void stop(View view) {
        // The view must not be null, because it is hidden even when nothing plays.
        if (player != null) player.release();
        player = null;
        view.setVisibility(View.INVISIBLE);
    }

    /** Fills the ad's views inside adView, or inside the view viewId when adView is null. */
    void populateAdView(View adView, NativeAd ad, int viewId) {
        // The given or found view must hold the three ad text views.
        if (adView == null) adView = findViewById(viewId);
        ((TextView) adView.findViewById(R.id.adheadline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.adbody)).setText(ad.getBody());
        ((TextView) adView.findViewById(R.id.adaction)).setText(ad.getCallToAction());
    }
}
