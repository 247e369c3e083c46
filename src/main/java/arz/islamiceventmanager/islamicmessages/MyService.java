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
        SharedPreferences prefs = getSharedPreferences(getString(R.string.stcount), Context.MODE_PRIVATE);
        int side = getResources().getDisplayMetrics().heightPixels / prefs.getInt("size", 15);
        bubble = new TextView(this);
        bubble.setText(prefs.getString("hjfloat", ""));
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(0xFF000000);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 5f);
        bubble.setBackgroundResource(R.drawable.goldcircle);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(side, side,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(bubble, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bubble);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
