/*
 * When a native app-install ad loads for AHWidget, fills the NadView container through
 * populateAdView and makes that container visible.
 */
package app.dorravia;

import android.view.View;

class WidgetNativeAdListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final AHWidget widget;

    WidgetNativeAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd nad) {
        widget.populateAdView(null, nad, R.id.NadView);
        widget.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
