/*
 * Lets the user pick one of 18 bar styles for a newly placed calendar widget. Each style button's
 * id is matched to a position in buttonIds, and that same position indexes barDrawables for the
 * three preview images. Pressing add stores the chosen index in the "arz.dorravia.CalWidget"
 * preferences under "appwidget_<id>", redraws the widget through CalWidget.updateWidget and
 * returns RESULT_OK with the id. The static load, save and clear helpers give other classes access
 * to the same key.
 */
package app.dorravia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class CalWidgetConfigureActivity extends Activity {
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Parallel to barDrawables: the position of the clicked id becomes the stored style index, so
     * both arrays must keep the same order and length.
     */
    int[] buttonIds = {R.id.button6, R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button7, R.id.button8, R.id.button9,
            R.id.button10, R.id.button11, R.id.button12, R.id.button13, R.id.button14,
            R.id.button15, R.id.button16, R.id.button65, R.id.button66
    };

    /**
     * Static, so other code can map a stored index to its drawable. The last two entries are both
     * clasi7.
     */
    static int[] barDrawables = {R.drawable.transbar, R.drawable.redbar, R.drawable.goldbar, R.drawable.greenbar,
            R.drawable.blackbar, R.drawable.whitebar, R.drawable.bluebar, R.drawable.violetbar, R.drawable.pinkbar,
            R.drawable.brownbar, R.drawable.yellowbar, R.drawable.clasi10, R.drawable.clasi2, R.drawable.clasi3, R.drawable.clasi4,
            R.drawable.clasi5, R.drawable.clasi7, R.drawable.clasi7
    };
    int selectedIndex = 0;

    /**
     * Searches linearly for the clicked id; an unknown id leaves selectedIndex and the preview
     * unchanged.
     */
    public void selectBar(int id) {
        for (int i = 0; i < 18; i++) {
            if (id == buttonIds[i]) {
                selectedIndex = i;
                ((ImageView) findViewById(R.id.mainback)).setImageResource(barDrawables[selectedIndex]);
                // The middle preview repeats the bar for indices 0 to 9 and shows hcalp for 10 to
                // 15. For example, index 10 (yellowbar) previews as hcalp.
                int r = i < 10 ? barDrawables[selectedIndex] : R.drawable.hcalp;
                ((ImageView) findViewById(R.id.mainback1)).setImageResource(r);
                // Indices 16 and 17 share the clasi7 drawable and differ only in text color: 16
                // shows white text and 17 black.
                if (i > 15) {
                    ((ImageView) findViewById(R.id.mainback1)).setImageResource(R.drawable.clasi7);
                    ((TextView) findViewById(R.id.prevw)).setTextColor(selectedIndex == 16 ? Color.WHITE : Color.BLACK);

                }
                ((ImageView) findViewById(R.id.mainback2)).setImageResource(barDrawables[selectedIndex]);
            }
        }

    }

    /**
     * Takes the clicked view and forwards its id to selectBar.
     */
    public void multicountup(View v) {
        selectBar(v.getId());
    }

    View.OnClickListener addListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context context = CalWidgetConfigureActivity.this;
            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The choice is saved before the widget is redrawn, and the result is set only after
            // both steps.
            saveWidgetPref(context, widgetId, selectedIndex);
            CalWidget.updateWidget(context, appWidgetManager, widgetId);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Starts as canceled, so leaving the activity any other way than the add button cancels
        // the widget placement.
        setResult(RESULT_CANCELED);

        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cal_widget_configure);

        findViewById(R.id.add_button).setOnClickListener(addListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a valid widget id, there is nothing to configure, so the activity closes with
        // the canceled result.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    /**
     * commit() writes synchronously; removing a missing key has no effect.
     */
    static void clearWidgetPref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("arz.dorravia.CalWidget", Context.MODE_PRIVATE).edit();
        prefs.remove("appwidget_" + appWidgetId);
        prefs.commit();
    }

    static void saveWidgetPref(Context context, int appWidgetId, int value) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("arz.dorravia.CalWidget", Context.MODE_PRIVATE).edit();
        prefs.putInt("appwidget_" + appWidgetId, value);
        prefs.commit();
    }

    /**
     * Returns 0, the transbar style, for a widget with no saved choice.
     */
    static int loadWidgetPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("arz.dorravia.CalWidget", Context.MODE_PRIVATE);
        return prefs.getInt("appwidget_" + appWidgetId, 0);
    }
}
