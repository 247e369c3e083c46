/*
 * Ends the playback chain: once the follow-up recording finishes, it releases that player, clears
 * the service's player field and stops the service.
 */
package app.dorravia;

import android.media.MediaPlayer;

class StopOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final AzanCompletionListener owner;

    StopOnCompletionListener(AzanCompletionListener azanCompletionListener) {
        this.owner = azanCompletionListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        this.owner.azanSvc.player = null;
        this.owner.azanSvc.stopSelf();
    }
}
