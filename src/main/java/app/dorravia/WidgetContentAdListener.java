/*
 * When a native content ad loads for AHWidget, fills the NadView container through populateAdView
 * and then makes that container visible.
 */
package app.dorravia;

import android.view.View;

class WidgetContentAdListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
    final AHWidget widget;

    WidgetContentAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd nad) {
        widget.populateAdView(null, nad, R.id.NadView);
        widget.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
