/*
 * Completes the asynchronous prepare started by VideoPlayer.play. It starts playback at once, sets
 * the prepared flag that start() and updateProgress() require, and then notifies onPlayStart.
 */
package app.player;

import android.media.MediaPlayer;

import app.media.PlayerEvents;
import app.util.Logger2;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayer player;

    public PreparedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayer player = this.player;
        mediaPlayer.start();
        player.prepared = true;
        Logger2.i("VideoPlayerImpl", "setOnPreparedListener");
        PlayerEvents.Callback callback = player.callback;
        if (callback != null) {
            callback.onPlayStart(player);
        }
    }
}
