package app.dorravia;

/**
 * Keeps the delivered content ad and marks ads available.
 */
class ContentAdListener implements com.google.android.gms.ads.formats.f.a_2 {
    final AHWidget widget;

    ContentAdListener(AHWidget widget) {
        this.widget = widget;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.f ad) {
        widget.nativeAd = ad;
        widget.adEnabled = true;
    }
}
