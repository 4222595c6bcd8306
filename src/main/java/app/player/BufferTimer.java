/*
 * Ten-second watchdog that ticks once a second and only logs each tick. On expiry it reports a
 * buffering timeout (error code 2) to the player's callback, but only if the player's recorded
 * info code is still 701 and a MediaPlayer still exists.
 */
package app.player;

import android.os.CountDownTimer;

import app.util.Logger2;

public final class BufferTimer extends CountDownTimer {
    public final VideoPlayer player;

    public BufferTimer(VideoPlayer player) {
        super(10000, 1000);
        this.player = player;
    }

    @Override
    public final void onFinish() {
        VideoPlayer player = this.player;
        if (player.infoCode == 701 && player.mediaPlayer != null && player.callback != null) {
            player.callback.onPlayError(player, 2, "video buffering time out");
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Logger2.i("VideoPlayerImpl", "ONtICK:", millisUntilFinished);
    }

}
