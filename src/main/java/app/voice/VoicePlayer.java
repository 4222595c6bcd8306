package app.voice;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.animpage.CkLottie;
import com.google.android.exoplayer2.ExoPlayer;

/** The one voice playing now: its player, its row's animation and the row's position. */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    public ExoPlayer player;
    public CkLottie lottie;
    public int playingPosition = -1;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    /** Releases the player and puts the row's still icon back. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (lottie != null) {
            lottie.animator.cancel();
            lottie.setBackground(R.mipmap.ic_voice);
            lottie = null;
        }
        playingPosition = -1;
    }
}
