package app.dorravia;

import android.view.View;

class PrayerAdLoader implements com.google.android.gms.ads.formats.g.a_2 {
    final PrayerTimeSetting setting;

    PrayerAdLoader(PrayerTimeSetting t) {
        this.setting = t;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.g nad) {
        setting.populateAdView(null, nad, R.id.NadView);
        setting.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
