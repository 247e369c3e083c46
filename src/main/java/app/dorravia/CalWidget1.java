/*
 * Redraws every placed CalWidget1 with CalWidget.drawBar, using the style that
 * CalWidgetConfigureActivity1 stored for each widget id.
 */
package app.dorravia;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The larger Hijri date bar, drawn like CalWidget in the style picked in
 * CalWidgetConfigureActivity1.
 */
public class CalWidget1 extends AppWidgetProvider {

    /**
     * The stored style is read again on each redraw, so a changed pick shows on the next update.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        appWidgetManager.updateAppWidget(appWidgetId,
                CalWidget.drawBar(context, CalWidgetConfigureActivity1.loadWidgetPref(context, appWidgetId)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        // Every broadcast, whatever its action, redraws all placed instances rather than only the
        // ids in the intent; super.onReceive is not called.
        onUpdate(context, mgr, mgr.getAppWidgetIds(new ComponentName(context, CalWidget1.class)));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
