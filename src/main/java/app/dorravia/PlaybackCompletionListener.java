/*
 * Cleans up after a sound finishes on the setting screen: it releases the player, clears the
 * screen's player reference and hides any stop button that is still visible.
 */
package app.dorravia;

import android.media.MediaPlayer;
import android.view.View;

class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final PrayerTimeSetting setting;

    PlaybackCompletionListener(PrayerTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
        // With the field cleared, the screen no longer holds the released player.
        this.setting.player = null;
        // Assumes stopButtons holds at least six ids.
        for(int i = 0; i < 6; ++i) {
            if(this.setting.findViewById(this.setting.stopButtons[i]).getVisibility() == View.VISIBLE) {
                this.setting.findViewById(this.setting.stopButtons[i]).setVisibility(View.INVISIBLE);
            }
        }
    }
}
