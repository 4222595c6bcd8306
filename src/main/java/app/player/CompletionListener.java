/*
 * Forwards MediaPlayer's end-of-playback event, after logging it, to the owning VideoPlayer's
 * callback as onPlayComplete. Nothing is forwarded while no callback is set, and it keeps no state
 * beyond the player reference.
 */
package app.player;

import android.media.MediaPlayer;

import app.media.PlayerEvents;
import app.util.Logger2;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayer player;

    public CompletionListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayer player = this.player;
        Logger2.i("VideoPlayerImpl", "onCompletion", mediaPlayer);
        PlayerEvents.Callback callback = player.callback;
        if (callback != null) {
            callback.onPlayComplete(player);
        }
    }
}
