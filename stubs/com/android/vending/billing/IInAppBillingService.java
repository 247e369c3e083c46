// Stand-in for Google Play's in-app billing service (the AIDL interface the Play Store app binds).
// There is no Play Store here: asInterface hands out StoreStandIn, which answers unpaid.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder binder) {
            // The binder is ignored; a generated AIDL stub gives null for a null binder.
            return StoreStandIn.INSTANCE;
        }
    }
}
