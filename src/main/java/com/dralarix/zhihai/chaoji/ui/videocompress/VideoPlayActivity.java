/*
 * Plays back a single video passed as the "data" extra, shows its name, a caption and a thumbnail,
 * and lets the user seek or delete the file. Playback starts on the first tap of the video view;
 * after that, taps toggle pause and resume, and seek-bar drags jump within the video. Deleting
 * closes the screen only if the file was actually removed, and no result is returned to the
 * caller.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;
import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

import base.BaseActivity;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.VideoPlayBinding;
import app.largefile.LargeVideoPresenter;
import mvp.BasePresenter;
import app.player.VideoPlayer;
import prefs.TimeFormatter;
import androidx.viewbinding.ViewBindings;

public class VideoPlayActivity extends BaseActivity {

    public final String tag = VideoPlayActivity.class.getSimpleName();
    /**
     * Null when the extra is missing; the tap and delete handlers check it, so in that case the
     * screen does nothing.
     */
    public VideoBean videoBean;
    public VideoPlayer player;
    /**
     * Set right after the first play() call; it gates both resuming on tap and seeking from the
     * bar.
     */
    public boolean isPrepared;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initView() {
        // The player draws into the texture view and calls back through PlayerDetailsListener,
        // which is given this activity.
        player = new VideoPlayer(((VideoPlayBinding) binding).videoView);
        player.restoreVolume();
        player.callback = new PlayerDetailsListener(this);

        ((VideoPlayBinding) binding).goBack.setOnClickListener(view -> finish());

        ((VideoPlayBinding) binding).videoView.setOnClickListener(view -> {
            // The first tap with a video loads its path and starts it; when there is no video,
            // taps before preparation do nothing.
            if (player.isPlaying()) {
                player.pause();
            } else if (isPrepared) {
                player.start();
            } else if (videoBean != null) {
                player.play(videoBean.file.getPath());
                isPrepared = true;
            }
        });

        ((VideoPlayBinding) binding).delete.setOnClickListener(view -> {
            // The order of the checks keeps null from reaching delete(). If File.delete returns
            // false, for example because the file is already gone or cannot be removed, the screen
            // stays open.
            if (videoBean != null && videoBean.file != null && videoBean.file.delete()) {
                finish();
            }
        });
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_video_play, null, false);
        int id = R.id.delete;
        AppCompatTextView delete = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.delete);
        if (delete != null) {
            id = R.id.go_back;
            AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
            if (goBack != null) {
                id = R.id.info;
                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.info) != null) {
                    id = R.id.iv_play;
                    AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_play);
                    if (ivPlay != null) {
                        id = R.id.iv_play_small;
                        AppCompatImageView ivPlaySmall = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                R.id.iv_play_small);
                        if (ivPlaySmall != null) {
                            id = R.id.progress;
                            AppCompatTextView progress = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                    R.id.progress);
                            if (progress != null) {
                                id = R.id.thumb;
                                AppCompatImageView thumb = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                        R.id.thumb);
                                if (thumb != null) {
                                    id = R.id.toolbar;
                                    if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                        id = R.id.total_duration;
                                        AppCompatTextView totalDuration = (AppCompatTextView) ViewBindings
                                                .findChildViewById(view, R.id.total_duration);
                                        if (totalDuration != null) {
                                            id = R.id.tv_date;
                                            AppCompatTextView tvDate = (AppCompatTextView) ViewBindings
                                                    .findChildViewById(view, R.id.tv_date);
                                            if (tvDate != null) {
                                                id = R.id.tv_path;
                                                AppCompatTextView tvPath = (AppCompatTextView) ViewBindings
                                                        .findChildViewById(view, R.id.tv_path);
                                                if (tvPath != null) {
                                                    id = R.id.video_seekBar;
                                                    AppCompatSeekBar videoSeekBar = (AppCompatSeekBar) ViewBindings
                                                            .findChildViewById(view, R.id.video_seekBar);
                                                    if (videoSeekBar != null) {
                                                        id = R.id.video_state;
                                                        if ((RelativeLayout) ViewBindings.findChildViewById(view,
                                                                R.id.video_state) != null) {
                                                            id = R.id.video_view;
                                                            SafeTextureView videoView = (SafeTextureView) ViewBindings
                                                                    .findChildViewById(view, R.id.video_view);
                                                            if (videoView != null) {
                                                                id = R.id.xie;
                                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.xie) != null) {
                                                                    return new VideoPlayBinding((RelativeLayout) view,
                                                                            delete, goBack, ivPlay, ivPlaySmall,
                                                                            progress, thumb, totalDuration, tvDate,
                                                                            tvPath, videoSeekBar, videoView);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a missing view; for example, if tv_path is absent, id still equals
        // R.id.tv_path when the message is built.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        videoBean = (VideoBean) getIntent().getSerializableExtra("data");
        if (videoBean == null)
            return;

        ((VideoPlayBinding) binding).tvPath.setText(videoBean.displayName);
        ((VideoPlayBinding) binding).tvDate.setText(getString(R.string.str_last_update, videoBean.outputPath));

        // Loads from a file Uri; Glide extracts a frame as a bitmap, caches source and transformed
        // data on disk, and center-crops it into the thumbnail without a fade.
        Glide.with(this)
                .asBitmap()
                .load(Uri.fromFile(videoBean.file))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(((VideoPlayBinding) binding).thumb);


        ((VideoPlayBinding) binding).progress.setText(TimeFormatter.formatDuration(0));
        ((VideoPlayBinding) binding).totalDuration.setText(videoBean.length());
        ((VideoPlayBinding) binding).videoSeekBar.setMax(videoBean.lengthSeconds);
        ((VideoPlayBinding) binding).videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, and only once a file is loaded. Seeking also calls start,
                // so a paused video resumes from the new point.
                if (fromUser) {
                    if (isPrepared) {
                        player.seekTo(progress);
                        player.start();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // player is null only if initView never ran.
        if (player != null)
            player.release();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // Starts from the base settings, switches the status bar to dark text and applies the
        // change with init.
        ImmersionBar bar = super.initImmersionBar();
        bar.statusBarDarkFont(true);
        bar.init();
        return bar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }
}
