// Stand-in for the Google Mobile Ads SDK: what the native ad formats have in common. An ad
// object comes only from a test, as this stand-in serves none.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();
}
