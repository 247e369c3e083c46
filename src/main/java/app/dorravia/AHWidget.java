package app.dorravia;

import android.app.Activity;
import android.os.Handler;
import android.location.LocationListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.content.SharedPreferences;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import arz.dorravia.adapter.MessageItem;

import java.util.ArrayList;
import java.util.Calendar;

/** SKELETON: to be written. */
public class AHWidget extends Activity {
    SharedPreferences prefs;
    int calendarType;
    DisplayMetrics metrics;
    PopupWindow datePopup, adPopup;
    ListView listView;
    ArrayAdapter<String> listAdapter;
    double latitude, longitude;
    LocationListener locationListener, gpsListener;
    ArrayList<String> masjidEntries = new ArrayList<>();
    String adminArea;
    boolean paused;
    int monthLength;
    boolean ready;
    Integer selectedIndex;
    ArrayList<MessageItem> allEvents, calendarEvents;
    ArrayList<Long> eventTimes;
    HijriCalendar hijriConverter;
    Handler handler2;
    int counter;
    Runnable refreshTask, refreshTask2;
    int mode;
    int[] buttonImages;
    NativeContentAd nativeAd;
    NativeAppInstallAd nativeAppAd;
    boolean adEnabled;

    static class MosqueLookupTask {
        AHWidget widget;
    }

    void saveLocation() {}
    void writeFile(String data) {}
    void showMonth(Calendar month) {}
    public void today(View view) {}
    void showOptions(int position, boolean own) {}
    public void shareme(View view) {}
    public void showfull(View view) {}
    void updateDateField(int position, int type) {}
    void listenForEvents() {}
    void refresh2() {}
    void populateAdView(View adView, NativeAd ad, int viewId) {}
}
