/*
 * Drives a home-screen widget that shows the day's prayer times and keeps a status for each
 * prayer. updateWidget reads display settings and a comma-separated time string from shared
 * preferences, recomputing that string through PrayerTimeCalculator when it is missing or
 * malformed. It then colours the current prayer's row by elapsed time, resolves taps into
 * statuses, may post a reminder through showNotification, saves the statuses and wires each button
 * to a broadcast back to this class. onReceive turns those broadcasts into preference changes and
 * redraws every instance through onUpdate. Static fields carry prefs, language and statuses
 * between calls, so formatTime and showNotification rely on an earlier updateWidget or onReceive.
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
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.Calendar;

public class VerPrayertimebig extends AppWidgetProvider {
    /**
     * Flags for the six sound toggles, loaded in updateWidget. onReceive flips the stored
     * preference from this cached copy.
     */
    static boolean[] alarmEnabled = {false,false,false,false,false,false};
    /**
     * Slot 0 holds Fajr, slots 1 to 5 hold the next five parsed fields, and slots 6 to 8 are
     * copies of Fajr. Each entry is kept as "hh.mm am" or "hh.mm pm", so the first five characters
     * parse as a decimal.
     */
    static String[] Ptime = {"","","","","","","","",""};
    /**
     * Per-row status loaded from keys St0 to St7. 0 is cleared and 1 is a pending tap. 2 shows the
     * green icon, and 3 shows the red icon once a row's window has passed without reaching 2.
     */
    static int[] statu = {0,0,0,0,0,0,0,0};
    /**
     * Indexed by the backg preference; onReceive cycles that value modulo this length.
     */
    final static int[] backgrounds = {R.drawable.clasi4, R.drawable.clasi10, R.drawable.clasi2,R.drawable.clasi3, R.drawable.clasi11,R.drawable.clasi5, R.drawable.clasi9,R.drawable.clasi12};

    /**
     * Indexed by row, where rows 1 and 6 hold 0 and get no time row of their own; these ids are
     * also the row click targets.
     */
    final static int[] rowViews = {R.id.Fajr, 0, R.id.Dhuhr, R.id.Asr, R.id.Magrib, R.id.Isha, 0,R.id.Tahjud};
    final static int[] backImages = {R.drawable.kaaba,R.drawable.kubba, R.drawable.orangels,R.drawable.yelowls,R.drawable.makkahls,R.drawable.purplels,R.drawable.bluels,
            R.drawable.clearday,R.drawable.dayls,R.drawable.redls};
    /**
     * Same row indexing as rowViews; the row number becomes the digit at the end of the
     * updatewidgeup action.
     */
    final static int[] statusButtons = {R.id.Fajr1,0, R.id.Dhuhr1, R.id.Asr1, R.id.Magrib1, R.id.Isha1, 0,R.id.Tahjud1};
    /**
     * Six entries in prayerNames order (Fajr, Dhuhr, Asr, Magrib, Isha, Tahjud), not row order;
     * index i also toggles the key prayerNames[i].
     */
    final static int[] soundButtons = {R.id.Fajr2, R.id.Dhuhr2, R.id.Asr2,R.id.Magrib2, R.id.Isha2,R.id.Tahjud2};
    /**
     * Set in updateWidget and read by showNotification to pick text and layout for the selected
     * language.
     */
    static int langnu = 0;
    static NotificationManager mNotifyMgr = null;
    /**
     * Set by onReceive just before it calls onUpdate.
     */
    static boolean notifyWidgets = true;
    /**
     * Reassigned by updateWidget and onReceive; formatTime reads it without loading it itself.
     */
    static SharedPreferences prefs;

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                       int appWidgetId){
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.ver_prayertimebig);
        // The preferences are reloaded on every update, so changes made by onReceive or the
        // activity take effect on the next redraw.
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        langnu = prefs.getInt("language", 0);
        views.setInt(R.id.date, "setBackgroundResource", backgrounds[prefs.getInt("backg",0)]);
        views.setInt(R.id.sts, "setBackgroundResource", backgrounds[prefs.getInt("backg",0)]);
        views.setInt(R.id.backt, "setBackgroundResource", backImages[prefs.getInt("backmg",0)]);
        views.setTextViewText(R.id.hrs, prefs.getBoolean("24hrs",false)?"24":"12");
        // Shows X when the prwarn reminder flag is off; the updatewidgelang action toggles that
        // flag.
        views.setTextViewText(R.id.lang, prefs.getBoolean("prwarn", true)?"  ":"X");
        for(int i=0;i<6;i++){
            // The keys are the first six prayerNames entries, the same for every language.
            alarmEnabled[i] = prefs.getBoolean(LocalizedStrings.prayerNames[i], false);
            views.setInt(soundButtons[i], "setImageResource", alarmEnabled[i]?R.drawable.sound:R.drawable.nosound);
        }

        // These statuses are written back near the end of this method, so the state survives
        // between separate broadcasts.
        for(int ii=0;ii<8;ii++)statu[ii] = prefs.getInt("St"+ii, 0);
        //date
        Calendar calendar = Calendar.getInstance();
        int Fyear = calendar.get(Calendar.YEAR);
        int Fday = calendar.get(Calendar.DAY_OF_MONTH);
        int Fm = calendar.get(Calendar.MONTH);
        // The month table holds 12 names per language, and MONTH is zero-based. For example,
        // language 1 in March gives index 2 + 1*12 = 14.
        views.setTextViewText(R.id.date, Fyear+" "+ LocalizedStrings.gregorianMonthNames[Fm+prefs.getInt("language", 0)*12]+" "+ Fday);
        String previousDate = prefs.getString("prayer_time", "");
        // The stored string is rebuilt from the saved or default coordinates when it is empty or
        // has no ':' or ',' after its first character.
        if (previousDate.equals("") || previousDate.indexOf(":") <1 || previousDate.indexOf(",") <1) {
            Double lat = Double.valueOf(prefs.getString("Latitude", "24.4683"));
            Double longt = Double.valueOf(prefs.getString("Longitude", "39.6108"));
            previousDate = PrayerTimeCalculator.getPrayerTimes(context, Calendar.getInstance(), lat, longt);

        }
        // The same check is repeated because the recomputed string may still fail it; in that case
        // the else branch asks the user to open the app.
        if (!previousDate.equals("") && previousDate.indexOf(":") > 0 && previousDate.indexOf(",") >0) {
            // Each step takes the text before the next comma, keeps it with ':' changed to '.',
            // and cuts it off the front. Rows that have views also get their name and formatTime
            // output.
            Ptime[0] = previousDate.substring(0, previousDate.indexOf(","));
            Ptime[0] = Ptime[0].replace(":",".");
            views.setTextViewText(R.id.Fajr, LocalizedStrings.prayerNames[langnu*6]+ "\n"+formatTime(previousDate.substring(0, previousDate.indexOf(","))));
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            Ptime[1] = previousDate.substring(0, previousDate.indexOf(","));
            Ptime[1] = Ptime[1].replace(":",".");
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            Ptime[2] = previousDate.substring(0, previousDate.indexOf(","));
            Ptime[2] = Ptime[2].replace(":",".");
            views.setTextViewText(R.id.Dhuhr, LocalizedStrings.prayerNames[langnu*6+1]+ "\n"+formatTime(previousDate.substring(0, previousDate.indexOf(","))));
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            Ptime[3] = previousDate.substring(0, previousDate.indexOf(","));
            Ptime[3] = Ptime[3].replace(":",".");
            views.setTextViewText(R.id.Asr, LocalizedStrings.prayerNames[langnu*6+2]+ "\n"+formatTime(previousDate.substring(0, previousDate.indexOf(","))));
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            Ptime[4] = previousDate.substring(0, previousDate.indexOf(","));
            Ptime[4] = Ptime[4].replace(":",".");
            views.setTextViewText(R.id.Magrib, LocalizedStrings.prayerNames[langnu*6+3]+ "\n"+formatTime(previousDate.substring(0, previousDate.indexOf(","))));
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            // This second cut drops the sixth field unparsed, so Ptime[5], shown as Isha, is
            // everything after the sixth comma.
            previousDate = previousDate.substring(previousDate.indexOf(",") + 1);
            Ptime[5] = previousDate;
            Ptime[5] = Ptime[5].replace(":",".");
            views.setTextViewText(R.id.Isha, LocalizedStrings.prayerNames[langnu*6+4]+ "\n"+formatTime(previousDate));
            // Copies of Fajr let the rowis+1 lookups in the loop below find the next day's Fajr as
            // the next prayer for Isha (slot 6) and Tahajud (slot 8). Slot 7 is the base that the
            // Tahajud offset shifts.
            Ptime[6] = Ptime[0];
            Ptime[7] = Ptime[0];
            Ptime[8] = Ptime[0];
            // The Tahjud row shows the Fajr name followed by the raw offset in minutes, for
            // example "-30" with the default.
            views.setTextViewText(R.id.Tahjud,LocalizedStrings.prayerNames[langnu*6+5]+"\n"+LocalizedStrings.prayerNames[langnu*6]+prefs.getInt("Tahajud+", -30));
            views.setInt(statusButtons[6], "setImageResource", R.drawable.blackc);
            for(int rowis=0;rowis<8;rowis++){
                // Rows 1 and 6 have no row view or status button, so they are neither coloured nor
                // given a status.
                if (rowis ==1||rowis==6)continue;
                // The current time is built as H.MM with zero-padded minutes, so 9:05 becomes
                // 9.05. Values like this compare in the same order as the times they stand for.
                Double now = Double.valueOf(""+calendar.get(Calendar.HOUR_OF_DAY)+"."+(calendar.get(Calendar.MINUTE) <10? "0":"")+calendar.get(Calendar.MINUTE));
                Double prayertimeD = Double.valueOf(Ptime[rowis].substring(0, 5));
                // A pm suffix adds 12, so "03.15 pm" becomes 15.15.
                prayertimeD += Ptime[rowis].substring(6, 8).equals("pm")? 12:0;
                Double nextprayertimeD = Double.valueOf(Ptime[rowis+1].substring(0, 5));
                nextprayertimeD += Ptime[rowis+1].substring(6, 8).equals("pm")? 12:0;
                // 12 o'clock values are corrected. "12.30 am" first reads as 12.30 and drops to
                // 0.30 here, while "12.30 pm" reads as 24.30 and drops back to 12.30 two lines
                // below.
                prayertimeD = prayertimeD - (prayertimeD >=12 && prayertimeD<13? 12 :0);
                nextprayertimeD = nextprayertimeD - (nextprayertimeD >=12 && nextprayertimeD<13? 12 :0);
                prayertimeD = prayertimeD - (prayertimeD >=24? 12 :0);
                nextprayertimeD = nextprayertimeD - (nextprayertimeD >=24? 12 :0);
                // The day is made to run from Fajr to the next Fajr. With Fajr at 5.12, a current
                // time of 2.40 becomes 26.40, so it still falls after Isha.
                now = now + (now < (Double.valueOf(Ptime[0].substring(0, 5))+(Ptime[0].substring(6, 8).equals("pm")? 12:0))? 24 :0);//change time if the current time is less than Fajr.
                prayertimeD = prayertimeD + (prayertimeD < (Double.valueOf(Ptime[0].substring(0, 5))+(Ptime[0].substring(6, 8).equals("pm")? 12:0))? 24 :0);//change prayertime if the prayer time is less than Fajr.
                nextprayertimeD = nextprayertimeD + (nextprayertimeD < (Double.valueOf(Ptime[0].substring(0, 5))+(Ptime[0].substring(6, 8).equals("pm")? 12:0))? 24 :0);
                if (rowis ==7) {
                    // Tahajud is worked out in minutes. From "05.12 am", substring(0,3) "05."
                    // gives 5, so the total is 5*60 + 12 = 312. The default -30 makes 282, which
                    // converts back to 42/100 + 4 + 24 = 28.42, that is 04:42 on the Fajr-to-Fajr
                    // scale.
                    prayertimeD = (Double.valueOf(Ptime[rowis].substring(0, 3))+(Ptime[rowis].substring(6, 8).equals("pm")? 12:0))*60 +Double.valueOf(Ptime[rowis].substring(3, 5));
                    prayertimeD += prefs.getInt("Tahajud+", -30);
                    prayertimeD = Double.valueOf(prayertimeD.intValue()%60)/100 +prayertimeD.intValue()/60 +24;
                }//Tahajud time is Fajr shifted by the Tahajud+ offset in minutes.
                if (rowis ==7 || rowis ==5)nextprayertimeD +=24;//the prayer after Isha and Tahajud is the next day's Fajr.

                // These are the defaults for a row whose time has not yet come; the branches below
                // overwrite them.
                views.setInt(statusButtons[rowis], "setImageResource", R.drawable.blackcn);
                views.setInt(rowViews[rowis], "setBackgroundColor", 0x55000000);
                if (prayertimeD <= now){
                    // A pending tap (1) becomes 2 if the prayer's window is still open and 3 if it
                    // has already passed.
                    if (statu[rowis] == 1){
                        if (nextprayertimeD > now){
                            statu[rowis] =2;
                        }else {
                            statu[rowis] =3;
                        }
                    }
                    // The row is current: its time has passed and the next prayer's time has not.
                    if (nextprayertimeD > now){
                        // When Fajr is current, a nonzero Asr status can only be left over from
                        // the day before, so Fajr's own status is cleared as well.
                        if (rowis==0 && statu[3]>0){
                            statu[rowis] =0;
                        }
                        // reset the status of the following prayers
                        for(int rowi=rowis+1;rowis<6 && rowi<8;rowi++){
                            if (rowis ==5 && rowi==7)continue;
                            statu[rowi] =0;
                        }
                        // This maps the elapsed fraction of the window onto 60 to 219. With the
                        // prayer at 12.00, the next at 15.00 and now at 13.50, the fraction is
                        // 0.5, and (int)(79.5) + 60 = 139.
                        int blackness = (int) (((now -prayertimeD) / (nextprayertimeD - prayertimeD)) * 159)+ 60;
                        if (statu[rowis] != 2){
                            views.setTextViewText(R.id.sts, LocalizedStrings.prayerStatus[langnu*9+rowis]+" "+ LocalizedStrings.prayerLabels[langnu]);
                            if  (langnu%9==1)views.setTextViewText(R.id.sts, LocalizedStrings.prayerLabels[langnu]+" "+ LocalizedStrings.prayerStatus[langnu*9+rowis]);
                            // The reminder is posted once more than about a third of the window
                            // has passed, and only while prwarn is on.
                            if (blackness>110 && prefs.getBoolean("prwarn", true)){
                                // This converts a row into a prayerNames offset: rows 0, 2, 3, 4,
                                // 5 and 7 become 0, 1, 2, 3, 4 and 5.
                                showNotification(context, langnu*6+(rowis>6? 5:rowis<2? rowis:rowis-1));
                            }
                        }
                        // Red is set to blackness and green to 0xe5 minus blackness, so the row
                        // moves from green toward red. A value of 139 gives red 139, green 90 and
                        // blue 0.
                        int colcol = 0xff000000|blackness<<16|(0xe5-blackness)<<8;
                        views.setInt(rowViews[rowis], "setBackgroundColor", colcol);
                        views.setInt(statusButtons[rowis], "setImageResource", R.drawable.blackc);
                    }else if (statu[rowis] != 2){
                        views.setInt(statusButtons[rowis], "setImageResource", R.drawable.redc);
                        statu[rowis] =3;
                        views.setTextViewText(R.id.sts, "");
                        views.setInt(rowViews[rowis], "setBackgroundColor", 0x55000000);

                    }
                }
                // Status 2 always takes the green icon, whether or not this row's time has been
                // reached.
                if (statu[rowis] ==2){
                    views.setInt(statusButtons[rowis], "setImageResource", R.drawable.greenc);
                    views.setTextViewText(R.id.sts, "");
                }
            }
        }else{
            views.setTextViewText(R.id.sts, "no data, open application first");
            final Intent MAP = new Intent(context, PrayerTimeSetting.class);
            MAP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(MAP);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for(int ii=0;ii<8;ii++){
            editor.putInt("St"+ii, statu[ii]);
        }
        editor.commit();
        Intent intent = new Intent(context, VerPrayertimebig.class);
        PendingIntent pendingIntent1,pendingIntent2;
        final Intent MAP = new Intent(context, PrayerTimeSetting.class);
        MAP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping any time row opens the settings activity.
        pendingIntent2 = PendingIntent.getActivity(context, 0, MAP, PendingIntent.FLAG_UPDATE_CURRENT);
        for(int ii=0; ii<8;ii++){

            views.setOnClickPendingIntent(rowViews[ii], pendingIntent2);
            // Each button gets its own action, so its PendingIntent is not merged with the others.
            // onReceive takes the row from the last character of the action, which only works for
            // single digits.
            intent.setAction("updatewidgeup"+ii);
            pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(statusButtons[ii], pendingIntent1);

        }
        for(int ii=0;ii<6;ii++){
            intent.setAction("updatewidgeset"+ii);
            pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(soundButtons[ii], pendingIntent1);
        }
        intent.setAction("updatewidgelang");
        pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.lang, pendingIntent1);
        intent.setAction("updatewidgebackg");
        pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.backg, pendingIntent1);
        intent.setAction("updatewidgebackmg");
        pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.backmg, pendingIntent1);
        intent.setAction("updatewidge24");
        pendingIntent1 = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.hrs, pendingIntent1);
        // notifyWidgets is false when this update came from an "updatewidget" broadcast, so such an
        // update is not forwarded again to PrayerStatus and VerPrayertime.
        if  (notifyWidgets){
            Intent intent2 = new Intent(context, PrayerStatus.class);
            intent2.setAction("updatewidget");
            PendingIntent pendingIntent7 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingIntent7.send();
            } catch (PendingIntent.CanceledException e1) {
                e1.printStackTrace();
            }
            Intent intent3 = new Intent(context, app.dorravia.VerPrayertime.class);
            intent3.setAction("updatewidget");
            PendingIntent pendingIntent8 = PendingIntent.getBroadcast(context, 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
            try {pendingIntent8.send();} catch (PendingIntent.CanceledException e1) {e1.printStackTrace();}
        }

        // Nothing is shown until this call, so every setting made above takes effect at once.
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    /**
     * Posts the reminder for prayerNames[prayer]; prayer already includes the langnu*6 offset.
     */
    public static void showNotification(Context context, int prayer) {
        // A stopnotify broadcast makes onReceive cancel notification id 1.
        Intent intent = new Intent(context, VerPrayertimebig.class);
        intent.setAction("stopnotify");
        PendingIntent pendingIntentw = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Intent MAP = new Intent(context, PrayerTimeSetting.class);
        MAP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code prayer+1 keeps one PendingIntent per prayer index.
        PendingIntent pendingIntentprt = PendingIntent.getActivity(context, prayer+1, MAP, PendingIntent.FLAG_UPDATE_CURRENT);

        // Sets an ID for the notification
        int mNotificationId = 1;
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        RemoteViews notifyuniversal = new RemoteViews(context.getPackageName(),
                langnu%9==1? R.layout.notifya:R.layout.notify);
        notifyuniversal.setInt(R.id.notify, "setBackgroundColor", 0xffff5555);

        notifyuniversal.setTextViewText(R.id.nottitle, LocalizedStrings.prayerNames[prayer]+" "+LocalizedStrings.prayerLabels[langnu]);
        if  (langnu%9==1)notifyuniversal.setTextViewText(R.id.nottitle, LocalizedStrings.prayerLabels[langnu]+" "+LocalizedStrings.prayerNames[prayer]);
        notifyuniversal.setTextViewText(R.id.nottext, (LocalizedStrings.notifyTexts[langnu]));
        notifyuniversal.setOnClickPendingIntent(R.id.stop, pendingIntentw);

//notification channel is needed for api >=26

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
// Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The builder below uses the same channel id, so on API 26 and above the reminder is
            // posted on this channel.
            NotificationChannel mChannel = new NotificationChannel("arz.iem", "Channel one", importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
// Register the channel with the system; you can't change the importance
// or other notification behaviors after this
            NotificationManager notificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
//end needed for api >=26

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "arz.iem");
        // The content intent set here is the stop broadcast, but on Honeycomb and above it is
        // replaced further down with one that opens the settings activity.
        mBuilder.setSmallIcon(R.drawable.ic_st)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSound(alarmSound)
                .setContentTitle(LocalizedStrings.prayerNames[prayer]+" "+LocalizedStrings.prayerLabels[langnu])
                .setContentText((LocalizedStrings.notifyTexts[langnu]))
                .setContentIntent(pendingIntentw);
        if  (langnu%9==1)mBuilder.setContentTitle(LocalizedStrings.prayerLabels[langnu]+" "+LocalizedStrings.prayerNames[prayer]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // The same custom view is used for both the collapsed and the expanded notification.
            mBuilder.setContent(notifyuniversal)
                    .setCustomBigContentView(notifyuniversal)
                    .setContentIntent(pendingIntentprt);
        }
// Builds the notification and issues it.
        mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }

    /**
     * Expects "hh:mm am" or "hh:mm pm". It reads the static prefs, so updateWidget or onReceive must
     * have set them first.
     */
    public static String formatTime(String wantToChange) {
        // In 24-hour mode, "12:30 am" becomes 12, then 24 % 24 = 0, giving "00:30". "12:30 pm"
        // becomes 24, then 36 % 24 = 12, giving "12:30". "03:05 pm" becomes "15:05".
        if (prefs.getBoolean("24hrs",false)){
            int hrs = Integer.valueOf(wantToChange.substring(0, 2));
            int min = Integer.valueOf(wantToChange.substring(3, 5));
            hrs += wantToChange.contains("pm") ? 12 : 0;
            if (hrs % 12 == 0) {
                hrs += 12;
                hrs %= 24;
            }
            wantToChange = (hrs < 10 ? "0" : "") + hrs + ":" + (min < 10 ? "0" : "") + min;
        }
        // When language%9 is 1, the am and pm suffixes are swapped for the shown letters. 24-hour
        // output has no suffix, so it is left unchanged.
        wantToChange = prefs.getInt("language", 0)%9 ==1 ? wantToChange.replace("am", "ص").replace
                ("pm", "م") :wantToChange;

        return wantToChange;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The same update runs for every instance, each with its own widget id as the request code
        // for its button intents.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
// When the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
// When the last widget is deleted
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
// When a widget is deleted
        for (int appWidgetId : appWidgetIds) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // prefs is refreshed before the null-action check, so formatTime has current values even
        // on that early return.
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (intent.getAction() == null)return;
        AppWidgetManager appWidgetManager=AppWidgetManager.getInstance
                (context);
        String sor =intent.getAction();
        // This branch only clears the reminder and returns without redrawing.
        if (sor.contains("stopnotify")){
            mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(1);
            return;
        }
        // The plain updatewidget action matches none of the contains checks below, so it only
        // causes a redraw.
        if ("updatewidget".equals(intent.getAction())) {
            notifyWidgets = false;
        } else {
            notifyWidgets = true;
        }

        if (sor.contains("updatewidgeup")){
            int ioi = sor.length();
            // The row number is the last character of the action, for example "updatewidgeup5"
            // gives row 5.
            int ii = Integer.valueOf(sor.substring(ioi-1, ioi));
            statu[ii] = prefs.getInt("St"+ii, 0);
            // Any status but 2 becomes 1; updateWidget then resolves it to 2 or 3.
            statu[ii] = statu[ii] != 2 ? 1 : 2;
            editor.putInt("St"+ii, statu[ii]);
            editor.commit();
        }
        // The stored sound flag is read from prefs and its opposite is written back; the new value
        // shows after the redraw below.
        if (sor.contains("updatewidgeset")){
            int ioi = sor.length();
            int ii = Integer.valueOf(sor.substring(ioi-1, ioi));
            // Keys use prayerNames[0..5], so they are the same whatever language is selected.
            editor.putBoolean(LocalizedStrings.prayerNames[ii], !prefs.getBoolean(LocalizedStrings.prayerNames[ii], false));
            editor.commit();
        }
        // This action toggles prwarn, the reminder flag, and not the language.
        if (sor.contains("updatewidgelang")){
            editor.putBoolean("prwarn", !prefs.getBoolean("prwarn", true));
            editor.commit();
        }
        if (sor.contains("updatewidgebackg")){
            // Cycles within backgrounds, so the index updateWidget reads stays valid.
            editor.putInt("backg", (prefs.getInt("backg", 0)+1) % backgrounds.length);
            editor.commit();
        }
        if (sor.contains("updatewidgebackmg")){
            // The index wraps at the end of backImages, which keeps the index read in updateWidget
            // in range.
            editor.putInt("backmg", (prefs.getInt("backmg", 0)+1) % backImages.length);
            editor.commit();
        }
        if (sor.contains("updatewidge24")){
            // The 24-hour flag is only read by formatTime during the redraw that follows.
            editor.putBoolean("24hrs", !prefs.getBoolean("24hrs", false));
            editor.commit();
        }
        // Every instance of this widget is redrawn, not only the one whose button was tapped.
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new
                ComponentName(context, VerPrayertimebig.class)));

    }

}
