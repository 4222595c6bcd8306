/*
 * Drives one MediaPlayer that renders into a TextureView and reports playback through a
 * PlayerEvents.Callback. The listener classes wired in the constructor write back into the public
 * fields prepared, infoCode, bufferTimer and retryCount. play() resets the player and prepares it
 * asynchronously, PreparedListener then starts playback, and a main-looper handler polls progress
 * every 200 ms. Once release() clears the MediaPlayer no new one is made, because only the
 * constructor creates it.
 */
package app.player;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import app.media.PlayerEvents;
import app.util.Logger2;

import java.io.IOException;

public final class VideoPlayer implements PlayerEvents {


    public SurfaceTexture surfaceTexture;
    public PlayerEvents.Callback callback;
    public MediaPlayer mediaPlayer;
    public final PlayerHandler handler;

    public int retryCount = 0;
    /**
     * True from PreparedListener.onPrepared until the next play() or release(); it gates start()
     * and the position and duration reads.
     */
    public boolean prepared;

    /**
     * play() sets this even for empty input, and ErrorListener reads metadata from it.
     */
    public String dataSource;
    public BufferTimer bufferTimer;
    public int infoCode;


    @SuppressLint("HandlerLeak")
    class PlayerHandler extends Handler {

        /**
         * Uses the main looper, so progress ticks and their callbacks run on the main thread.
         */
        PlayerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100)
                updateProgress();
            super.handleMessage(msg);
        }
    }


    /**
     * Listeners are registered before any play() can run. The TextureView listener attaches a
     * fresh Surface each time a texture becomes available.
     */
    public VideoPlayer(TextureView vw) {
        this.handler = new PlayerHandler();
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.setOnBufferingUpdateListener(BufferingListener.INSTANCE);
            // 装载完毕回调
            this.mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            this.mediaPlayer.setOnErrorListener(new ErrorListener(this));
            this.mediaPlayer.setOnInfoListener(new InfoListener(this));
        }

        vw.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface videoSurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture2, int width, int height) {
                Logger2.i("VideoPlayerImpl", "onSurfaceTextureAvailable", surfaceTexture2, width, height);
                surfaceTexture = surfaceTexture2;
                // The old Surface is released only after the player switches to the new one, so
                // the player never renders into a released Surface.
                Surface oldSurface = videoSurface;
                videoSurface = new Surface(surfaceTexture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(videoSurface);
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Logger2.i("VideoPlayerImpl", "onSurfaceTextureSizeChanged", surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger2.i("VideoPlayerImpl", "onSurfaceTextureDestroyed", surface);
                // The player is detached before the Surface is released; returning true lets the
                // TextureView release the texture itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });


    }


    /**
     * Removing message 100 ends the progress loop. Any throwable is logged and the remaining steps
     * are skipped, so fields may keep their old values.
     */
    public final void release() {
        if (this.mediaPlayer != null) {
            try {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.prepared = false;
                if (this.handler != null) {
                    this.handler.removeMessages(100);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.i("VideoPlayerImpl", "release error", e);
            }
        }
    }


    /**
     * Position and duration stay 0 unless the player is prepared, and both go to onProgress. A new
     * tick is queued for 200 ms later while position does not exceed duration: 5000 of 60000 keeps
     * polling, and so does 0 of 0 before preparation. Each direct call queues its own tick
     * alongside any pending one.
     */
    public final void updateProgress() {
        int position = 0;
        int duration = 0;
        if (this.mediaPlayer != null && this.prepared) {
            position = this.mediaPlayer.getCurrentPosition();
        }
        if (this.mediaPlayer != null && this.prepared) {
            duration = this.mediaPlayer.getDuration();
        }
        PlayerEvents.Callback callback = this.callback;
        if (callback != null) {
            callback.onProgress(position, duration);
        }

        if (position <= duration) {
            this.handler.sendEmptyMessageDelayed(100, 200);
        }

    }


    /**
     * Both size getters return 0 once release() has cleared the MediaPlayer.
     */
    public final int getVideoHeight() {
        if (this.mediaPlayer == null) {
            return 0;
        }
        return this.mediaPlayer.getVideoHeight();
    }

    public final int getVideoWidth() {
        if (this.mediaPlayer == null) {
            return 0;
        }
        return this.mediaPlayer.getVideoWidth();
    }

    public final boolean isPlaying() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.isPlaying();
        }
        return false;
    }


    /**
     * Acts only while playing, so onPlayPause fires only for a real pause and a second pause does
     * nothing.
     */
    public final void pause() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            this.mediaPlayer.pause();
            if (this.callback != null) {
                this.callback.onPlayPause(this);
            }
        }
    }

    /**
     * Null or empty URIs get error code 0 without touching the player. Otherwise it resets the
     * player to idle, sets the source and prepares asynchronously; an IOException becomes error
     * code 1.
     */
    public final void play(String uri) {
        try {
            this.dataSource = uri;
            if (TextUtils.isEmpty(uri)) {
                if (this.callback != null) {
                    this.callback.onPlayError(this, 0, "video source invalid");
                }
                return;
            }
            // Cleared first, so nothing treats the player as prepared until onPrepared runs again.
            this.prepared = false;
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(uri);
            this.mediaPlayer.prepareAsync();
            updateProgress();
        } catch (IOException e) {
            Logger2.i("VideoPlayerImpl", "play error", e);
            if (this.callback != null) {
                this.callback.onPlayError(this, 1, "video source invalid");
            }
        }
    }

    public final void resume() { start(); }

    /**
     * Does nothing unless the player is prepared and not playing, so repeated calls do nothing. It
     * reports onPlayResume, whereas the first start after prepare comes from PreparedListener as
     * onPlayStart.
     */
    public final void start() {
        if (this.mediaPlayer != null && this.prepared && !isPlaying()) {
            this.mediaPlayer.start();
            updateProgress();
            if (this.callback != null) {
                this.callback.onPlayResume(this);
            }
        }
    }

    /**
     * The position is in milliseconds, and the logging seek listener is installed again on every
     * call.
     */
    public final void seekTo(int i) {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.seekTo(i);
            this.mediaPlayer.setOnSeekCompleteListener(SeekCompleteListener.INSTANCE);
        }
    }

    /**
     * Sets both channels to full volume; does nothing after release.
     */
    public final void restoreVolume() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setVolume(1.0f, 1.0f);
        }
    }


}
