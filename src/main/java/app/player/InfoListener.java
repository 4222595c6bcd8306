/*
 * Records every MediaPlayer info code on the player. On code 701 it restarts the ten-second
 * BufferTimer, cancelling the running one or creating it on first use.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import app.util.Logger2;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final VideoPlayer player;

    public InfoListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        VideoPlayer player = this.player;
        Logger2.i("VideoPlayerImpl", "onInfo", mediaPlayer, what, extra, mediaPlayer.isPlaying());
        // BufferTimer.onFinish checks this field, so any later code disarms a pending timeout
        // without cancelling the timer.
        player.infoCode = what;
        if (what == 701) {
            CountDownTimer timer = player.bufferTimer;
            if (timer != null) {
                timer.cancel();
            } else {
                player.bufferTimer = new BufferTimer(player);
            }
            player.bufferTimer.start();
        }
        return false;
    }
}
