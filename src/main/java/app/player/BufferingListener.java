/*
 * Stateless listener that only logs MediaPlayer buffering updates; VideoPlayer shares this single
 * static instance.
 */
package app.player;

import android.media.MediaPlayer;

import app.util.Logger2;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public static final BufferingListener INSTANCE = new BufferingListener();

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Logger2.i("VideoPlayerImpl", "onBufferingUpdate", mediaPlayer, i);
    }
}
