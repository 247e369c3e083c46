/*
 * Lets the user pick a background for a newly placed widget. Each button, wired through
 * multicountup, maps by position to a drawable shown in the preview. onCreate reads the widget id
 * from the launching intent and finishes at once if there is none, leaving the result canceled.
 * Per-widget choices are stored in a separate preferences file under "appwidget_" plus the widget
 * id, through the three static helpers. circleCrop renders a bitmap into a 300 by 300 circle.
 */
package app.dorravia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Configuration screen that lets the user pick a widget background.
 */
public class IslamicWidgetConfigureActivity extends Activity {

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent supplies an id.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Matched by position with backgroundIds: buttonIds[k] selects backgroundIds[k]. Both hold the
     * 11 entries that selectButton loops over, and button6 maps to the transparent entry.
     */
    int buttonIds[] = {
            R.id.button6, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11};
    int backgroundIds[] = {
            R.drawable.transparent, R.drawable.allah, R.drawable.pachakubba, R.drawable.flr,
            R.drawable.fadingblk, R.drawable.whitecircle, R.drawable.roundbutton, R.drawable.goldcircle,
            R.drawable.greencircle, R.drawable.imagecrcl1, R.drawable.imagecrcl
    };
    /**
     * Position of the last chosen button. It stays 0 until a tapped id matches buttonIds.
     */
    int selectedIndex = 0;
    static boolean transparentBorder = true;

    View.OnClickListener addClickListener = new SaveClickListener(this);
    /**
     * An id not found in buttonIds changes neither the preview nor selectedIndex.
     */
    public void selectButton(int id){
        for(int i = 0; i < 11; i++){
            if(id == buttonIds[i]){
                selectedIndex = i;
                ((ImageView)findViewById(R.id.mainback)).setImageResource(backgroundIds[i]);

                // never true, so the circle crop is not applied
                if(i < 0 && i < 0) {
                    transparentBorder = id != R.id.button3;
                    ((ImageView) findViewById(R.id.mainback)).setImageBitmap(circleCrop(BitmapFactory
                    .decodeResource(getResources(), backgroundIds[i])));
                }
            }
        }
    }

    /**
     * Scales the whole source bitmap to 300 by 300 and clips it to a circle of radius 150 centred
     * at 149.5. It then draws a green wash at alpha 70 of 255 over only the clipped area.
     */
    static Bitmap circleCrop(Bitmap bm){
        Bitmap output = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Path path = new Path();
        float cx = (300 - 1) / 2.f;
        float cy = (300    - 1) / 2.f;
        float radius = Math.min(300, 300) / 2.f;
        path.addCircle(cx, cy, radius, Path.Direction.CCW);
        canvas.clipPath(path);
        Rect rSrc = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        Rect rDst = new Rect(0, 0, 300, 300);
        canvas.drawBitmap(bm, rSrc, rDst, null);

        canvas.drawARGB(70, 0, 200, 0);
        return output;
    }

    /**
     * Has the public void (View) shape that a layout onClick attribute needs, and passes the
     * tapped view's id to selectButton.
     */
    public void multicountup(View view){
        selectButton(view.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        setContentView(R.layout.islamic_widget_configure);
        findViewById(R.id.add_button).setOnClickListener(addClickListener);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

    }

    /**
     * All three helpers use the same separate preferences file and commit synchronously.
     * loadWidgetPref returns 0 when nothing was saved for the id.
     */
    static void clearWidgetPref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("arz.islamiceventmanager.DWidget", Context.MODE_PRIVATE).edit();
        prefs.remove("appwidget_" + appWidgetId);
        prefs.commit();
    }
    static void saveWidgetPref(Context context, int appWidgetId, int id) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("arz.islamiceventmanager.DWidget", Context.MODE_PRIVATE).edit();
        prefs.putInt("appwidget_" + appWidgetId, id);
        prefs.commit();
    }

    static int loadWidgetPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("arz.islamiceventmanager.DWidget", Context.MODE_PRIVATE);
        return prefs.getInt("appwidget_" + appWidgetId, 0);
    }
}
