/*
 * A home-screen widget provider that shows the upcoming prayer's name and formatted time, read
 * from shared preferences, and opens PrayerTimeSetting when tapped. onReceive ignores the intent's
 * action and passes every placed instance id to onUpdate, which builds and pushes one RemoteViews
 * per id through updateWidget.
 */
package app.dorravia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * Shows the next prayer that MyBroadcast stored in "nextpray" and its time from "prayer_time".
 * Any broadcast, such as "update_widget" or "updatewidget", redraws every instance.
 */
public class PrayerStatus extends AppWidgetProvider {
    /**
     * The "prayer_time" field of each prayer "nextpray" counts: Fajr, Dhuhr, Asr, Maghrib, Isha.
     */
    static final int[] timeFields = {0, 2, 3, 4, 6};

    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        // nextpray indexes timeFields, so it must be 0 to 4. The default 0 shows Fajr.
        int next = prefs.getInt("nextpray", 0);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.prayer_status);
        // prayerNames holds six names per language, so language 1 with next 2 reads entry 8.
        views.setTextViewText(R.id.nextname, LocalizedStrings.prayerNames[prefs.getInt("language", 0) * 6 + next]);
        // An empty or malformed prayer_time splits into fewer than seven fields, and the time text
        // is then left blank.
        String[] times = prefs.getString("prayer_time", "").split(",");
        // checkT formats with VerPrayertime's preferences, in 12- or 24-hour form.
        VerPrayertime.prefs = prefs;
        // With seven fields, next 3 reads field 4, the Maghrib time.
        views.setTextViewText(R.id.nexttime, times.length == 7 ? VerPrayertime.checkT(times[timeFields[next]]) : "");
        Intent intent = new Intent(context, PrayerTimeSetting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every instance share one PendingIntent for
        // this activity intent.
        views.setOnClickPendingIntent(R.id.prayerstatus, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        // super.onReceive is not called, so redraws happen only through this call, covering all
        // ids of this provider.
        onUpdate(context, mgr, mgr.getAppWidgetIds(new ComponentName(context, PrayerStatus.class)));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
