/*
 * When a native app-install ad finishes loading, fills the activity's NadView container through
 * populateAdView and makes that container visible.
 */
package app.dorravia;

import android.view.View;

class PrayerAdLoader implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final PrayerTimeSetting setting;

    PrayerAdLoader(PrayerTimeSetting t) {
        this.setting = t;
    }

    @Override
    public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd nad) {
        setting.populateAdView(null, nad, R.id.NadView);
        setting.findViewById(R.id.NadView).setVisibility(View.VISIBLE);
    }
}
