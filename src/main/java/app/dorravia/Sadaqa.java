/*
 * Sets up four supporter lists (gold, silver, bronze and lovers), each with fixed rows at the top,
 * and gives them adapters and click listeners. It then posts InitialLoadRunnable, subscribes to
 * "sadaqastats" and binds the Play billing service. Reading the "sadaqa" node goes through
 * loadGroup and SadaqaGroupLoader, which calls loadSnapshot to replace everything after the fixed
 * rows. The helpers share handler, threshold and pollTask for retries, billingService for buy, and
 * currentGroup for saveInfo. onDestroy undoes the two registrations onCreate made, using the same
 * listener instances.
 */
package app.dorravia;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import arz.dorravia.adapter.MessageAdapter;
import arz.dorravia.adapter.MessageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The supporters screen: the gold, silver and bronze supporters (in-app purchases arz_1.0, arz_1.1
 * and arz_1.2) and the lovers, read from the database "sadaqa" node, with the lovers' stats from
 * "sadaqastats". Row 0 of each list is the user's own row; tapping it buys, or opens the "my info"
 * panel once the group is owned (100 loves for the lovers).
 */
public class Sadaqa extends Activity {
    static int language;
    SharedPreferences preferences;
    Handler handler;
    /**
     * Failure count, raised by SadaqaGroupLoader.onCancelled; retries stop once it has reached 10.
     */
    int threshold;
    /**
     * Posted first by onCreate and posted again on each retry.
     */
    Runnable pollTask;
    String[] groupKeys = {"gold", "silver", "bronze", "lovers"};
    ArrayList<MessageItem> goldList, silverList, bronzeList, loveList;
    MessageAdapter goldAdapter, loveAdapter;
    Bitmap userBitmap, addBitmap;
    String purchasedProducts = "";
    /**
     * One of groupKeys; saveInfo turns it into a list index.
     */
    String currentGroup;
    IInAppBillingService billingService;
    /**
     * totalLoves comes from "loves" and decides whether the lovers' row 0 shows the user.
     */
    long totalLoves, loveBaseline, memberBaseline;

    /** The four lists and their adapters, in groupKeys order. */
    List<ArrayList<MessageItem>> groupLists;
    MessageAdapter[] groupAdapters = new MessageAdapter[4];
    /**
     * Created with the activity, so onDestroy unbinds and removes exactly the instances onCreate
     * registered.
     */
    SadaqaBillingConnection billingConnection = new SadaqaBillingConnection(this);
    SadaqaStatsListener statsListener = new SadaqaStatsListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadaqa);
        // The same preferences file as the prayer screen and the floating date.
        preferences = getSharedPreferences(getString(R.string.stcount), MODE_PRIVATE);
        language = preferences.getInt("language", 0);
        totalLoves = preferences.getLong("loves", 0);
        userBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.usericon);
        addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.addicon);
        int width = getResources().getDisplayMetrics().widthPixels;

        goldList = new ArrayList<>();
        silverList = new ArrayList<>();
        bronzeList = new ArrayList<>();
        loveList = new ArrayList<>();
        // A fixed-size wrapper over the four lists in groupKeys order, so one index serves for
        // groupKeys, groupLists and groupAdapters alike.
        groupLists = Arrays.asList(goldList, silverList, bronzeList, loveList);
        // row 0: the user's own row, until the billing connection tells whether it is owned
        for (int i = 0; i < 3; i++)
            groupLists.get(i).add(new MessageItem(addBitmap, "", "", 18, width));
        // "lovers" holds a key prefix; the name and country live under prefix + "-name" and prefix
        // + "-country", as saveInfo writes them.
        String lover = preferences.getString("lovers", "");
        // With 100 or more loves the row shows the stored name and country; otherwise it shows the
        // add icon.
        loveList.add(totalLoves >= 100
                ? new MessageItem(userBitmap, preferences.getString(lover + "-name", ""), preferences.getString(lover + "-country", ""), 18, width)
                : new MessageItem(addBitmap, "", "", 18, width));
        // rows 1 to 4: total loves and members, then the top three (SadaqaStatsListener)
        for (int i = 1; i < 5; i++)
            loveList.add(new MessageItem("", "", 18));

        int[] listIds = {R.id.goldlist, R.id.silverlist, R.id.bronzelist, R.id.lovelist};
        AdapterView.OnItemClickListener[] clicks = {new SadaqaGoldClickListener(this),
                new SadaqaSilverClickListener(this), new SadaqaBronzeClickListener(this),
                new SadaqaLoversClickListener(this)};
        // The four arrays are parallel, so list i gets adapter i and listener i.
        for (int i = 0; i < 4; i++) {
            groupAdapters[i] = new MessageAdapter(this, R.layout.msg_layout, groupLists.get(i));
            ListView list = findViewById(listIds[i]);
            list.setAdapter(groupAdapters[i]);
            list.setOnItemClickListener(clicks[i]);
        }
        goldAdapter = groupAdapters[0];
        loveAdapter = groupAdapters[3];

        pollTask = new InitialLoadRunnable(this);
        // View.post runs the task on the main thread once the view is attached.
        findViewById(R.id.progress).post(pollTask);
        FirebaseDatabase.getInstance().getReference("sadaqastats").addValueEventListener(statsListener);

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Naming the package makes the binding intent explicit, which Android 5 and later require
        // for bindService.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(billingConnection);
        FirebaseDatabase.getInstance().getReference("sadaqastats").removeEventListener(statsListener);
    }

    /** Reads all four groups, the one at index first (SadaqaGroupLoader retries on errors). */
    void loadGroup(int index) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // One read of the whole "sadaqa" node feeds all four groups.
        FirebaseDatabase.getInstance().getReference("sadaqa").addListenerForSingleValueEvent(new SadaqaGroupLoader(this, index));
    }

    /**
     * Replaces the group's supporters (each child with "name" and "country") after its fixed rows:
     * the user's row, and for the lovers also the four stats rows.
     */
    void loadSnapshot(DataSnapshot snapshot, int index) {
        findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        ArrayList<MessageItem> list = groupLists.get(index);
        // Keeps the fixed rows and drops the rest: a lovers list of 8 rows loses rows 5 to 7, and
        // a gold list of 3 loses rows 1 and 2. The list is then refilled in the snapshot's child
        // order.
        list.subList(index == 3 ? 5 : 1, list.size()).clear();
        for (DataSnapshot supporter : snapshot.getChildren()) {
            Object country = supporter.child("country").getValue();
            // A missing name is concatenated as "null", while a missing country becomes empty.
            list.add(new MessageItem("" + supporter.child("name").getValue(), country == null ? "" : "" + country, 18));
        }
        groupAdapters[index].notifyDataSetChanged();
    }

    /** Starts the purchase of the group whose button (gold1, silver1 or bronze1) is given. */
    public void buy(View view) {
        // Any other button buys arz_1.2.
        String sku = view.getId() == R.id.gold1 ? "arz_1.0" : view.getId() == R.id.silver1 ? "arz_1.1" : "arz_1.2";
        try {
            // Billing API version 3, type "inapp", with no developer payload; a missing service or
            // a missing BUY_INTENT shows the toast.
            PendingIntent buyIntent = billingService == null ? null
                    : (PendingIntent) billingService.getBuyIntent(3, getPackageName(), sku, "inapp", "").getParcelable("BUY_INTENT");
            if (buyIntent == null) {
                Toast.makeText(this, "Purchase not available", Toast.LENGTH_SHORT).show();
                return;
            }
            // Request code 1001 identifies the purchase result when it returns to the activity.
            startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /** The "my info" panel's save button: stores the name and country for currentGroup. */
    public void saveInfo(View view) {
        int index = Arrays.asList(groupKeys).indexOf(currentGroup);
        // The lovers use the "lovers" entry; the others use "arz_1." plus the index, the same name
        // as the group's product, so silver reads "arz_1.1".
        String key = preferences.getString(index == 3 ? "lovers" : "arz_1." + index, "");
        String name = ((TextView) findViewById(R.id.name)).getText().toString();
        String country = ((TextView) findViewById(R.id.country)).getText().toString();
        preferences.edit().putString(key + "-name", name).putString(key + "-country", country).commit();
        // Row 0 is the user's row, edited in place and then redrawn.
        MessageItem own = groupLists.get(index).get(0);
        own.setImage(userBitmap);
        own.setTitle(name);
        own.setSubtext(country);
        groupAdapters[index].notifyDataSetChanged();
        findViewById(R.id.myinfo).setVisibility(View.GONE);
    }
}
