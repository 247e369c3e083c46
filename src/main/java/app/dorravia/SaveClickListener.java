/*
 * Handles the save button of the widget settings screen. It stores the chosen index for the
 * widget, redraws the widget, then returns RESULT_OK with the widget id and closes; the widget
 * host needs this result to keep a newly placed widget.
 */
package app.dorravia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final IslamicWidgetConfigureActivity activity;

    SaveClickListener(IslamicWidgetConfigureActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        final IslamicWidgetConfigureActivity a = activity;
        IslamicWidgetConfigureActivity.saveWidgetPref(a, a.appWidgetId, a.selectedIndex);
        DWidget.updateWidget(a, AppWidgetManager.getInstance(a),
                a.appWidgetId);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                a.appWidgetId);
        a.setResult(Activity.RESULT_OK, resultValue);
        a.finish();
    }
}
