package app.dorravia;

import android.view.View;

class WidgetNativeAdListener implements com.google.android.gms.ads.formats.g.a_2 {
    final AHWidget widget;

    WidgetNativeAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.g nad) {
        widget.populateAdView(null, nad, R.id.NadView);
        widget.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
