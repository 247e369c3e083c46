/*
 * Handles the app's alarm, boot, phone-state and screen-unlock broadcasts, and turns the alarms
 * into prayer notifications or azan service starts. Each prayer alarm reschedules itself through
 * schedulePrayerAlarms. schedulePrayerAlarms parses tomorrow's prayer-time string into six
 * hour/minute slots and sets one exact alarm per slot, each carrying that slot's name as the
 * "name" extra. onReceive matches that extra back to a slot and then starts AzanSvc, posts a
 * notification, or schedules a follow-up alarm. After the last two slots it shows a Hijri-calendar
 * notification. The methods share the static prefs field and the instance fields languageIndex and
 * bootMode, so onReceive must set them before calling the others.
 */
package app.dorravia;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import arz.islamiceventmanager.islamicmessages.MyService;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBroadcast extends BroadcastReceiver{

    /**
     * Shared by all three methods and reassigned by both onReceive and showHijriNotification;
     * schedulePrayerAlarms reads it without setting it, so one of those must run first.
     */
    static SharedPreferences prefs;
    /**
     * Slots 0-4 come from the parsed timing string and slot 5 is derived from slot 0 plus the
     * "Tahajud+" offset.
     */
    int[] prayerHours = {0,0,0,0,0,0};
    int[] prayerMinutes = {0,0,0,0,0,0};
    NotificationManager notificationManager=null;
    /**
     * Set to -1 only on boot, which lets slot 5 be scheduled for later today instead of being
     * pushed to tomorrow.
     */
    int bootMode = 0;
    int languageIndex=0;
    /**
     * Order matches ramadhanNightEvents, which holds four entries per language, so entry k is read
     * at k + languageIndex*4.
     */
    static String[] ramadhanDays = {"Ramadhan 11" , "Ramadhan 16" , "Ramadhan 21" , "Ramadhan 26"};
    /**
     * Builds title and text from today's Hijri date, in this order: user events, then dated
     * events, then Ramadhan night events, then the ps==5 and white-day overrides. It posts
     * notification id 2 only if some text was found and "calwarn" is on.
     */
    static void showHijriNotification(Context context,int ps)
    {
        // Reads a different preferences file from onReceive's "st_dcount", and the write lands in
        // the shared static field.
        prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        Calendar currentDate = Calendar.getInstance();
        int languageIndex = prefs.getInt("language", 0);

        HijriCalendar hj = new HijriCalendar(context);
        int[] shtoday = hj.toHijriDate(hj.toDayNumber(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.DAY_OF_MONTH)));
        // Month names are stored as 12 per language, so Hijri month 9 with languageIndex 1 reads
        // entry 8+12 = 20; day 5 is padded to "05".
        prefs.edit().putString("hjfloat",LocalizedStrings.hijriMonthNames[shtoday[1] -1 + languageIndex*12 ] +"\n" + String.format(Locale.ENGLISH,"%02d",shtoday[2])).commit();

        String todayFormat = hj.formatHijri(currentDate.get(Calendar.YEAR),currentDate.get(Calendar.MONTH)+1,currentDate.get(Calendar.DAY_OF_MONTH));
        // Keeps only the text starting two characters after the first "-", giving strings such as
        // "Ramadhan 11" that the date tables below are compared against.
        todayFormat = todayFormat.substring(todayFormat.indexOf("-")+2,todayFormat.length());

        String title = "",text = "";
        String  spLang[] = LocalizedStrings.eventDates;
        String[] spSead = LocalizedStrings.eventDetails;
        //try getting the prefered language
        try {
            JSONArray langs = new JSONArray(prefs.getString("fbeventslist", "[]"));
            JSONArray seads = new JSONArray(prefs.getString("fbeventdetails", "[]"));
            // The downloaded lists replace the built-in tables only when they hold one detail per
            // date per language, for example 20 dates and 3 languages need 60 details. A parse
            // failure leaves the built-in tables in use.
            if(langs.length() > 0 && langs.length()* LocalizedStrings.languageNames.length == seads.length()) {
                spLang = new String[langs.length()];
                for (int i = 0; i < langs.length(); i++) {
                    spLang[i] = langs.get(i).toString();
                }
                spSead = new String[seads.length()];
                for (int i = 0; i < seads.length(); i++) {
                    spSead[i] = seads.get(i).toString();
                }
            }
        }catch (JSONException e){}
        int k =0;
        // User events are stored under keys "0", "1", … and the scan stops at the first empty key.
        // Each entry must contain "\n@*"; the text before it is shown, and the text after the last "- " is
        // the date.
        while(!prefs.getString(k+"","") .equals("")) {
            String locess = prefs.getString(k+"","");
            // lastIndexOf("- ")+2 points just past the last "- ", so that tail must equal
            // todayFormat exactly.
            if(locess.substring(  locess.lastIndexOf("- ") +2,locess.length()) .equals(todayFormat)) {
                String locessDet = locess.substring(0,locess.indexOf("\n@*") );
                title += locessDet + ", ";
                text += locessDet + ", ";
            }
            k++;
        }
        for(k=0;k<spLang.length;k++) {
            if(spLang[k].equals(todayFormat)) {
                // Details are read with a stride of one block of dates per language.
                String ss = spSead[k+languageIndex*spLang.length];
                if(title.equals(""))
                    title += ss.substring(0,ss.indexOf("\n") -1) + ", ";
                text += ss.substring(ss.indexOf("\n") +1) + ", ";
            }
        }
        // Ramadhan night entries apply only if nothing has set a title yet, and they replace the
        // text rather than appending to it.
        if(title.equals("")) {
            for (k = 0; k < ramadhanDays.length; k++) {
                if (ramadhanDays[k].equals(todayFormat)){
                    String ss =LocalizedStrings.ramadhanNightEvents[k+languageIndex*4];
                    title = ss.substring(0,ss.indexOf("\n") -1) + ", ";
                    text = ss.substring(ss.indexOf("\n") +1) + ", ";
                }
            }
        }
        //special text for the night prayer in Ramadhan
        if(ps==5 && todayFormat.contains("Ramadhan")) {
            title = LocalizedStrings.ramadhanTexts[languageIndex] +"  ";
            // "Ramadhan" is eight characters long, so substring(8) leaves the day part, for
            // example " 21" from "Ramadhan 21".
            text = LocalizedStrings.ramadhanTexts[languageIndex+11] + todayFormat.substring(8) + ", ";
        }
        //special for the white days (13th to 15th of the hijri month)
        if(todayFormat.contains("13") || todayFormat.contains("14") || todayFormat.contains("15")) {
            if(todayFormat.contains("Ramadhan"))
                return;
            if(todayFormat.contains("15") && todayFormat.contains("Shahban"))
                return;
            if(todayFormat.contains("Dul-Hijjah"))
                return;
            title = LocalizedStrings.whiteDaysTitles[languageIndex] +"  ";
            text = "الأيام البيض" + "  ";
        }
        // Every branch that sets text also sets title, so a non-empty text guarantees the
        // substring trims below have something to cut.
        if(!prefs.getBoolean("calwarn",true) || text.equals(""))
            return;
        Intent myClick = new Intent(context, AHWidget.class);
        myClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent= PendingIntent.getActivity(context, 0, myClick, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), languageIndex%9 == 1 ? R.layout.notifya : R.layout.notify);
        // Each piece ends with a two-character separator (", " or two spaces), so dropping two
        // characters turns "A, B, " into "A, B".
        remoteView.setTextViewText(R.id.nottitle,title.substring(0,  title.length()- 2));
        remoteView.setTextViewText(R.id.nottext, text.substring(0,text.length() - 2));
        remoteView.setOnClickPendingIntent(R.id.stop, intent);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On these two dates the bundled raw eid sound replaces the default notification sound.
        if(todayFormat.equals("Shawwal 1") || todayFormat.equals("Dul-Hijjah 10"))
            alarmSound = Uri.parse("android.resource://arz.dorravia/" + R.raw.eid);


        // A channel's sound is fixed once it is created on Android O and later, so the bundled
        // sound needs its own channel id.
        String channelId = alarmSound.getScheme().equals("android.resource") ? "arz.iem2e" : "arz.iem2";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(channelId, "Channel two", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(alarmSound, null);
            mChannel.enableLights(true);
            mChannel.setLightColor(0xffff0000);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context,channelId)
                .setSmallIcon(R.drawable.ic_stc)
                .setColor(0xff222222)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setContentTitle( title.substring(0,  title.length()- 2))
                .setContentText(text.substring(0,text.length() - 2))
                .setContentIntent(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            remoteView.setViewVisibility(R.id.stop, View.GONE);
            // The expanded custom view is added only when more than one item was joined, which is
            // detected by a remaining ", ".
            if(text.substring(0,text.length() - 2).contains(", "))
                nBuilder.setCustomBigContentView(remoteView);
            nBuilder.setContent(remoteView);
            nBuilder.setContentIntent(intent);
        }
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 keeps this separate from the prayer notification (id 1) and from id 3, which the
        // "disable" action cancels.
        mNotifyMgr.notify(2, nBuilder.build());
    }

    /**
     * Reads tomorrow's times, falling back to the last good string, and sets one alarm per slot
     * with request code 1+slot.
     */
    public void schedulePrayerAlarms(Context context1){

        Calendar calendar = Calendar.getInstance();
        String todays = prefs.getString("ltoday", "-");
        // Calendar.MONTH is zero-based here, but the string only serves to detect a new day.
        String today = calendar.get(Calendar.YEAR) +"-" + calendar.get(Calendar.MONTH) +"-" + calendar.get(Calendar.DAY_OF_MONTH);

        //reset the daily counters once a day
        if(!todays.equals(today)){
            prefs.edit().putString("ltoday", today).commit();
            // Computed from the previous day's counters, so it must run before they are reset on
            // the next two lines.
            prefs.edit().putBoolean("noads",  prefs.getLong("loves-a",0) > 99 && prefs.getBoolean("nodays",false)).commit();
            prefs.edit().putLong("loves-a",0).commit();
            prefs.edit().putBoolean("nodays",false).commit();
        }

        //set alarms using tomorrow's prayer times
        calendar.add(Calendar.DATE,1);
        // Coordinates are stored as strings and fall back to the given defaults when unset.
        String timing = PrayerTimeCalculator.getPrayerTimes(context1,calendar,Double.valueOf(prefs.getString("Latitude", "24.4683")), Double.valueOf(prefs.getString("Longitude", "39.6108")));
        //if cant findout prayer times use the last saved
        if(timing.equals("") || timing.indexOf(":")<1 || timing.indexOf(",")<1){
            timing = prefs.getString("prayer_time","");
        }else{
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("prayer_time",timing);
            editor.commit();
        }

        if(!timing.equals("") && timing.indexOf(":")>=1 && timing.indexOf(",")>=1) {

        // Traced on "4:30 am,5:50 am,12:05 pm,3:20 pm,6:10 pm,6:30 pm,7:40 pm": the slots become
        // 4:30, 12:05, 15:20, 18:10 and 19:40. The fields after the first and fourth times are
        // skipped by the i==0 || i==3 step.
        for(int i=0;i<5;i++){
            prayerHours[i] = Integer.valueOf(timing.substring(0,timing.indexOf(":")));
            timing = timing.substring( timing.indexOf(":") +1);
            prayerMinutes[i] = Integer.valueOf(timing.substring(0,timing.indexOf(" ")));
            timing = timing.substring(timing.indexOf(" ") +1);
            String stex;
            if(i==4)
                stex = timing;
            else
                stex = timing.substring(0,timing.indexOf(","));
            if(stex.equals("pm")){prayerHours[i] += 12;} //just svaed it in the right format
            // This converts 12-hour times to 24-hour ones: 12 am gives (12+12)%24 = 0, and 12 pm
            // gives 24, which becomes 12.
            prayerHours[i] = prayerHours[i]%12 == 0? (prayerHours[i]+12)%24 : prayerHours[i];
            if(i<4 )
                timing = timing.substring(timing.indexOf(",") +1 );
            if( i==0 || i==3){
                timing = timing.substring(timing.indexOf(",") +1);
            }
        }
        prayerMinutes[5] = prefs.getInt("Tahajud+",-30);
        // Slot 5 is slot 0 plus the offset, borrowing one hour when the minutes go negative; 4:10
        // with the default -30 gives 3:40. An hour of 0 is treated as 24 before borrowing.
        prayerHours[5] = (prayerHours[0] == 0 ? 24 : prayerHours[0]) - ((prayerMinutes[0]+prayerMinutes[5])>=0 ? 0 : 1);
        prayerMinutes[5] =  (prayerMinutes[0]+prayerMinutes[5])>=0?prayerMinutes[0]+prayerMinutes[5]: prayerMinutes[0] + 60 + prayerMinutes[5];
        AlarmManager am = (AlarmManager) context1.getSystemService(Context.ALARM_SERVICE);
        // One Intent is reused for all slots. The request code 1+p keeps each slot's PendingIntent
        // distinct, and re-setting an alarm with the same PendingIntent replaces the earlier one.
        Intent i = new Intent(context1, MyBroadcast.class);
        for(int p=0;p<6;p++) {
            Calendar future = Calendar.getInstance();
            future.setTimeInMillis(System.currentTimeMillis());
            // Names come from the first six entries, which onReceive's slot loop matches with
            // contains().
            i.putExtra("name", LocalizedStrings.prayerNames[p]);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context1, 1+p,i, 0);

            // A time that has already passed today moves to tomorrow; at 14:00 a 12:05 slot fires
            // tomorrow at 12:05. Slot 5 always moves to tomorrow except on boot.
            if ( (bootMode != -1 && p==5) || future.get(Calendar.HOUR_OF_DAY) > prayerHours[p] ||
                  (  future.get(Calendar.HOUR_OF_DAY) == prayerHours[p] && future.get(Calendar.MINUTE) >= prayerMinutes[p] ))
            {
                future.add( Calendar.DATE, 1 );
            }
            future.set(Calendar.HOUR_OF_DAY, prayerHours[p]);
            future.set(Calendar.MINUTE, prayerMinutes[p]);
            future.set(Calendar.SECOND, 0);
            // Uses exact idle-proof alarms on M and later, a 10-second window on KitKat through L,
            // and a plain set before that.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, future.getTimeInMillis(), alarmIntent);
            else am.setWindow(AlarmManager.RTC_WAKEUP, future.getTimeInMillis(), 10000, alarmIntent);
            }else am.set(AlarmManager.RTC_WAKEUP, future.getTimeInMillis(), alarmIntent);
        }
        }
    }

    /**
     * prayerIndex indexes prayerNames as languageIndex*6 + slot. It is also used as the request
     * code offset for the tap intent.
     */
    public void showPrayerNotification(Context context,int prayerIndex)
    {
        // Request code 0 with name "stop" reaches onReceive's stop branch, which stops AzanSvc and
        // cancels notification id 1.
        Intent stopView = new Intent(context, MyBroadcast.class);
        stopView.putExtra("name","stop");
        PendingIntent stopViewPendingIntent = PendingIntent.getBroadcast(context, 0, stopView, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent myClick = new Intent(context, PrayerTimeSetting.class);
        myClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code prayerIndex+1 gives each prayer and language its own activity
        // PendingIntent.
        PendingIntent intent= PendingIntent.getActivity(context, prayerIndex+1, myClick, PendingIntent.FLAG_UPDATE_CURRENT);

        // Language indices with a remainder of 1 after dividing by 9 use the alternate layout and
        // put the label before the prayer name.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), languageIndex%9 == 1 ? R.layout.notifya : R.layout.notify);
        remoteView.setTextViewText(R.id.nottitle,LocalizedStrings.prayerNames[prayerIndex] +" "+ LocalizedStrings.prayerLabels[languageIndex]);
        if(languageIndex%9 == 1)
            remoteView.setTextViewText(R.id.nottitle, LocalizedStrings.prayerLabels[languageIndex]+" " +LocalizedStrings.prayerNames[prayerIndex]);
        remoteView.setTextViewText(R.id.nottext, LocalizedStrings.notifyTexts[languageIndex]);
        remoteView.setOnClickPendingIntent(R.id.stop, stopViewPendingIntent);



        // No sound is set on this channel, unlike the Hijri channels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel("arz.iem", "Channel one", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(0xffff0000);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context,"arz.iem")
                .setSmallIcon(R.drawable.ic_st)
                .setColor(0xffffffff)
                .setContentTitle(LocalizedStrings.prayerNames[prayerIndex] +" "+ LocalizedStrings.prayerLabels[languageIndex])
                .setContentText(LocalizedStrings.notifyTexts[languageIndex])
                .setContentIntent(stopViewPendingIntent);
        if(languageIndex% 9 == 1)
            nBuilder.setContentTitle(LocalizedStrings.prayerLabels[languageIndex]+" " + LocalizedStrings.prayerNames[prayerIndex]);

        // On Honeycomb and later, tapping opens PrayerTimeSetting instead of sending the stop
        // broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            nBuilder.setContent(remoteView);
            nBuilder.setContentIntent(intent);
        }
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Builds the notification and issues it.
        notificationManager.notify(1, nBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The order here matters: prefs and languageIndex are set before any branch below uses
        // them.
        prefs = context.getSharedPreferences("st_dcount", Context.MODE_PRIVATE);
        languageIndex = prefs.getInt("language", 0);
        // After a boot, AzanSvc is started in "bootcomp" mode and the alarms are rebuilt with slot
        // 5 allowed today. This branch returns before the Hijri preference refresh at the end.
        if(intent.getAction()!=null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent in = new Intent(context,AzanSvc.class);
            in.setAction("bootcomp");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(in);
            else context.startService(in);
            bootMode = -1;
            schedulePrayerAlarms(context);
            showHijriNotification(context,0);
            return;
        }else
        if(intent.getAction()!=null && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // A phone-state change falls through to the "stop" branch below, which silences
            // AzanSvc.
            intent.putExtra("name", "stop");
        }else
        if(intent.getAction()!=null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            boolean vpopup = prefs.getBoolean("popv",false);
            boolean vpopupm = prefs.getBoolean("popvm",false);

            // On M and later, MyService starts only if overlay permission is granted; either pref
            // enables it.
            if( vpopup ||  vpopupm){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        return;
                    }else{
                        Intent in = new Intent(context, MyService.class);
                        context.startService(in);
                    }
                }else{
                    Intent in = new Intent(context, MyService.class);
                    context.startService(in);
                }
            }
            return;
        }
        // Every intent that reaches this point must carry a "name" extra.
        if(intent.getStringExtra("name").equals("disable")) {
            prefs.edit().putBoolean("fbnotify",true).commit();
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) notificationManager.cancel(3);
            return;
        }else
        if (intent.getStringExtra("name").equals("stop")) {
            Intent in = new Intent(context, AzanSvc.class);
            in.setAction(intent.getStringExtra("name"));
            context.stopService(in);
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) notificationManager.cancel(1);
            return;
        }else

        for(int i=0;i<6;i++) {
            // Follow-up alarms named "<name>p" also contain the base name, so they repeat the azan
            // or notification for that slot.
            if (intent.getStringExtra("name").contains( LocalizedStrings.prayerNames[i]  )) {
                // A per-prayer pref starts the full azan service; otherwise a notification is
                // posted if "prnot" is on (default true).
                if(prefs.getBoolean(LocalizedStrings.prayerNames[i],false)){
                    Intent in = new Intent(context, AzanSvc.class);
                    in.setAction(intent.getStringExtra("name"));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        context.startForegroundService(in);
                    else context.startService(in);

                }else if(prefs.getBoolean("prnot",true) ){
                    // Matches the Javadoc layout: six names per language, so slot i sits at
                    // languageIndex*6 + i.
                    showPrayerNotification(context,languageIndex*6 + i);
                }

                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent i1 = new Intent(context, MyBroadcast.class);
                PendingIntent adBroadC = null;
                int pmin = 0;
                // Only an original alarm, not a "p" follow-up, schedules a follow-up, so
                // follow-ups don't chain. Request code 10+i keeps them clear of the slot alarms.
                if(intent.getStringExtra("name").contains( LocalizedStrings.prayerNames[i]) && ! intent.getStringExtra("name").contains( LocalizedStrings.prayerNames[i] +"p")) {
                    pmin = prefs.getInt(LocalizedStrings.prayerNames[i] + "+p", 0);
                    i1.putExtra("name", LocalizedStrings.prayerNames[i] + "p");
                    adBroadC = PendingIntent.getBroadcast(context, 10 + i,i1, 0);
                }

                // For example, a "+p" value of 15 fires 15*60*1000 = 900000 ms from now.
                if(pmin>0 && prefs.getBoolean("ptnotify",false)) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (pmin*60*1000), adBroadC);
                    else am.setWindow(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (pmin*60*1000), 10000, adBroadC);
                    else am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + (pmin*60*1000), adBroadC);
                }

                // The Hijri notification follows slots 4 and 5, and slot 5 also rebuilds all
                // alarms; bootMode is 0 here, so the new slot 5 is set for tomorrow.
                if(i==4 || i==5) {
                    if(i==5)
                        schedulePrayerAlarms(context);
                    showHijriNotification(context,i);
                }
                // Slots 0-4 advance the pointer cyclically, so slot 4 resets it to 0.
                if(i!=5)
                    prefs.edit().putInt("nextpray", (i + 1) % 5).commit();
            }
            // These widget refresh broadcasts sit inside the slot loop, so they are sent on every
            // one of its six passes.
            Intent prayStat = new Intent(context, PrayerStatus.class);
            prayStat.setAction("update_widget");
            PendingIntent pendingUpdate = PendingIntent.getBroadcast(
                    context, 0, prayStat,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingUpdate.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }

            prayStat = new Intent(context, VerPrayertime.class);
            prayStat.setAction("update_widget");
            pendingUpdate = PendingIntent.getBroadcast(
                    context, 0, prayStat,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingUpdate.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }

            prayStat = new Intent(context, VerPrayertimebig.class);
            prayStat.setAction("update_widget");
            pendingUpdate = PendingIntent.getBroadcast(
                    context, 0, prayStat,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            try {
                pendingUpdate.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        // Runs on every path that doesn't return early, storing the first element, then the month
        // and day of today's Hijri date, plus the localized month string.
        Calendar c =Calendar.getInstance();
        HijriCalendar hj = new HijriCalendar(context);
        int[] shtoday = hj.toHijriDate(hj.toDayNumber(c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1,c.get(Calendar.DAY_OF_MONTH)));
        prefs.edit().putString("hjdate", shtoday[0]+"\n"+shtoday[1] + " : " + shtoday[2] ).commit();
        prefs.edit().putString("hjfloat",LocalizedStrings.hijriMonthNames[shtoday[1] -1 + languageIndex*12 ] +"\n" + String.format(Locale.ENGLISH,"%02d",shtoday[2])).commit();
    }

}
