/*
 * When a native content ad finishes loading, fills the activity's NadView container through
 * populateAdView and makes that container visible.
 */
package app.dorravia;

import android.view.View;

class PrayerContentAdLoader implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
    final PrayerTimeSetting setting;

    PrayerContentAdLoader(PrayerTimeSetting t) {
        this.setting = t;
    }

    @Override
    public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd nad) {
        setting.populateAdView(null, nad, R.id.NadView);
        setting.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
