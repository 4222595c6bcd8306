/*
 * Reacts to player events by updating the LargeVideoPlayActivity binding. On start it sizes
 * videoView to the video and hides the cover and paused overlay; pause, completion and error show
 * the overlay with ic_pause_video, while start and resume hide it with ic_video_play. onProgress
 * writes the formatted time and the raw progress to the bar.
 */
package app.largefile;

import android.view.View;
import android.view.ViewGroup;


import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity;

import app.media.PlayerEvents;
import app.player.VideoPlayer;
import app.ui.binding.LargeVideoPlayBinding;
import app.util.Logger2;
import prefs.TimeFormatter;

public final class LargeVideoPlayListener implements PlayerEvents.Callback {

    public final LargeVideoPlayActivity activity;

    public LargeVideoPlayListener(LargeVideoPlayActivity largeVideoPlayActivity) {
        this.activity = largeVideoPlayActivity;
    }

    @Override
    public final void onPlayStart(PlayerEvents playerEvents) {
        Logger2.i(this.activity.tag, "onPlayStart", playerEvents);
        LargeVideoPlayActivity largeVideoPlayActivity = this.activity;
        View view = ((LargeVideoPlayBinding) largeVideoPlayActivity.binding).videoView;
        // Relies on the event source being a VideoPlayer to read the video size.
        int videoWidth = ((VideoPlayer) playerEvents).getVideoWidth();
        int videoHeight = ((VideoPlayer) playerEvents).getVideoHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int widthPixels = largeVideoPlayActivity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = largeVideoPlayActivity.getResources().getDisplayMetrics().heightPixels;
        // With both sizes known, the width fills the screen and the height scales: a 1920 by 1080
        // video on a 1080 pixel wide screen gives 1080 * 1080 / 1920 = 607, truncated by integer
        // division.
        if (videoHeight > 0 && videoWidth > 0) {
            layoutParams.width = widthPixels;
            layoutParams.height = (videoHeight * widthPixels) / videoWidth;
            // A height at least as large as the screen width becomes -1, MATCH_PARENT; a 1080 by
            // 1920 portrait video computes 1920 and so fills the parent.
            if (layoutParams.height >= widthPixels) {
                layoutParams.height = -1;
            }
        } else if (videoHeight != 0 && videoWidth != 0 && videoHeight <= videoWidth) {
            layoutParams.width = videoWidth;
            layoutParams.height = videoHeight;
        } else {
            // Any other case, such as both sizes 0, lets the view fill its parent in both
            // directions.
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        // Setting the params again is what makes the view re-lay out with the new size.
        view.setLayoutParams(layoutParams);
        ((LargeVideoPlayBinding) this.activity.binding).coverView.setVisibility(View.GONE);
        ((LargeVideoPlayBinding) this.activity.binding).pausedOverlay.setVisibility(View.GONE);
        ((LargeVideoPlayBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_video_play);
    }

    @Override
    public final void onPlayComplete(PlayerEvents playerEvents) {
        // Completion looks the same as a pause: overlay shown and ic_pause_video on the button.
        LargeVideoPlayActivity largeVideoPlayActivity = this.activity;
        int position = LargeVideoPlayActivity.initialPosition;
        ((LargeVideoPlayBinding) largeVideoPlayActivity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((LargeVideoPlayBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.tag, "onPlayComplete", playerEvents);
    }

    @Override
    public final void onPlayResume(PlayerEvents playerEvents) {
        // Resume undoes a pause: overlay hidden and ic_video_play on the button.
        LargeVideoPlayActivity largeVideoPlayActivity = this.activity;
        int position = LargeVideoPlayActivity.initialPosition;
        ((LargeVideoPlayBinding) largeVideoPlayActivity.binding).pausedOverlay.setVisibility(View.GONE);
        ((LargeVideoPlayBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_video_play);
        Logger2.i(this.activity.tag, "onPlayResume", playerEvents);
    }

    @Override
    public final void onPlayError(PlayerEvents playerEvents, int code, String message) {
        // An error leaves the screen in the paused look, overlay shown.
        Logger2.i(this.activity.tag, "onPlayError", playerEvents, code, message);
        ((LargeVideoPlayBinding) this.activity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((LargeVideoPlayBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
    }

    @Override
    public final void onProgress(int progress, int totalDuration) {
        // The bar gets the same raw progress value as the text, so its max must be on that scale;
        // totalDuration is only logged.
        LargeVideoPlayActivity largeVideoPlayActivity = this.activity;
        int position = LargeVideoPlayActivity.initialPosition;
        ((LargeVideoPlayBinding) largeVideoPlayActivity.binding).currentTimeText.setText(TimeFormatter.format(progress));
        Logger2.i(this.activity.tag, "onProgress", "totalDuration" + totalDuration);
        ((LargeVideoPlayBinding) this.activity.binding).progressBar.setProgress(progress);
    }

    @Override
    public final void onPlayPause(PlayerEvents playerEvents) {
        // Same overlay and icon as completion and error.
        LargeVideoPlayActivity largeVideoPlayActivity = this.activity;
        int position = LargeVideoPlayActivity.initialPosition;
        ((LargeVideoPlayBinding) largeVideoPlayActivity.binding).pausedOverlay.setVisibility(View.VISIBLE);
        ((LargeVideoPlayBinding) this.activity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
        Logger2.i(this.activity.tag, "onPlayPause", playerEvents);
    }
}
