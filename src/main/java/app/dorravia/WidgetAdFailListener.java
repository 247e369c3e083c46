package app.dorravia;

class WidgetAdFailListener extends com.google.android.gms.ads.b_2 {
    final AHWidget widget;

    WidgetAdFailListener(final AHWidget t) {
        widget = t;
    }

    @Override
    public void a(int errorCode) {
    }
}
