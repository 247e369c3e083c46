/*
 * Stores a loaded native app-install ad on the widget activity and sets that activity's ad-enabled
 * flag.
 */
package app.dorravia;

class AppInstallAdListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AHWidget widget;

    AppInstallAdListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd ad) {
        widget.nativeAppAd = ad;
        widget.adEnabled = true;
    }
}
