/*
 * Runs a home-screen widget that lists the day's prayer times, colours the current one, tracks a
 * per-prayer status and can post a reminder notification. Every broadcast with an action arrives
 * in onReceive, which flips one setting in the "st_dcount" preferences and then redraws every
 * instance through onUpdate and updateWidget. updateWidget parses the stored time string, compares
 * it with the clock, updates alertStates and saves them back as "St0".."St7". It then wires the
 * buttons to broadcasts back to this class. The static fields are shared across these calls, so
 * prefs and language must be loaded before checkT or showPrayerNotification run.
 */
package app.dorravia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Calendar;

public class VerPrayertime extends AppWidgetProvider {

    /**
     * The "st_dcount" store, reassigned at the start of onReceive and updateWidget; checkT reads
     * it, so it must be set before checkT is called.
     */
    static SharedPreferences prefs;
    /**
     * alarmEnabled holds one sound flag per prayer, 0..5, read from keys named by prayerNames;
     * notifyWidgets decides whether a redraw also pokes the other widget providers.
     */
    static boolean alarmEnabled[] = {false, false, false, false, false, false}, notifyWidgets = true;
    /**
     * Slots 0..5 hold parsed times as "hh.mm am" strings; slots 6, 7 and 8 are copies of Fajr,
     * used as Isha's end, Tahajud's base and Tahajud's end.
     */
    static String prayerTimes[] = {"", "", "", "", "", "", "", "", ""};
    /**
     * Per-row status saved as "St" + row: 1 after a tap on the status button, 2 for a tap inside
     * the running interval (green), 3 for an interval that ended without one (red), 0 when
     * cleared.
     */
    static int alertStates[] = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Indexed by the "backg" preference, which onReceive keeps in 0..7.
     */
    static int backgrounds[] = {R.drawable.clasi4, R.drawable.clasi10, R.drawable.clasi2, R.drawable.clasi3, R.drawable.clasi11, R.drawable.clasi5, R.drawable.clasi9, R.drawable.clasi12};
    /**
     * Eight rows in order Fajr, none, Dhuhr, Asr, Magrib, Isha, none, Tahjud; slots 1 and 6 hold 0
     * and have no view.
     */
    static int rowViews[] = {R.id.Fajr, 0, R.id.Dhuhr, R.id.Asr, R.id.Magrib, R.id.Isha, 0, R.id.Tahjud};
    /**
     * Indexed by the "backmg" preference, which onReceive keeps in 0..9.
     */
    static int backImages[] = {R.drawable.kaaba, R.drawable.kubba, R.drawable.orangels, R.drawable.yelowls, R.drawable.makkahls, R.drawable.purplels, R.drawable.bluels, R.drawable.clearday, R.drawable.dayls, R.drawable.redls};

    /**
     * Parallel to rowViews, with 0 in the same two unused slots.
     */
    static int statusButtons[] = {R.id.Fajr1, 0, R.id.Dhuhr1, R.id.Asr1, R.id.Magrib1, R.id.Isha1, 0, R.id.Tahjud1};
    /**
     * Indexed by prayer 0..5, not by row, matching the "updatewidgeset" index.
     */
    static int soundButtons[] = {R.id.Fajr2, R.id.Dhuhr2, R.id.Asr2, R.id.Magrib2, R.id.Isha2, R.id.Tahjud2};
    /**
     * Multiplier into the LocalizedStrings tables; a value whose remainder mod 9 is 1 gets the
     * alternate notification layout, a reversed title order and Arabic am/pm letters.
     */
    static int language = 0;
    static NotificationManager nm = null;
    /**
     * Expects "hh:mm am" or "hh:mm pm" and returns it unchanged unless the 24-hour or language
     * settings ask for a rewrite.
     */
    public static String checkT(String time) {

        if (prefs.getBoolean("24hrs", false)) {
            int hour = Integer.valueOf(time.substring(0, 2));
            int min = Integer.valueOf(time.substring(3, 5));
            if (time.contains("pm")) hour += 12;
            // Moves the 12 o'clock hour: "12:30 pm" gives 24 then 36 % 24 = 12, and "12:15 am"
            // gives 24 % 24 = 0, so it prints "00:15".
            if (hour % 12 == 0) {
                hour += 12;
                hour = hour % 24;
            }
            time = ((hour < 10) ? "0" : "") + hour + ":" + ((min < 10) ? "0" : "") + min;
        }
        // In 24-hour mode the suffix is already gone, so only 12-hour text gets the Arabic
        // letters.
        if (prefs.getInt("language", 0) % 9 == 1) {
            time = time.replace("am", "ص");
            time = time.replace("pm", "م");
        }
        return time;
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
        }
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive is not called, so any broadcast with an action, including the system's
        // widget broadcasts, ends in the full redraw below.
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (intent.getAction() == null) return;
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        String intentString = intent.getAction();
        // Only removes the reminder, which uses id 1, and returns before any redraw.
        if (intentString.contains("stopnotify")) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(1);
            return;
        }


        // A redraw caused by an "updatewidget" broadcast does not forward that broadcast again.
        if ("updatewidget".equals(intent.getAction())) notifyWidgets = false;
        else notifyWidgets = true;

        if (intentString.contains("updatewidgeup")) {
            // The last character of the action is the index, so indexes stay single digits, 0..7.
            int ar = Integer.valueOf(intentString.substring(intentString.length() - 1, intentString.length()));
            alertStates[ar] = prefs.getInt("St" + ar, 0);
            // A tap sets 1 but keeps an existing 2; updateWidget then turns 1 into 2 or 3
            // depending on whether the interval is still running.
            alertStates[ar] = (alertStates[ar] == 2) ? 2 : 1;
            editor.putInt("St" + ar, alertStates[ar]);
            editor.commit();
        }
        if (intentString.contains("updatewidgeset")) {
            int ar = Integer.valueOf(intentString.substring(intentString.length() - 1, intentString.length()));
            // Toggles the sound flag stored under the prayer's name at index ar, 0..5.
            editor.putBoolean(LocalizedStrings.prayerNames[ar], !prefs.getBoolean(LocalizedStrings.prayerNames[ar], false));
            editor.commit();
        }
        if (intentString.contains("updatewidgelang")) {
            // "prwarn" gates the reminder notification; the widget shows "X" while it is off.
            editor.putBoolean("prwarn", !prefs.getBoolean("prwarn", true));
            editor.commit();
        }
        if (intentString.contains("updatewidgebackg")) {
            // Cycles through 0..7, the indexes of backgrounds.
            editor.putInt("backg", (prefs.getInt("backg", 0) + 1) % 8);
            editor.commit();
        }

        if (intentString.contains("updatewidgebackmg")) {
            // Cycles through 0..9, the indexes of backImages.
            editor.putInt("backmg", (prefs.getInt("backmg", 0) + 1) % 10);
            editor.commit();
        }

        if (intentString.contains("updatewidge24")) {
            editor.putBoolean("24hrs", !prefs.getBoolean("24hrs", false));
            editor.commit();
        }
        // Redraws every instance of this provider after any setting change.
        int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, VerPrayertime.class));
        onUpdate(context, mgr, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * prayer already includes the language * 6 offset into prayerNames, while language itself
     * comes from the last updateWidget.
     */
    public static void showPrayerNotification(Context context, int prayer) {
        Intent intent = new Intent(context, VerPrayertime.class);
        intent.setAction("stopnotify");
        // The stop button sends "stopnotify" back to onReceive, which cancels id 1.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent2 = new Intent(context, PrayerTimeSetting.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A request code of prayer + 1 keeps this separate from the request code 0 used for the stop
        // broadcast.
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, prayer + 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The alternate layout is chosen by the same mod-9 test used for the title order.
        int ll = (language % 9 == 1) ? R.layout.notifya : R.layout.notify;

        RemoteViews v = new RemoteViews(context.getPackageName(), ll);
        v.setInt(R.id.notify, "setBackgroundColor", 0xFFFF5555);
        v.setTextViewText(R.id.nottitle, LocalizedStrings.prayerNames[prayer] + " " + LocalizedStrings.prayerLabels[language]);
        if (language % 9 == 1)
            v.setTextViewText(R.id.nottitle, LocalizedStrings.prayerLabels[language] + " " + LocalizedStrings.prayerNames[prayer]);
        v.setTextViewText(R.id.nottext, LocalizedStrings.notifyTexts[language]);
        v.setOnClickPendingIntent(R.id.stop, pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "arz.iem" must exist on API 26+ before the builder below can post to it.
            NotificationChannel notificationChannel = new NotificationChannel("arz.iem", "Channel one", NotificationManager.IMPORTANCE_HIGH);
            //Boolean value to set if lights are enabled for Notifications from this Channel
            notificationChannel.enableLights(true);
            //Sets the color of Notification Light
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            //Sets whether notifications from these Channel should be visible on Lockscreen or not
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notific = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notific.createNotificationChannel(notificationChannel);

        }
        android.support.v4.app.NotificationCompat.Builder notificb = new android.support.v4.app.NotificationCompat.Builder(context, "arz.iem");
            notificb.setSmallIcon(R.drawable.ic_st);
            notificb.setDefaults(Notification.DEFAULT_ALL);
            notificb.setSound(notificationSound);
            notificb.setContentTitle(LocalizedStrings.prayerNames[prayer] + " " + LocalizedStrings.prayerLabels[language]);
            if (language % 9 == 1) notificb.setContentTitle(LocalizedStrings.prayerLabels[language] + " " + LocalizedStrings.prayerNames[prayer]);

            notificb.setContentText(LocalizedStrings.notifyTexts[language]);
            notificb.setContentIntent(pendingIntent);
        // From Honeycomb on, the custom view is used and tapping the body opens settings instead
        // of sending the stop broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notificb.setContent(v);
            notificb.setCustomBigContentView(v);
            notificb.setContentIntent(pendingIntent2);
        }
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 1 means each call replaces the previous reminder rather than stacking a
        // new one.
        nm.notify(1, notificb.build());
        }
    /**
     * Redraws one widget instance and, as a side effect, advances and saves alertStates and may
     * post the reminder.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ver_prayertime);
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        language = prefs.getInt("language", 0);
        // "backg" and "backmg" are only written as wrapped values, which keeps these indexes in
        // range.
        views.setInt(R.id.date, "setBackgroundResource", backgrounds[prefs.getInt("backg", 0)]);
        views.setInt(R.id.sts, "setBackgroundResource", backgrounds[prefs.getInt("backg", 0)]);
            views.setInt(R.id.backt, "setBackgroundResource", backImages[prefs.getInt("backmg", 0)]);

        views.setTextViewText(R.id.hrs, (prefs.getBoolean("24hrs", false)) ? "24" : "12");
        views.setTextViewText(R.id.lang, (prefs.getBoolean("prwarn", true)) ? "  " : "X");

        // Each icon shows the stored sound flag for prayers 0..5.
        for (int t = 0; t < 6; t++) {
            alarmEnabled[t] = prefs.getBoolean(LocalizedStrings.prayerNames[t], false);
            if (alarmEnabled[t]) views.setInt(soundButtons[t], "setImageResource", R.drawable.sound);
            else views.setInt(soundButtons[t], "setImageResource", R.drawable.nosound);
        }
        // Loads the saved states so the rules below can move them forward from the last pass.
        for (int a = 0; a < 8; a++) alertStates[a] = prefs.getInt("St" + a, 0);
        Calendar c = Calendar.getInstance();
        // gregorianMonthNames holds 12 entries per language. prayerNames holds 6 per language, and
        // prayerStatus holds 9.
        views.setTextViewText(R.id.date, c.get(Calendar.YEAR) + " " + LocalizedStrings.gregorianMonthNames[(c.get(Calendar.MONTH)) + prefs.getInt("language", 0) * 12] + " " + c.get(Calendar.DAY_OF_MONTH));
        String pTimes = prefs.getString("prayer_time", "");
        // A stored string counts as usable only when it has both ':' and ',' after the first
        // character; otherwise it is computed from the saved or default coordinates.
        if (pTimes.equals("") || pTimes.indexOf(":") < 1 || pTimes.indexOf(",") < 1) {
            Double latitude = Double.valueOf(prefs.getString("Latitude", "24.4683"));
            Double longitude = Double.valueOf(prefs.getString("Longitude", "39.6108"));
            pTimes = PrayerTimeCalculator.getPrayerTimes(context, Calendar.getInstance(), latitude, longitude);
        }
        // If even the computed string is unusable, the widget shows a hint and opens the settings
        // screen.
        if (pTimes.equals("") || !(pTimes.indexOf(":") > 0 && pTimes.indexOf(",") > 0)) {
            views.setTextViewText(R.id.sts, "no data, open application first");
            Intent intent = new Intent(context, PrayerTimeSetting.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {


            // Needs at least seven comma-separated "hh:mm am" fields: 0 Fajr, 1 kept but not
            // shown, 2 Dhuhr, 3 Asr, 4 Magrib, 5 skipped, 6 Isha.
            prayerTimes[0] = pTimes.substring(0, pTimes.indexOf(","));
            // "05:12 am" becomes "05.12 am" so that substring(0, 5) parses as the number 5.12.
            prayerTimes[0] = prayerTimes[0].replace(":", ".");
            views.setTextViewText(R.id.Fajr, LocalizedStrings.prayerNames[language * 6] + "\n" + checkT(pTimes.substring(0, pTimes.indexOf(","))));
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            prayerTimes[1] = pTimes.substring(0, pTimes.indexOf(","));
            prayerTimes[1] = prayerTimes[1].replace(":", ".");
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            prayerTimes[2] = pTimes.substring(0, pTimes.indexOf(","));
            prayerTimes[2] = prayerTimes[2].replace(":", ".");
            views.setTextViewText(R.id.Dhuhr, LocalizedStrings.prayerNames[language * 6 + 1] + "\n" + checkT(pTimes.substring(0, pTimes.indexOf(","))));
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            prayerTimes[3] = pTimes.substring(0, pTimes.indexOf(","));
            prayerTimes[3] = prayerTimes[3].replace(":", ".");
            views.setTextViewText(R.id.Asr, LocalizedStrings.prayerNames[language * 6 + 2] + "\n" + checkT(pTimes.substring(0, pTimes.indexOf(","))));
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            prayerTimes[4] = pTimes.substring(0, pTimes.indexOf(","));
            prayerTimes[4] = prayerTimes[4].replace(":", ".");
            views.setTextViewText(R.id.Magrib, LocalizedStrings.prayerNames[language * 6 + 3] + "\n" + checkT(pTimes.substring(0, pTimes.indexOf(","))));
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            // The second cut drops field 5, so Isha is whatever follows the sixth comma.
            pTimes = pTimes.substring(pTimes.indexOf(",") + 1);
            prayerTimes[5] = pTimes;
            prayerTimes[5] = prayerTimes[5].replace(":", ".");
            views.setTextViewText(R.id.Isha, LocalizedStrings.prayerNames[language * 6 + 4] + "\n" + checkT(pTimes));
            // Copies Fajr into slots 6 to 8 so the a + 1 lookups below have an end for Isha and
            // for Tahajud.
            prayerTimes[7] = prayerTimes[0];
            prayerTimes[6] = prayerTimes[0];
            prayerTimes[8] = prayerTimes[0];

            // Shows the Tahajud offset in minutes right after the Fajr name, for example "Fajr-30"
            // with the default.
            views.setTextViewText(R.id.Tahjud, LocalizedStrings.prayerNames[language * 6 + 5] + "\n" + LocalizedStrings.prayerNames[language * 6] + prefs.getInt("Tahajud+", -30));
            views.setInt(statusButtons[6], "setImageResource", R.drawable.blackc);

            for (int a = 0; a < 8; a++) {
                if (a != 1 && a != 6) {

                    // Clock as hours.minutes in a decimal, so 9:05 becomes 9.05; comparisons work
                    // because minutes stay below .60.
                    Double timeNow = Double.valueOf("" + c.get(Calendar.HOUR_OF_DAY) + "." + ((c.get(Calendar.MINUTE) < 10) ? "0" : "") + c.get(Calendar.MINUTE));
                    Double prayer1 = Double.valueOf(prayerTimes[a].substring(0, 5)) + ((prayerTimes[a].substring(6, 8).equals("pm")) ? 12 : 0);
                    Double prayer2 = Double.valueOf(prayerTimes[a + 1].substring(0, 5)) + ((prayerTimes[a + 1].substring(6, 8).equals("pm")) ? 12 : 0);

                    // "12:30 pm" is 24.30 and falls to 12.30 two lines down; "12:30 am" is 12.30
                    // and falls to 0.30 here.
                    prayer1 -= (prayer1 >= 12 && prayer1 < 13) ? 12 : 0;
                    prayer2 -= (prayer2 >= 12 && prayer2 < 13) ? 12 : 0;
                    prayer1 -= (prayer1 >= 24) ? 12 : 0;
                    prayer2 -= (prayer2 >= 24) ? 12 : 0;
                    // times before Fajr belong to the end of the previous day
                    timeNow = (timeNow < Double.valueOf(prayerTimes[0].substring(0, 5)) + ((prayerTimes[0].substring(6, 8).equals("pm")) ? 12 : 0)) ? timeNow + 24 : timeNow;
                    prayer1 = (prayer1 < Double.valueOf(prayerTimes[0].substring(0, 5)) + ((prayerTimes[0].substring(6, 8).equals("pm")) ? 12 : 0)) ? prayer1 + 24 : prayer1;
                    prayer2 = (prayer2 < Double.valueOf(prayerTimes[0].substring(0, 5)) + ((prayerTimes[0].substring(6, 8).equals("pm")) ? 12 : 0)) ? prayer2 + 24 : prayer2;

                    if (a == 7) {
                        // Fajr "04.50 am" gives 4 * 60 + 50 = 290 minutes; with -30 that is 260,
                        // so prayer1 = 0.20 + 4 + 24 = 28.20, with end 4.50 + 24 = 28.50.
                        Double tahajud = Double.valueOf(prayerTimes[a].substring(0, 3)) + ((prayerTimes[a].substring(6, 8).equals("pm")) ? 12 : 0);
                        tahajud *= 60;
                        tahajud += Double.valueOf(prayerTimes[a].substring(3, 5));
                        tahajud += prefs.getInt("Tahajud+", -30);
                        prayer1 = (tahajud % 60) / 100 + tahajud.intValue() / 60 + 24.0;
                    }


                    // Isha and Tahajud both end at the next day's Fajr, which reads as Fajr + 24
                    // on this scale.
                    if (a == 7 || a == 5) prayer2 += 24;
                    views.setInt(statusButtons[a], "setImageResource", R.drawable.blackcn);
                    views.setInt(rowViews[a], "setBackgroundColor", 0x55000000);
                    // Rows whose interval has not started keep the dim defaults set just above.
                    if (prayer1 <= timeNow) {
                        if (alertStates[a] == 1) {
                            if (prayer2 > timeNow) {
                                alertStates[a] = 2; //active time
                            } else {
                                alertStates[a] = 3; //prayer lost
                            }
                        }
                        if (prayer2 > timeNow) {
                            // Asr's state is read before the loop below zeroes it, so Fajr's own
                            // state is reset only on a pass where Asr still holds a nonzero state.
                            if (a == 0 && alertStates[3] > 0) alertStates[a] = 0;
                            // Clears every later row while one is running, except that Isha leaves
                            // Tahajud alone; rows past 5 clear nothing.
                            for (int s = a + 1; s < 8 && a < 6; s++) {
                                if (!(a == 5 && s == 7)) {
                                    alertStates[s] = 0;
                                }
                            }
                            // progress through the current interval, mapped to 60..219
                            int ii = (int) (((timeNow - prayer1) / (prayer2 - prayer1)) * 159) + 60;


                            if (alertStates[a] != 2) {
                                views.setTextViewText(R.id.sts, LocalizedStrings.prayerStatus[language * 9 + a] + " " + LocalizedStrings.prayerLabels[language]);
                                if (language % 9 == 1)
                                    views.setTextViewText(R.id.sts, LocalizedStrings.prayerLabels[language] + " " + LocalizedStrings.prayerStatus[language * 9 + a]);
                                // ii runs from 60 at the start to 219 at the end, so ii > 110
                                // means at least 51/159, about a third, of the interval has
                                // passed; for 13.00..16.00 at 14.30, ii = 68 + 60 = 128.
                                if (ii > 110 && prefs.getBoolean("prwarn", true)) {
                                    // rows 1 and 6 have no prayer name of their own
                                    showPrayerNotification(context, language * 6 + (a > 6 ? 5 : (a < 2) ? a : (a - 1)));
                                }

                            }
                            // Red is ii and green is 229 - ii, so the row fades from (60, 169)
                            // toward (219, 10) as the interval runs out.
                            views.setInt(rowViews[a], "setBackgroundColor", 0xFF000000 | ii << 16 | ((229 - ii) << 8));
                            views.setInt(statusButtons[a], "setImageResource", R.drawable.blackc);
                        } else if (alertStates[a] != 2) {
                            // An interval that ended without a 2 is marked red and stays 3 until a
                            // later interval clears it.
                            views.setInt(statusButtons[a], "setImageResource", R.drawable.redc);
                            alertStates[a] = 3;
                            views.setTextViewText(R.id.sts, "");
                            views.setInt(rowViews[a], "setBackgroundColor", 0x55000000);
                        }
                    }
                    // A green row suppresses the status text and, through the check above, the
                    // reminder.
                    if (alertStates[a] == 2) {
                        views.setInt(statusButtons[a], "setImageResource", R.drawable.greenc);
                        views.setTextViewText(R.id.sts, "");
                    }
                }
            }
        }

        // Saved after every pass, including the no-data branch, where the loaded states are
        // written back unchanged.
        SharedPreferences.Editor editor = prefs.edit();
        for (int a = 0; a < 8; a++)
            editor.putInt("St" + a, alertStates[a]);
        editor.commit();


        Intent intent = new Intent(context, VerPrayertime.class);
        Intent intent2 = new Intent(context, PrayerTimeSetting.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        // Every row opens settings; each status button sends its own "updatewidgeup" action with
        // the row index.
        for (int a = 0; a < 8; a++) {
            views.setOnClickPendingIntent(rowViews[a], pendingIntent2);
            intent.setAction("updatewidgeup" + a);
            // All of these broadcasts share the request code appWidgetId, so only the differing
            // action strings keep them from replacing one another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(statusButtons[a], pendingIntent);
        }
        for (int t = 0; t < 6; t++) {
            intent.setAction("updatewidgeset" + t);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(soundButtons[t], pendingIntent);
        }
        intent.setAction("updatewidgelang");
        views.setOnClickPendingIntent(R.id.lang, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        intent.setAction("updatewidgebackg");
        views.setOnClickPendingIntent(R.id.backg, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        intent.setAction("updatewidgebackmg");
        views.setOnClickPendingIntent(R.id.backmg, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        intent.setAction("updatewidge24");
        views.setOnClickPendingIntent(R.id.hrs, PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT));

        // Forwards an "updatewidget" broadcast to the two other providers unless this pass was
        // itself caused by one.
        if (notifyWidgets) {
            Intent intent44 = new Intent(context, PrayerStatus.class);
            intent44.setAction("updatewidget");
            PendingIntent pendingIntent44 = PendingIntent.getBroadcast(context, 0, intent44, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingIntent44.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
            intent44 = new Intent(context, VerPrayertimebig.class);
            intent44.setAction("updatewidget");
            pendingIntent44 = PendingIntent.getBroadcast(context, 0, intent44, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingIntent44.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // Nothing above reaches the screen until this single push of the built views.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


}
