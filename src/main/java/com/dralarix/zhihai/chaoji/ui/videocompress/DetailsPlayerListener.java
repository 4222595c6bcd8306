/*
 * Keeps the compress details screen's player UI in step with playback events. On start it sizes
 * the player container from the video's dimensions and the screen width, then hides the controls
 * and the overlay. Pause, completion and error show the overlay, resume hides it, and progress
 * updates the time label and seek bar. Every callback reads the activity's binding as a
 * CompressVideoDetailsBinding.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.view.View;
import android.view.ViewGroup;

import app.media.PlayerEvents;
import app.player.VideoPlayer;
import app.ui.binding.CompressVideoDetailsBinding;
import app.util.Logger2;
import prefs.TimeFormatter;

import com.dralarix.zhihai.chaoji.R;

public final class DetailsPlayerListener implements PlayerEvents.Callback {
    public final CompressVideoDetailsActivity activity;

    public DetailsPlayerListener(CompressVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart(PlayerEvents player) {
        String info = "onPlayStart";
        Logger2.i(activity.tag, info, player);
        CompressVideoDetailsActivity details = this.activity;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        View playerContainer = rBinding.playerContainer;
        // The player passed in must be a VideoPlayer; the cast fails for any other PlayerEvents.
        VideoPlayer myVideoPlayer = (VideoPlayer) player;
        int videoWidth = myVideoPlayer.getVideoWidth();
        int videoHeight = myVideoPlayer.getVideoHeight();
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        CompressVideoDetailsActivity details2 = this.activity;
        // Screen pixel sizes come from the activity's display metrics, and only the width feeds
        // the sizing below.
        int width = details2.getResources().getDisplayMetrics().widthPixels;
        int height = details2.getResources().getDisplayMetrics().heightPixels;
        // Container width becomes the screen width and height scales by the video's aspect. For
        // example, a 1920x1080 video on a 1080-pixel-wide screen gets 1080*1080/1920 = 607, with
        // the fraction dropped by integer division.
        if (videoHeight > 0 && videoWidth > 0) {
            layoutParams.width = width;
            layoutParams.height = (videoHeight * width) / videoWidth;
            // The cap compares against the screen width, not its height. Any video at least as
            // tall as it is wide, such as 1000x1000 giving 1080, ends with height -1, which is
            // MATCH_PARENT.
            if (layoutParams.height >= width) {
                layoutParams.height = -1;
            }
        } else {
            // Reached when a size is zero or negative. With neither size zero, the raw sizes are
            // used as-is when height <= width, otherwise both become MATCH_PARENT.
            if (videoHeight != 0 && videoWidth != 0 && videoHeight <= videoWidth) {
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
            } else {
                // -1 is MATCH_PARENT, so a 0x0 size, or one size zero and the other negative,
                // fills the parent both ways.
                layoutParams.width = -1;
                layoutParams.height = -1;
            }
        }
        // Params are applied in one call so the new size takes effect. Controls and overlay hide
        // while playing.
        playerContainer.setLayoutParams(layoutParams);
        ((CompressVideoDetailsBinding) this.activity.binding).controls.setVisibility(View.GONE);
        ((CompressVideoDetailsBinding) this.activity.binding).overlay.setVisibility(View.GONE);
        ((CompressVideoDetailsBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_video_play);
    }

    /**
     * The error type and extra text are only logged; the UI response does not depend on them.
     */
    @Override
    public void onPlayError(PlayerEvents player, int errorType, String extra) {
        // Error, completion and pause all end the same way: overlay visible and the
        // ic_pause_video icon.
        Logger2.i(this.activity.tag, "onPlayError", player, Integer.valueOf(errorType), extra);
        ((CompressVideoDetailsBinding) this.activity.binding).overlay.setVisibility(View.VISIBLE);
        ((CompressVideoDetailsBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
    }

    @Override
    public void onPlayComplete(PlayerEvents player) {
        CompressVideoDetailsActivity details = this.activity;
        int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        rBinding.overlay.setVisibility(View.VISIBLE);
        ((CompressVideoDetailsBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.tag, "onPlayComplete", player);
    }

    @Override
    public void onPlayPause(PlayerEvents player) {
        CompressVideoDetailsActivity details = this.activity;
        int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        rBinding.overlay.setVisibility(View.VISIBLE);
        ((CompressVideoDetailsBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.tag, "onPlayPause", player);
    }

    /**
     * Resume reverses pause: the overlay is hidden and the ic_video_play icon that onPlayStart
     * sets is restored.
     */
    @Override
    public void onPlayResume(PlayerEvents player) {
        CompressVideoDetailsActivity details = this.activity;
        int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        rBinding.overlay.setVisibility(View.GONE);
        ((CompressVideoDetailsBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_video_play);
        Logger2.i(this.activity.tag, "onPlayResume", player);
    }

    /**
     * totalDuration is not used here. The seek bar's range must already be on the same scale as
     * currentPosition, which goes straight to setProgress.
     */
    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        CompressVideoDetailsActivity details = this.activity;
        int i = CompressVideoDetailsActivity.DEFAULT_VALUE;
        CompressVideoDetailsBinding rBinding = (CompressVideoDetailsBinding) details.binding;
        rBinding.timeText.setText(TimeFormatter.format(currentPosition));
        ((CompressVideoDetailsBinding) this.activity.binding).seekBar.setProgress(currentPosition);
    }
}
