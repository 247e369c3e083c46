/*
 * onCreate adds an empty, non-focusable TextView to the window manager as an overlay anchored at
 * the top-left corner. Each onStartCommand reads the stored text and size and resizes the view,
 * and onDestroy removes it. Android runs onCreate before the first onStartCommand, so the view is
 * always attached when updateViewLayout is called.
 */
package arz.islamiceventmanager.islamicmessages;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import app.dorravia.R;

/**
 * Floats the stored Hijri date ("hjfloat") over other apps until the service is stopped. The
 * bubble is heightPixels / "size" wide and high, as AHWidget's "phr" preview.
 */
public class MyService extends Service {
    TextView bubble;

    @Override
    public void onCreate() {
        super.onCreate();
        bubble = new TextView(this);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(0xFF000000);
        bubble.setBackgroundResource(R.drawable.goldcircle);
        // Width and height start at 0 and are set by onStartCommand; Android 8 and later require
        // TYPE_APPLICATION_OVERLAY, while earlier versions take TYPE_PHONE.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(bubble, params);
    }

    /** Each start, such as that of a later unlock, shows the stored date at the stored size. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.stcount), Context.MODE_PRIVATE);
        // On a screen 1920 pixels high with the default 15, the bubble is 128 pixels square and
        // its text 25.6 pixels.
        int side = getResources().getDisplayMetrics().heightPixels / prefs.getInt("size", 15);
        bubble.setText(prefs.getString("hjfloat", ""));
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 5f);
        // These are the params given to addView, so gravity, type and flags are kept.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        params.width = side;
        params.height = side;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).updateViewLayout(bubble, params);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bubble);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null allows only starting the service, not binding to it.
        return null;
    }
}
