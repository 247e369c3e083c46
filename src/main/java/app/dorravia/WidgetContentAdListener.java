package app.dorravia;

import android.view.View;

class WidgetContentAdListener implements com.google.android.gms.ads.formats.f.a_2 {
    final AHWidget widget;

    WidgetContentAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.f nad) {
        widget.populateAdView(null, nad, R.id.NadView);
        widget.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
