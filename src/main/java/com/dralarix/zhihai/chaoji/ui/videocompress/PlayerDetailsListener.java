/*
 * Drives VideoPlayActivity's player UI from player events, following the same rules as
 * DetailsPlayerListener but through a VideoPlayBinding. onPlayStart sizes the container from the
 * video and screen dimensions and hides the controls and overlay. Pause, completion and error show
 * the overlay with the ic_pause_video icon, and resume hides it again. onProgress moves the time
 * label and seek bar and also logs the total duration on each tick.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.view.View;
import android.view.ViewGroup;

import app.media.PlayerEvents;
import app.player.VideoPlayer;
import prefs.TimeFormatter;
import app.ui.binding.VideoPlayBinding;
import app.util.Logger2;

import com.dralarix.zhihai.chaoji.R;

public final class PlayerDetailsListener implements PlayerEvents.Callback {

    /**
     * Its binding must be a VideoPlayBinding, because every callback casts it.
     */
    public final VideoPlayActivity activity;

    public PlayerDetailsListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * 播放开始时的回调方法
     * 当视频播放器开始播放内容时，此方法会被调用，用于设置播放控件的UI状态
     *
     * @param track 播放事件对象，包含当前播放状态和上下文信息
     */
    @Override
    public void onPlayStart(PlayerEvents track) {
        VideoPlayActivity myPlayerDetailsActivity = PlayerDetailsListener.this.activity;
        Logger2.i(myPlayerDetailsActivity.tag, "onPlayStart", track);

        // 获取播放器容器视图，用于调整大小和布局
        VideoPlayActivity playerDetailsContainer = PlayerDetailsListener.this.activity;
        View playerContainer = ((VideoPlayBinding) playerDetailsContainer.binding).playerContainer;

        // 从播放器获取视频实际尺寸信息，用于确定缩放比例
        VideoPlayer videoPlayer = (VideoPlayer) track;
        // The cast above needs the PlayerEvents to be a VideoPlayer, or ClassCastException is
        // thrown before any layout change.
        int videoWidth = videoPlayer.getVideoWidth();
        int videoHeight = videoPlayer.getVideoHeight();

        // 获取当前布局参数并初始化缩放相关变量
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        VideoPlayActivity activityForMetrics = PlayerDetailsListener.this.activity;
        // Only widthPixels drives the sizing, and the cap below also compares the computed height
        // against this same width.
        int screenWidth = activityForMetrics.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activityForMetrics.getResources().getDisplayMetrics().heightPixels;

        // 根据视频宽高比调整播放器容器大小
        if (videoHeight > 0 && videoWidth > 0) {
            // 按照屏幕宽度进行等比例缩放
            layoutParams.width = screenWidth;
            // Multiplying before dividing keeps precision until the single truncation. A 1280x720
            // video on a 1080-pixel screen gives 1080*720/1280 = 607.5, stored as 607.
            layoutParams.height = (screenWidth * videoHeight) / videoWidth;

            // 如果高度不小于屏幕宽度，则高度改为 match_parent
            if (layoutParams.height >= screenWidth) {
                // A portrait 1080x1920 video on that screen would need 1920, which reaches the
                // limit, so the height fills the parent instead.
                layoutParams.height = -1; // match_parent
            }
        } else {
            // 视频尺寸无效时的处理
            if (videoHeight != 0 && videoWidth != 0 && videoHeight <= videoWidth) {
                // Only reached when a size is zero or negative. When both sizes are nonzero and
                // height is not above width, the raw values are copied, so width -1 and height -2
                // become MATCH_PARENT and WRAP_CONTENT.
                layoutParams.width = videoWidth;
                layoutParams.height = videoHeight;
            } else {
                // A zero in either size, or a height above the width, makes both dimensions fill
                // the parent.
                layoutParams.width = -1; // match_parent
                layoutParams.height = -1; // match_parent
            }
        }

        // 应用新的布局参数
        playerContainer.setLayoutParams(layoutParams);

        // 根据播放状态更新UI控件的可见性
        VideoPlayActivity controlsActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) controlsActivity.binding).controls.setVisibility(View.GONE);

        // Controls and overlay are both hidden once playback starts. Later, pause and resume
        // toggle only the overlay, never the controls.
        VideoPlayActivity overlayActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) overlayActivity.binding).overlay.setVisibility(View.GONE);

        // 设置播放按钮图标为播放状态图标
        VideoPlayActivity buttonActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) buttonActivity.binding).playButton.setImageResource(R.mipmap.ic_video_play);
    }

    /**
     * 播放错误时的回调方法
     * 当视频播放过程中发生错误时，此方法会被调用，用于更新UI状态和记录错误信息
     *
     * @param track 播放事件对象，包含当前播放状态和上下文信息
     * @param errorType 错误类型，标识具体发生的错误种类
     * @param extra 错误附加信息，提供错误的详细描述
     */
    @Override
    public void onPlayError(PlayerEvents track, int errorType, String extra) {
        // errorType and extra reach only the log; the overlay and icon change the same way for
        // every error.
        VideoPlayActivity myActivity = this.activity;
        Logger2.i(myActivity.tag, "onPlayError", track, Integer.valueOf(errorType), extra);

        // 获取遮罩视图并设置为可见状态
        VideoPlayActivity overlayActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) overlayActivity.binding).overlay.setVisibility(View.VISIBLE);

        // 设置播放按钮图标为暂停状态图标
        VideoPlayActivity buttonActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) buttonActivity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);
    }

    /**
     * 播放完成时的回调方法
     * 当视频播放结束时，此方法会被调用，用于更新UI状态
     *
     * @param track 播放事件对象，包含当前播放状态和上下文信息
     */
    @Override
    public void onPlayComplete(PlayerEvents track) {
        // Completion leaves the UI exactly as a pause does, so the two cannot be told apart on
        // screen.
        VideoPlayActivity myActivity = this.activity;
        int i = VideoPlayActivity.DEFAULT_VALUE;

        // 获取遮罩视图并设置为可见状态
        VideoPlayActivity overlayActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) overlayActivity.binding).overlay.setVisibility(View.VISIBLE);

        // 设置播放按钮图标为暂停状态图标
        VideoPlayActivity buttonActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) buttonActivity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);

        // 记录日志，表示播放完成事件已被触发
        Logger2.i(myActivity.tag, "onPlayComplete", track);
    }

    /**
     * 播放暂停时的回调方法
     * 当视频播放器暂停播放时，此方法会被调用，用于更新UI状态
     *
     * @param track 播放事件对象，包含当前播放状态和上下文信息
     */
    @Override
    public void onPlayPause(PlayerEvents track) {
        VideoPlayActivity myActivity = this.activity;
        int i = VideoPlayActivity.DEFAULT_VALUE;

        // 获取遮罩视图并设置为可见状态
        VideoPlayActivity overlayActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) overlayActivity.binding).overlay.setVisibility(View.VISIBLE);

        // 设置播放按钮图标为暂停状态图标
        VideoPlayActivity buttonActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) buttonActivity.binding).playButton.setImageResource(R.mipmap.ic_pause_video);

        // 记录日志，表示播放暂停事件已被触发
        Logger2.i(myActivity.tag, "onPlayPause", track);
    }

    /**
     * 播放恢复时的回调方法
     * 当视频播放器从暂停状态恢复播放时，此方法会被调用，用于更新UI状态
     *
     * @param track 播放事件对象，包含当前播放状态和上下文信息
     */
    @Override
    public void onPlayResume(PlayerEvents track) {
        // Resume undoes pause: the overlay is hidden and ic_video_play is set, matching what
        // onPlayStart leaves.
        VideoPlayActivity myActivity = this.activity;
        int i = VideoPlayActivity.DEFAULT_VALUE;

        // 获取遮罩视图并设置为隐藏状态，表示播放恢复时不显示遮罩
        VideoPlayActivity overlayActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) overlayActivity.binding).overlay.setVisibility(View.GONE);

        // 设置播放按钮图标为播放状态图标，表示当前可以点击暂停
        VideoPlayActivity buttonActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) buttonActivity.binding).playButton.setImageResource(R.mipmap.ic_video_play);

        // 记录日志，表示播放恢复事件已被触发
        Logger2.i(myActivity.tag, "onPlayResume", track);
    }

    /**
     * 播放进度更新时的回调方法
     * 当视频播放器的播放进度发生变化时，此方法会被调用，用于更新UI控件
     *
     * @param currentPosition 当前播放位置
     * @param totalDuration 视频总时长
     */
    @Override
    public void onProgress(int currentPosition, int totalDuration) {
        // currentPosition feeds both the label and setProgress unchanged, so the seek bar's range
        // must use the same unit. totalDuration itself is not applied to the bar.
        int i = VideoPlayActivity.DEFAULT_VALUE;
        // 更新播放时间文本显示，格式化当前播放位置
        VideoPlayActivity timeActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) timeActivity.binding).timeText.setText(TimeFormatter.format(currentPosition));

        // 记录日志，表示播放进度更新
        VideoPlayActivity logActivity = PlayerDetailsListener.this.activity;
        // Unlike DetailsPlayerListener, this logs on every progress tick, with totalDuration
        // appended as text.
        Logger2.i(logActivity.tag, "onProgress", "totalDuration" + totalDuration);

        // 更新进度条位置，使其反映当前播放位置
        VideoPlayActivity seekBarActivity = PlayerDetailsListener.this.activity;
        ((VideoPlayBinding) seekBarActivity.binding).seekBar.setProgress(currentPosition);
    }
}
