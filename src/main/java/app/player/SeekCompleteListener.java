/*
 * Stateless listener that only logs completed seeks; VideoPlayer.seekTo installs this single
 * instance on each seek.
 */
package app.player;

import android.media.MediaPlayer;

import app.util.Logger2;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    public static final SeekCompleteListener INSTANCE = new SeekCompleteListener();

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger2.i("VideoPlayerImpl", "onSeekComplete", mediaPlayer);
    }
}
