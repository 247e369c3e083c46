package app.dorravia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.database.DataSnapshot;

import arz.dorravia.adapter.MessageAdapter;
import arz.dorravia.adapter.MessageItem;

import java.util.ArrayList;

/** SKELETON: to be written. */
public class Sadaqa extends Activity {
    static int language;
    SharedPreferences preferences;
    Handler handler;
    int threshold;
    Runnable pollTask;
    String[] groupKeys = {"gold", "silver", "bronze", "lovers"};
    ArrayList<MessageItem> goldList, silverList, bronzeList, loveList;
    MessageAdapter goldAdapter, loveAdapter;
    Bitmap userBitmap, addBitmap;
    String purchasedProducts = "";
    String currentGroup;
    IInAppBillingService billingService;
    long totalLoves, loveBaseline, memberBaseline;

    void loadGroup(int index) {}
    void loadSnapshot(DataSnapshot snapshot, int index) {}
    public void buy(View view) {}
}
