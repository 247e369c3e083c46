package app.dorravia;

/**
 * Keeps the delivered ad on the widget and marks ads available.
 */
class AppInstallAdListener implements com.google.android.gms.ads.formats.g.a_2 {
    final AHWidget widget;

    AppInstallAdListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.g ad) {
        widget.nativeAppAd = ad;
        widget.adEnabled = true;
    }
}
