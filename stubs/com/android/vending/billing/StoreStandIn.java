// Stand-in for the Play Store's billing service. It always answers unpaid: it owns no purchases
// and refuses every purchase (BILLING_UNAVAILABLE). Only a test's own call to recordPurchase adds
// an owned item.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class StoreStandIn implements IInAppBillingService {
    static final StoreStandIn INSTANCE = new StoreStandIn();
    static final int BILLING_UNAVAILABLE = 3;
    private final ArrayList<String> skus = new ArrayList<>();
    private final ArrayList<String> purchases = new ArrayList<>();

    /** For tests only: records an owned item, as a finished purchase would. */
    public static synchronized void recordPurchase(String sku, String purchaseToken) {
        INSTANCE.skus.add(sku);
        INSTANCE.purchases.add("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\"}");
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        // type and continuationToken are ignored: every recorded item comes back in one page.
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(skus));
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        // Empty even after recordPurchase, while the Play Store service returns one signature per
        // purchase.
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle refused = new Bundle();
        refused.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return refused;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
