/*
 * Ad listener that keeps an AHWidget reference and ignores ad load failures, because its failure
 * callback is empty.
 */
package app.dorravia;

import com.google.android.gms.ads.AdListener;

class AdErrorListener extends AdListener {
    final AHWidget widget;

    AdErrorListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}
