/*
 * Maps video player events to the video screen's views through its binding. When playback starts,
 * the video view is sized and the cover and paused overlay are hidden. Pause, completion and error
 * show the overlay and switch the button icon. Resume hides the overlay again, and progress
 * updates the time text and the progress bar.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import android.view.View;
import android.view.ViewGroup;


import com.dralarix.zhihai.chaoji.R;

import bindings.ActivityMediumVideoBinding;
import app.util.Logger2;
import app.media.PlayerEvents;
import app.player.VideoPlayer;
import prefs.TimeFormatter;

public final class VideoPlayerListener implements PlayerEvents.Callback {
    public final MediumVideoActivity activity;

    public VideoPlayerListener(MediumVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayStart(PlayerEvents player) {
        Logger2.i(this.activity.TAG, "onPlayStart", player);
        MediumVideoActivity mediumVideoActivity = this.activity;
        View view = ((ActivityMediumVideoBinding) mediumVideoActivity.binding).videoView;
        // The event source is cast to VideoPlayer to read its dimensions, so any other
        // PlayerEvents type throws ClassCastException.
        VideoPlayer videoPlayer = (VideoPlayer) player;
        int width = videoPlayer.getVideoWidth();
        int height = videoPlayer.getVideoHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = mediumVideoActivity.getResources().getDisplayMetrics().widthPixels;
        int disPlayHeight = mediumVideoActivity.getResources().getDisplayMetrics().heightPixels;
        // Runs when either dimension is not positive. With height <= width the raw values are
        // kept, e.g. 0 x 0 stays 0 x 0. Otherwise both sides get -1,
        // ViewGroup.LayoutParams.MATCH_PARENT.
        if (height <= 0 || width <= 0) {
            if (height <= width) {
                layoutParams.width = width;
                layoutParams.height = height;
            } else {
                layoutParams.width = -1;
                layoutParams.height = -1;
            }
        } else {
            // With both dimensions known, the view spans the screen width and keeps the aspect
            // ratio. A 1920 x 1080 video on a 1080-pixel-wide screen gets height 1080 * 1080 /
            // 1920 = 607, since integer division truncates.
            layoutParams.width = screenWidth;
            layoutParams.height = height * screenWidth / width;
            // A height at or above the screen width switches to match parent. For example, a
            // portrait 1080 x 1920 video on that screen gives 1920, which is at least 1080.
            if (layoutParams.height >= screenWidth) {
                layoutParams.height = -1;
            }
        }
        view.setLayoutParams(layoutParams);
        ((ActivityMediumVideoBinding) this.activity.binding).coverView.setVisibility(View.GONE);
        ((ActivityMediumVideoBinding) this.activity.binding).pausedOverlay.setVisibility(View.GONE);
        ((ActivityMediumVideoBinding) this.activity.binding).playPauseButton.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public final void onPlayComplete(PlayerEvents player) {
        ((ActivityMediumVideoBinding) this.activity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((ActivityMediumVideoBinding) this.activity.binding).playPauseButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.TAG, "onPlayComplete", player);
    }

    @Override
    public final void onPlayResume(PlayerEvents player) {
        ((ActivityMediumVideoBinding) this.activity.binding).pausedOverlay.setVisibility(View.GONE);
        ((ActivityMediumVideoBinding) this.activity.binding).playPauseButton.setImageResource(R.mipmap.ic_video_play);
        Logger2.i(this.activity.TAG, "onPlayResume", player);
    }

    @Override
    public final void onPlayError(PlayerEvents player, int i, String str) {
        Logger2.i(this.activity.TAG, "onPlayError", player, i, str);
        ((ActivityMediumVideoBinding) this.activity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((ActivityMediumVideoBinding) this.activity.binding).playPauseButton.setImageResource(R.mipmap.ic_pause_video);

    }

    /**
     * The same time value feeds both the formatted text and the progress bar, so the bar's maximum
     * has to be in the same unit. key is only logged.
     */
    @Override
    public final void onProgress(int time, int key) {
        ((ActivityMediumVideoBinding) this.activity.binding).timeText.setText(TimeFormatter.formatTime(time));
        Logger2.i(this.activity.TAG, "onProgress", "totalDuration" + key);
        ((ActivityMediumVideoBinding) this.activity.binding).progressBar.setProgress(time);
    }

    @Override
    public final void onPlayPause(PlayerEvents player) {
        ((ActivityMediumVideoBinding) this.activity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((ActivityMediumVideoBinding) this.activity.binding).playPauseButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.TAG, "onPlayPause", player);

    }
}
