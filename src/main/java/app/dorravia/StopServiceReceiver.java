/*
 * Stops the AzanSvc instance it was built with whenever a broadcast it is registered for arrives.
 */
package app.dorravia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopServiceReceiver extends BroadcastReceiver {
    final AzanSvc service;

    StopServiceReceiver(AzanSvc service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}
