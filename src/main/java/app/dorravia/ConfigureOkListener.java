/*
 * Finishes widget configuration when OK is tapped. It stores the activity's selected index for its
 * widget id, redraws that widget and returns RESULT_OK carrying the id. The activity's widgetId
 * and selectedIndex must be set before the tap.
 */
package app.dorravia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

class ConfigureOkListener implements View.OnClickListener {
    final CalWidgetConfigureActivity activity;
    ConfigureOkListener(CalWidgetConfigureActivity calWidgetConfigureActivity) {
        this.activity = calWidgetConfigureActivity;
    }
    @Override
    public void onClick(View view) {
        CalWidgetConfigureActivity.saveWidgetPref(this.activity, this.activity.widgetId, this.activity.selectedIndex);
        // The widget is drawn here because the host sends no first update to a widget whose
        // configuration activity has just finished.
        CalWidget.updateWidget(this.activity, AppWidgetManager.getInstance(this.activity), this.activity.widgetId);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.activity.widgetId);
        // Returning RESULT_OK with the widget id keeps the widget on the home screen.
        this.activity.setResult(Activity.RESULT_OK, resultValue);
        this.activity.finish();
    }
}
