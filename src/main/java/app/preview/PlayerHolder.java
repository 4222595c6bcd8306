/*
 * Lazily created process-wide holder for the current player and its view, filled by
 * PlayPageRunnable; getInstance locks on the class, so concurrent first calls still create only
 * one instance.
 */
package app.preview;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerHolder {

    public static volatile PlayerHolder instance;

    public com.google.android.exoplayer2.SimpleExoPlayer player;

    public StyledPlayerView playerView;

    public static PlayerHolder getInstance() {
        synchronized (PlayerHolder.class) {
            synchronized (PlayerHolder.class) {
                if (instance != null) {
                    return instance;
                }
                return instance = new PlayerHolder();
            }
        }
    }
}
