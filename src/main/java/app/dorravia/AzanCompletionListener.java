/*
 * Chains playback for AzanSvc. When the first recording finishes, this listener releases that
 * player and either starts a follow-up recording on the alarm stream or stops the service at once;
 * the follow-up's own completion is handed to StopOnCompletionListener. It shares the service's
 * player field, which is null whenever no player is live, and it consumes the one-shot "iqamat"
 * flag.
 */
package app.dorravia;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

class AzanCompletionListener implements MediaPlayer.OnCompletionListener {
    final AzanSvc azanSvc;
    AzanCompletionListener(AzanSvc azanSvc) {
        this.azanSvc = azanSvc;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        try{
            mp.release();
            azanSvc.player = null;
            // Play a follow-up recording unless disabled, otherwise stop the service
            if (azanSvc.azanType != 3 && !azanSvc.prefs.getBoolean("nodua", false) && !azanSvc.prefs.getBoolean("iqamat", false)) {
                azanSvc.player = new MediaPlayer();
                azanSvc.player.setAudioStreamType(AudioManager.STREAM_ALARM);
                // If setDataSource or prepare throws an IOException, the catch stops the service
                // instead of leaving it running with no sound.
                azanSvc.player.setDataSource(azanSvc.getApplicationContext(), Uri.parse("android.resource://arz.dorravia/" + R.raw.dua));
                azanSvc.player.prepare();
                azanSvc.player.start();
                azanSvc.player.setOnCompletionListener(new StopOnCompletionListener(this));
            } else {
                // The flag is cleared here so it affects one playback only.
                azanSvc.prefs.edit().putBoolean("iqamat", false).commit();
                azanSvc.stopSelf();
            }
        }catch(IOException e){azanSvc.stopSelf();}
    }
}
