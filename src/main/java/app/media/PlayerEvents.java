package app.media;

/**
 * A player that reports its state (app.player.VideoPlayer); Callback receives the reports.
 */
public interface PlayerEvents {

    interface Callback {
        /** Prepared and started. */
        void onPlayStart(PlayerEvents player);

        void onPlayComplete(PlayerEvents player);

        /** Started again after a pause. */
        void onPlayResume(PlayerEvents player);

        void onPlayPause(PlayerEvents player);

        /** code 0: empty source, 1: player or source failure, 2: buffering timeout. */
        void onPlayError(PlayerEvents player, int code, String message);

        void onProgress(int position, int duration);
    }
}
