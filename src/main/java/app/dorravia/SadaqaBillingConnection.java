/*
 * Handles the binding to the in-app billing service for the Sadaqa screen. On connect it stores
 * the service interface on the activity and lists owned "inapp" purchases. For each owned SKU it
 * saves the first 24 characters of its purchase token under the SKU key and appends the SKU to
 * purchasedProducts. It then updates row 0 of the gold, silver and bronze lists. Owned tiers get
 * the user bitmap and a name and country looked up through the stored token prefix. Unowned tiers
 * get the add bitmap.
 */
package app.dorravia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SadaqaBillingConnection implements ServiceConnection {
    final Sadaqa activity;

    SadaqaBillingConnection(Sadaqa t) {
        this.activity = t;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference marks billing as unavailable to the rest of the activity until
        // the next connect.
        activity.billingService = null;
        Log.e("", "onServiceDisconnected---------------.");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.e("", "onServiceconnected---------------.");
        activity.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
        try {
            Bundle ownedItems = activity.billingService.getPurchases(5, activity.getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            // Purchases are processed and the lists updated only when RESPONSE_CODE is 0, so any
            // other code leaves every row unchanged.
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                // InappDone is first reset to false and set back to true inside the loop, so it
                // ends up true only when at least one purchase is listed.
                activity.preferences.edit().putBoolean("InappDone", false).commit();
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    activity.preferences.edit().putBoolean("InappDone", true).commit();
                    String purchaseData = purchaseDataList.get(i);
                    String sku = ownedSkus.get(i);
                    try {
                        JSONObject o = new JSONObject(purchaseData);
                        SharedPreferences.Editor edit = activity.preferences.edit();
                        // The 24-character token prefix becomes the key stem for that SKU's
                        // profile entries. A stored "abc…" leads to "abc…-name" and
                        // "abc…-country".
                        edit.putString(sku, o.getString("purchaseToken").substring(0, 24));
                        edit.commit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // purchasedProducts is a plain concatenation, for example "arz_1.0arz_1.2",
                    // which the later contains checks search as substrings.
                    activity.purchasedProducts += sku;
                }
                if (activity.purchasedProducts.contains("arz_1.0")) {
                    activity.goldList.get(0).setImage(activity.userBitmap);
                    // A two-step lookup: it reads the token prefix stored under "arz_1.0", then
                    // reads the "<prefix>-name" entry, with "" when either is missing.
                    activity.goldList.get(0).setTitle(activity.preferences.getString(activity.preferences.getString("arz_1.0", "") + "-name", ""));
                    activity.goldList.get(0).setSubtext(activity.preferences.getString(activity.preferences.getString("arz_1.0", "") + "-country", ""));
                } else {
                    activity.goldList.get(0).setImage(activity.addBitmap);
                }
                if (activity.purchasedProducts.contains("arz_1.1")) {
                    activity.silverList.get(0).setImage(activity.userBitmap);
                    activity.silverList.get(0).setTitle(activity.preferences.getString(activity.preferences.getString("arz_1.1", "") + "-name", ""));
                    activity.silverList.get(0).setSubtext(activity.preferences.getString(activity.preferences.getString("arz_1.1", "") + "-country", ""));
                } else {
                    activity.silverList.get(0).setImage(activity.addBitmap);
                }
                if (activity.purchasedProducts.contains("arz_1.2")) {
                    activity.bronzeList.get(0).setImage(activity.userBitmap);
                    activity.bronzeList.get(0).setTitle(activity.preferences.getString(activity.preferences.getString("arz_1.2", "") + "-name", ""));
                    activity.bronzeList.get(0).setSubtext(activity.preferences.getString(activity.preferences.getString("arz_1.2", "") + "-country", ""));
                } else {
                    activity.bronzeList.get(0).setImage(activity.addBitmap);
                }
                activity.goldAdapter.notifyDataSetChanged();
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
    }
}
