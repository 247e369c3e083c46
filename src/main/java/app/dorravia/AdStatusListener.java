/*
 * Ad listener that keeps an AHWidget reference; both its load and load-failure callbacks are
 * empty, so ad events change nothing.
 */
package app.dorravia;

import com.google.android.gms.ads.AdListener;

class AdStatusListener extends AdListener {
    final AHWidget widget;

    AdStatusListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}
