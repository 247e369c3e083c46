package app.dorravia;

class WidgetAdListener extends com.google.android.gms.ads.b_2 {
    final AHWidget widget;

    WidgetAdListener(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void a(int errorCode) {

    }

    @Override
    public void a() {

    }
}
