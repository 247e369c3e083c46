/*
 * Draws a home-screen bar showing today's Hijri date in the app's chosen language, with a look
 * chosen per widget id. Each draw reads the style saved for that id by CalWidgetConfigureActivity,
 * formats today through HijriCalendar, and makes a tap open AHWidget. Every broadcast this
 * provider receives redraws all of its instances. Deleting a widget removes its saved style.
 */
package app.dorravia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.Calendar;

/**
 * A bar with today's Hijri date, in the style picked in CalWidgetConfigureActivity for each
 * widget. Any broadcast redraws every instance; a deleted widget's style is removed.
 */
public class CalWidget extends AppWidgetProvider {

    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Draws with whatever style loadWidgetPref returns for this id.
        appWidgetManager.updateAppWidget(appWidgetId,
                drawBar(context, CalWidgetConfigureActivity.loadWidgetPref(context, appWidgetId)));
    }

    /**
     * Draws the bar the way the pickers preview a style: the bar itself below 10, hcalp from 10
     * to 15, clasi7 with white (16) or black (17) text.
     */
    static RemoteViews drawBar(Context context, int style) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.cal_widget);
        // The style is the index into barDrawables. For example, style 12 uses its own bar as the
        // main and second layers and hcalp as the middle one.
        int bar = CalWidgetConfigureActivity.barDrawables[style];
        views.setImageViewResource(R.id.mainback, bar);
        views.setImageViewResource(R.id.mainback1, style > 15 ? R.drawable.clasi7 : style < 10 ? bar : R.drawable.hcalp);
        views.setImageViewResource(R.id.mainback2, bar);
        if (style > 15)
            views.setTextColor(R.id.prevw, style == 16 ? Color.WHITE : Color.BLACK);

        // formatHijri applies the sunset rule and gives "AH 1447- Ramadhan 21"; the English month
        // is block 0 of hijriMonthNames.
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.stcount), Context.MODE_PRIVATE);
        Calendar cal = Calendar.getInstance();
        String date = new HijriCalendar(context).formatHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        String monthDay = date.substring(date.indexOf("- ") + 2);
        // Searches the whole name table, so the first match is the index in block 0, e.g. 8 for
        // the ninth month. Adding language × 12 then picks the same month in the chosen language.
        int month = Arrays.asList(LocalizedStrings.hijriMonthNames).indexOf(monthDay.substring(0, monthDay.lastIndexOf(" ")));
        views.setTextViewText(R.id.prevw, monthDay.substring(monthDay.lastIndexOf(" ") + 1) + " "
                + LocalizedStrings.hijriMonthNames[month + prefs.getInt("language", 0) * 12] + " "
                + date.substring(3, date.indexOf("-")));

        Intent intent = new Intent(context, AHWidget.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT, so every instance shares one PendingIntent that
        // opens the app screen.
        views.setOnClickPendingIntent(R.id.calwidget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base class dispatch first, then redraws every instance, so even broadcasts that
        // are not update requests refresh the date.
        super.onReceive(context, intent);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        onUpdate(context, mgr, mgr.getAppWidgetIds(new ComponentName(context, CalWidget.class)));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Removes the saved style so the widget id leaves no entry behind.
            CalWidgetConfigureActivity.clearWidgetPref(context, appWidgetId);
        }
    }
}
