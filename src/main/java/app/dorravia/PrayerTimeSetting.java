package app.dorravia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.formats.NativeAd;

/** SKELETON: to be written. */
public class PrayerTimeSetting extends Activity {
    static int languageIndex;
    static String cachedAddress = "";
    SharedPreferences prefs;
    PopupWindow popup;
    DisplayMetrics displayMetrics;
    ListView listView;
    ArrayAdapter<String> adapter;
    double latitude, longitude;
    LocationListener gpsListener, networkListener;
    int[] timeOffsets;
    int[] azanRawIds;
    MediaPlayer player;
    int[] stopButtons;

    public void save(View view) {}
    public void dismiss(View view) {}
    void applyTimeChoice(int row, int viewId) {}
    void populateAdView(View adView, NativeAd ad, int viewId) {}
}
