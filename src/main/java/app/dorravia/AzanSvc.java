/*
 * Plays a prayer-time alert as a foreground service. onStartCommand reads the language, the
 * per-prayer sound choice and the "always" flag from the st_dcount preferences, posts a
 * notification through showNotification, then starts a MediaPlayer on the alarm stream and
 * vibrates. The intent action chooses the prayer by containing one of the first six prayer names.
 * A name followed by "p" plays the last sound and sets the iqamat flag. The "bootcomp" action
 * instead posts and removes the notification, refreshes the four widget providers and stops. The
 * player, language and azanType fields carry state between these calls, and onDestroy undoes what
 * onStartCommand set up.
 */
package app.dorravia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.RemoteViews;

import java.io.File;

public class AzanSvc extends Service {

    /**
     * Holds at most one player at a time: a new start releases the old one, and onDestroy releases
     * whatever is left.
     */
    MediaPlayer player=null;
    SharedPreferences prefs;
    /**
     * Indexed by the per-prayer preference value, which is azanType. Index 3 is played as the
     * system default alarm, index length-2 (12) as a custom file, and the last index (13) is used
     * for "p" actions, so the two zero entries are never passed as resources.
     */
    int[] azanSounds = {
            R.raw.qitaami, R.raw.azan21, R.raw.jazairi, 0,
            R.raw.pak, R.raw.mustapha, R.raw.madinah, R.raw.makkah,
            R.raw.hosari, R.raw.malay, R.raw.fajr, R.raw.aqsa,0,
            R.raw.iqamat
    };
    /**
     * Reread from preferences on every start. When language % 9 == 1, the notification uses the
     * notifya layout and puts the azan label before the prayer name.
     */
    int language=0;
    int azanType =0;

    /**
     * Registered for "AlarmStop" while a prayer alert runs, and unregistered in onDestroy.
     */
    public BroadcastReceiver stopReceiver = new StopServiceReceiver(this);

    /**
     * Sends an explicit "update_widget" broadcast to each of the four widget providers in turn.
     * Each goes through a PendingIntent with request code 0 and FLAG_CANCEL_CURRENT; if a send is
     * canceled, the stack trace is printed and the next provider is still tried.
     */
    public void updateWidgets() {
        Intent intent = new Intent(this, DWidget.class);
        intent.setAction("update_widget");
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        intent = new Intent(this, DWidget1.class);
        intent.setAction("update_widget");
        pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        intent = new Intent(this, CalWidget.class);
        intent.setAction("update_widget");
        pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        intent = new Intent(this, CalWidget1.class);
        intent.setAction("update_widget");
        pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            pending.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the foreground notification for prayer-name index n. Callers pass peid + language*6,
     * so prayerNames holds six names per language, while azanLabels and notifyTexts are indexed by
     * language alone. The stop button broadcasts to MyBroadcast with name=stop. Request code n+1
     * keeps a separate activity PendingIntent for each prayer index.
     */
    public void showNotification(Context context,int n){
        PendingIntent pending_intent = null;
        Intent notificationIntent = new Intent(context, MyBroadcast.class);
        notificationIntent.putExtra("name", "stop");
        pending_intent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent resultIntent = new Intent(context, PrayerTimeSetting.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, n + 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews mContentView = new RemoteViews(context.getPackageName(),
                language %9  == 1 ? R.layout.notifya : R.layout.notify);
        // The title is set in name-then-label order first, then overwritten in reversed order for
        // the language % 9 == 1 case. The builder title below follows the same rule.
        mContentView.setTextViewText(R.id.nottitle, LocalizedStrings.prayerNames[n] + " " + LocalizedStrings.azanLabels[language]);
        if (language %9 == 1)
            mContentView.setTextViewText(R.id.nottitle, LocalizedStrings.azanLabels[language] + " " + LocalizedStrings.prayerNames[n]);
        mContentView.setTextViewText(R.id.nottext, LocalizedStrings.notifyTexts[language]);
        mContentView.setOnClickPendingIntent(R.id.stop, pending_intent);
        // Notification channels exist from Android O onward; the builder below posts to the same
        // "arz.iem" channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "arz.iem";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel one", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        android.support.v4.app.NotificationCompat.Builder mNotifyBuilder = new android.support.v4.app.NotificationCompat.Builder(context,"arz.iem");
        mNotifyBuilder.setSmallIcon(R.drawable.ic_st);
        mNotifyBuilder.setDefaults(Notification.DEFAULT_ALL);

        mNotifyBuilder.setContentTitle(LocalizedStrings.prayerNames[n] + " " + LocalizedStrings.azanLabels[language]);
        if (language %9 == 1)
            mNotifyBuilder.setContentTitle(LocalizedStrings.azanLabels[language] + " " + LocalizedStrings.prayerNames[n]);
        mNotifyBuilder.setContentText(LocalizedStrings.notifyTexts[language]);

        mNotifyBuilder.setContentIntent(pending_intent);
        // From Honeycomb onward, the custom view is used and tapping opens PrayerTimeSetting. The
        // stop broadcast then acts only through the view's stop button, not as the content intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mNotifyBuilder.setContent(mContentView);
            mNotifyBuilder.setContentIntent(resultPendingIntent);
        }
        Notification myNotification = mNotifyBuilder.build();
        // Foreground id 1 is reused on every start, so a later alert replaces the earlier
        // notification.
        startForeground(1, myNotification);

    }

    @Override
    public IBinder onBind(Intent arg0){return null;}

    @Override
    public void onDestroy(){
        // Resets the iqamat flag so it never outlives the service, and releases the player if one
        // is left.
        prefs = getSharedPreferences("st_dcount", MODE_PRIVATE);
        prefs.edit().putBoolean("iqamat",false).commit();
        if (player!=null)player.release();
        // Wrapped in a try because the receiver may never have been registered, for example on the
        // bootcomp path or when the intent had no action.
        try {
            unregisterReceiver(stopReceiver);
        }catch (Exception e){}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preferences are loaded before the intent checks because onDestroy and the playback
        // code below rely on the same file.
        prefs = getSharedPreferences("st_dcount", MODE_PRIVATE);
        boolean always = prefs.getBoolean("always", false);
        language=prefs.getInt("language",0);

        // A null intent or an intent without an action has nothing to play, so the service stops
        // at once.
        if (intent ==null){
            stopSelf();
            return startId;
        }else if (intent.getAction()==null){
            stopSelf();
            return startId;
        }
        String action= intent.getAction();
        // azanType is set to -1 here. The notification for index 0 is posted and immediately
        // removed by stopForeground(true) once the widgets have been asked to refresh.
        if (action.equals("bootcomp")){
            azanType =-1;
            showNotification(this,0);
            updateWidgets();
            stopForeground(true);
            stopSelf();
            return startId;
        }
        int peid=0;
        // Only the first six names are tested, and each match overwrites the previous one, so the
        // last contained name wins. The default sound index is 10 for prayer 0 and 0 for the
        // others. If nothing matches, peid stays 0 and azanType keeps its earlier value.
        for (int i = 0; i < 6; i++) {
            if (action.contains(LocalizedStrings.prayerNames[i])) {
                azanType = prefs.getInt(LocalizedStrings.prayerNames[i] + "Azan", i == 0 ? 10 : 0);
                peid=i;
            }
        }
        // Example: language 1 with peid 2 shows prayerNames[8]. After the notification, the stop
        // receiver is registered for AlarmStop before any sound starts.
        showNotification(this,peid+language*6);

        // Start MediaPlayer
        registerReceiver(stopReceiver, new IntentFilter("AlarmStop"));
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only when "always" is set or the ringer is in normal mode, while vibration,
        // checked separately below, also happens in vibrate mode.
        if (always || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            try {
                if (player != null) player.release();
                player = new MediaPlayer();
                // The alarm stream makes playback follow the alarm volume rather than the ringer
                // volume.
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                // The "p" suffix check uses the matched prayer's name. The iqamat flag written
                // here stays true until onDestroy clears it.
                if (action.contains(LocalizedStrings.prayerNames[peid]+"p")){
                    prefs.edit().putBoolean("iqamat",true).commit();
                    player.setDataSource(this, Uri.parse("android.resource://arz.dorravia/"+azanSounds[azanSounds.length-1]));
                }else if (azanType == azanSounds.length-2){
                    final File azanT = new File((getDir("azan", Context.MODE_PRIVATE)).getAbsolutePath() + File.separator + "custom_" + (peid+1) +".mp3");
                    if (!azanT.exists()) {
                        player.setDataSource(this, Uri.parse("android.resource://arz.dorravia/" + azanSounds[0]));
                    } else {
                        player.setDataSource(this, Uri.fromFile(azanT));
                    }
                }else if (azanType != 3)
                    player.setDataSource(this, Uri.parse("android.resource://arz.dorravia/" + azanSounds[azanType]));
                else {
                    player.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                }
                // prepare() is synchronous; any failure from the data source, prepare or an
                // out-of-range azanType lands in the catch, and the service then continues without
                // sound.
                player.prepare();
                player.start();
                player.setOnCompletionListener(new AzanCompletionListener(this));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Vibrates once for 1000 ms in every ringer mode except silent.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
