/*
 * Stores a loaded native content ad on the widget activity and sets the same ad-enabled flag the
 * app-install listener sets.
 */
package app.dorravia;

class ContentAdListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
    final AHWidget widget;

    ContentAdListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd ad) {
        widget.nativeAd = ad;
        widget.adEnabled = true;
    }
}
