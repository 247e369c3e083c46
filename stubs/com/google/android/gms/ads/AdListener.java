// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here as one library): the
// callbacks of an ad load. This stand-in serves no ads, so loads end in onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
