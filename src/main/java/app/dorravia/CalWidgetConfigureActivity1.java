/*
 * Style picker for the second calendar widget provider. It follows the same flow as the first
 * picker and uses the same layout and 18 styles, but it stores the chosen index in the
 * "arz.dorravia.CalWidget1" preferences under "appwidget1_<id>" and redraws through
 * CalWidget1.updateWidget. Unlike the first picker, it has no clear helper and its drawable table
 * is an instance field.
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

public class CalWidgetConfigureActivity1 extends Activity {
    int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Same order as barDrawables; the position of the clicked id is what gets saved.
     */
    int[] buttonIds = {R.id.button6, R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button7, R.id.button8, R.id.button9,
            R.id.button10, R.id.button11, R.id.button12, R.id.button13, R.id.button14,
            R.id.button15, R.id.button16, R.id.button65, R.id.button66
    };

    /**
     * Index 16 and 17 both map to clasi7; selectBar tells them apart by the preview text color.
     */
    int[] barDrawables = {R.drawable.transbar, R.drawable.redbar, R.drawable.goldbar, R.drawable.greenbar,
            R.drawable.blackbar, R.drawable.whitebar, R.drawable.bluebar, R.drawable.violetbar, R.drawable.pinkbar,
            R.drawable.brownbar, R.drawable.yellowbar, R.drawable.clasi10, R.drawable.clasi2, R.drawable.clasi3, R.drawable.clasi4,
            R.drawable.clasi5, R.drawable.clasi7, R.drawable.clasi7
    };
    int selectedIndex = 0;

    /**
     * An id not in buttonIds changes nothing. Indices 10 to 15 preview hcalp in the middle image,
     * and indices above 15 show clasi7 there.
     */
    public void selectBar(int id) {
        for (int i = 0; i < 18; i++) {
            if (id == buttonIds[i]) {
                selectedIndex = i;
                ((ImageView) this.findViewById(R.id.mainback)).setImageResource(barDrawables[selectedIndex]);
                int r = i < 10 ? barDrawables[selectedIndex] : R.drawable.hcalp;
                ((ImageView) this.findViewById(R.id.mainback1)).setImageResource(r);
                if (i > 15) {
                    ((ImageView) this.findViewById(R.id.mainback1)).setImageResource(R.drawable.clasi7);
                    ((TextView) this.findViewById(R.id.prevw)).setTextColor(selectedIndex == 16 ? Color.WHITE : Color.BLACK);

                }
                ((ImageView) this.findViewById(R.id.mainback2)).setImageResource(barDrawables[selectedIndex]);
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
            final Context context = CalWidgetConfigureActivity1.this;
            // It is the responsibility of the configuration activity to update the app widget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Persists the choice, redraws the widget, then returns RESULT_OK carrying the same id
            // the launcher passed in.
            saveWidgetPref(context, widgetId, selectedIndex);
            CalWidget1.updateWidget(context, appWidgetManager, widgetId);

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

        // The default result is canceled until the add button succeeds, so backing out does not
        // place the widget.
        setResult(RESULT_CANCELED);

        // Must come before setContentView, which follows it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cal_widget_configure);

        findViewById(R.id.add_button).setOnClickListener(addListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // A missing or invalid widget id ends the activity immediately with the canceled result.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
    }

    static void saveWidgetPref(Context context, int appWidgetId, int value) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("arz.dorravia.CalWidget1", Context.MODE_PRIVATE).edit();
        prefs.putInt("appwidget1_" + appWidgetId, value);
        prefs.commit();
    }

    /**
     * Defaults to 0, the first style, when this widget has no stored choice.
     */
    static int loadWidgetPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("arz.dorravia.CalWidget1", Context.MODE_PRIVATE);
        return prefs.getInt("appwidget1_" + appWidgetId, 0);
    }
}
