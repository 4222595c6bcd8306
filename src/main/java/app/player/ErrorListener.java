/*
 * Turns MediaPlayer errors into onPlayError with code 1 on the owning VideoPlayer's callback, with
 * one device-specific exception. For error (1, -38) on the listed models running release 6.0.1, it
 * reads metadata key 20 from the player's current data source and skips the report when that value
 * exceeds 2,000,000, but only while retryCount is below 1.
 */
package app.player;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

import app.util.AppConfig;
import app.util.Logger2;

import java.util.HashSet;
import java.util.Set;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer player;

    public ErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer player1, int what, int extra) {
        VideoPlayer player = this.player;
        Logger2.i("VideoPlayerImpl", "onError", player1, what, extra, player1.isPlaying());
        if (player.callback != null) {
            boolean flag = false;
            // Any failure during the check leaves flag false, so the error is still reported; this
            // includes parseLong throwing on a null metadata value.
            try {
                int mode = AppConfig.mode;
                String ver = Build.VERSION.RELEASE;
                String model = Build.MODEL;
                Set<CharSequence> set = new HashSet();
                set.add("OPPO A57");
                set.add("OPPO A57t");

                // On these devices with Android 6.0.1, error (1, -38) is ignored once for sources above 2,000,000 bitrate
                if ((what == 1 && extra == -38)
                        && "6.0.1".equalsIgnoreCase(ver)
                        && set.contains(model)) {
                    // retryCount rises before the metadata read, so a later identical error is
                    // reported even if this read failed.
                    if (player.retryCount < 1) {
                        player.retryCount++;
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        String timeStr;
                        try {
                            mmr.setDataSource(player.dataSource);
                            timeStr = mmr.extractMetadata(20);
                        } finally {
                            mmr.release();
                        }
                        if (Long.parseLong(timeStr) > 2000000) {
                            flag = true;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!flag) {
                player.callback.onPlayError(player, 1, "player excepiton");
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow up by calling
        // the completion listener.
        return true;
    }
}
