/*
 * An ad listener for AHWidget whose load and failure callbacks both do nothing, leaving ad events
 * without effect.
 */
package app.dorravia;

class WidgetAdListener extends com.google.android.gms.ads.AdListener {
    final AHWidget widget;

    WidgetAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
