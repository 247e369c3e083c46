package app.dorravia;

import android.view.View;

class PrayerContentAdLoader implements com.google.android.gms.ads.formats.f.a_2 {
    final PrayerTimeSetting setting;

    PrayerContentAdLoader(PrayerTimeSetting t) {
        this.setting = t;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.f nad) {
        setting.populateAdView(null, nad, R.id.NadView);
        setting.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
