/*
 * Ad listener tied to the setting screen; a failed ad load is ignored and nothing is retried.
 */
package app.dorravia;

class AdStatusListener2 extends com.google.android.gms.ads.AdListener {
    final PrayerTimeSetting setting;

    AdStatusListener2(PrayerTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
