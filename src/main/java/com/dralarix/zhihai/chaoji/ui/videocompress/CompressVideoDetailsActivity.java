/*
 * Shows one video from the "data" intent extra with a thumbnail, a duration and a tap-to-play
 * preview, and compresses it through VideoCompressPresenter while either keeping or deleting the
 * source. The presenter drives the progress dialog through onCompressStart, onCompressSuccess and
 * onCompressFail. On success the source is optionally deleted on a background thread and the
 * screen closes. The back arrow, the back key and success all end in finishWithResult, which
 * returns result code 1 with an "isDeleteFile" flag that is true only when deletion was requested
 * and compression succeeded.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.videocompress.data.VideoBean;
import com.dralarix.zhihai.chaoji.widget.NoPaddingTextView;
import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

import analytics.EventReporter;
import base.BaseActivity;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.CompressVideoDetailsBinding;
import app.dialog.CompressDialog;
import mvp.BasePresenter;
import app.player.VideoPlayer;
import prefs.TimeFormatter;
import threads.ThreadUtils;
import app.util.Logger2;
import androidx.viewbinding.ViewBindings;

public class CompressVideoDetailsActivity extends BaseActivity implements VideoCompressPresenter.CompressListener {
    public static final int DEFAULT_VALUE = 0;


    public final String tag = CompressVideoDetailsActivity.class.getSimpleName();
    /**
     * Created fresh in onCompressStart and dismissed by either completion callback; it stays null
     * until a compression has started.
     */
    public CompressDialog dialog;
    public VideoBean videoBean;
    /**
     * Set by the compress button that was tapped, just before startCompress, so it reflects the
     * most recent request.
     */
    public boolean shouldDelete = false;
    /**
     * Becomes true only in onCompressSuccess; finishWithResult combines it with shouldDelete to
     * build the returned flag.
     */
    public boolean compressed = false;
    public VideoPlayer player;
    /**
     * Stays false until the first tap has called play() on the file path; after that, taps only
     * pause or resume, and seek-bar drags are allowed to seek.
     */
    public boolean isPrepared;


    @Override
    public final void initView() {
        // The player renders into the binding's texture view and reports back through
        // DetailsPlayerListener, which is given this activity.
        player = new VideoPlayer(((CompressVideoDetailsBinding) binding).videoView);
        player.restoreVolume();
        player.callback = new DetailsPlayerListener(this);

        ((CompressVideoDetailsBinding) binding).goBack.setOnClickListener(view -> finishWithResult());

        ((CompressVideoDetailsBinding) binding).selectLayout.setOnClickListener(view ->
                ((CompressVideoDetailsBinding) binding).select.setChecked(
                        !((CompressVideoDetailsBinding) binding).select.isChecked()));

        ((CompressVideoDetailsBinding) binding).select.setOnCheckedChangeListener(new CompressRatioListener(this));

        ((CompressVideoDetailsBinding) binding).videoView.setOnClickListener(view -> {
            // Each tap resolves to one of three states: if the video is playing it pauses, if it
            // was played before it resumes, and on the very first tap it loads the file and
            // starts.
            if (player.isPlaying()) {
                player.pause();
            } else if (isPrepared) {
                player.start();
            } else {
                // Only this first-tap branch passes the path; every later tap reuses the already
                // prepared player.
                player.play(videoBean.file.getPath());
                isPrepared = true;
            }
        });


        ((CompressVideoDetailsBinding) binding).compressReserve.setOnClickListener(view -> {
            // Both buttons start the same compression and differ only in whether the source is
            // removed after success.
            shouldDelete = false;
            startCompress();
        });

        ((CompressVideoDetailsBinding) binding).compressDelete.setOnClickListener(view -> {
            shouldDelete = true;
            startCompress();
        });
    }

    /**
     * Does nothing when initData found no video; otherwise this activity is passed both as the
     * context and as the listener that receives the start, success and fail callbacks.
     */
    public final void startCompress() {
        if (videoBean == null)
            return;
        ((VideoCompressPresenter) presenter).compressVideo(this,
                ((CompressVideoDetailsBinding) binding).select.isChecked(), videoBean.file, this);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_compress_video_details, null, false);
        int id = R.id.anticipate_layout;
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.anticipate_layout) != null) {
            id = R.id.btn;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.btn) != null) {
                id = R.id.compress_delete;
                ShapeTextView compressDelete = (ShapeTextView) ViewBindings.findChildViewById(view, R.id.compress_delete);
                if (compressDelete != null) {
                    id = R.id.compress_proportion;
                    NoPaddingTextView compressProportion = (NoPaddingTextView) ViewBindings.findChildViewById(view,
                            R.id.compress_proportion);
                    if (compressProportion != null) {
                        id = R.id.compress_reserve;
                        ShapeTextView compressReserve = (ShapeTextView) ViewBindings.findChildViewById(view,
                                R.id.compress_reserve);
                        if (compressReserve != null) {
                            id = R.id.go_back;
                            AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                    R.id.go_back);
                            if (goBack != null) {
                                id = R.id.iv_play;
                                AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                        R.id.iv_play);
                                if (ivPlay != null) {
                                    id = R.id.iv_play_small;
                                    AppCompatImageView ivPlaySmall = (AppCompatImageView) ViewBindings.findChildViewById(
                                            view, R.id.iv_play_small);
                                    if (ivPlaySmall != null) {
                                        id = R.id.progress;
                                        AppCompatTextView progress = (AppCompatTextView) ViewBindings.findChildViewById(
                                                view, R.id.progress);
                                        if (progress != null) {
                                            id = R.id.select;
                                            AppCompatCheckBox select = (AppCompatCheckBox) ViewBindings.findChildViewById(
                                                    view, R.id.select);
                                            if (select != null) {
                                                id = R.id.select_layout;
                                                LinearLayout selectLayout = (LinearLayout) ViewBindings.findChildViewById(
                                                        view, R.id.select_layout);
                                                if (selectLayout != null) {
                                                    id = R.id.special_clean_toolbar_title;
                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                                            R.id.special_clean_toolbar_title) != null) {
                                                        id = R.id.thumb;
                                                        AppCompatImageView thumb = (AppCompatImageView) ViewBindings
                                                                .findChildViewById(view, R.id.thumb);
                                                        if (thumb != null) {
                                                            id = R.id.toolbar;
                                                            if ((Toolbar) ViewBindings.findChildViewById(view,
                                                                    R.id.toolbar) != null) {
                                                                id = R.id.total_duration;
                                                                AppCompatTextView totalDuration = (AppCompatTextView) ViewBindings
                                                                        .findChildViewById(view, R.id.total_duration);
                                                                if (totalDuration != null) {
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
                                                                                if ((AppCompatTextView) ViewBindings
                                                                                        .findChildViewById(view, R.id.xie)
                                                                                        != null) {
                                                                                    // The root must be a RelativeLayout; it and the
                                                                                    // thirteen child views passed with it are what the
                                                                                    // rest of the activity reaches through binding.
                                                                                    return new CompressVideoDetailsBinding(
                                                                                            (RelativeLayout) view,
                                                                                            compressDelete,
                                                                                            compressProportion,
                                                                                            compressReserve, goBack,
                                                                                            ivPlay, ivPlaySmall,
                                                                                            progress, select,
                                                                                            selectLayout, thumb,
                                                                                            totalDuration,
                                                                                            videoSeekBar, videoView);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing thumb leaves id at
        // R.id.thumb, and the message ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        // Without this extra the thumbnail and duration stay unset and startCompress does nothing.
        videoBean = (VideoBean) getIntent().getSerializableExtra("data");
        if (videoBean == null)
            return;

        // Glide decodes a frame of the video file as a bitmap for the thumbnail;
        // DiskCacheStrategy.ALL keeps both the source and the transformed data on disk.
        Glide.with(this)
                .asBitmap()
                .load(videoBean.file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(((CompressVideoDetailsBinding) binding).thumb);


        ((CompressVideoDetailsBinding) binding).progress.setText(TimeFormatter.formatDuration(0));
        ((CompressVideoDetailsBinding) binding).totalDuration.setText(videoBean.length());
        ((CompressVideoDetailsBinding) binding).videoSeekBar.setMax(videoBean.lengthSeconds);
        ((CompressVideoDetailsBinding) binding).videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, because changes with fromUser false are ignored; before
                // the first play nothing is loaded, so drags do nothing.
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

    /**
     * Closes the dialog and records success, then queues the optional delete before reporting and
     * closing. Because the delete only runs later on another thread, the screen may finish before
     * the file is gone.
     */
    public final void onCompressSuccess() {
        Logger2.i(tag, "onSuccess");
        if (dialog != null) {
            dialog.dismiss();
        }
        compressed = true;
        if (shouldDelete) {
            ThreadUtils.execute(() -> {

                // The task runs later on another thread, so the video and its file are checked
                // again here.
                if (videoBean == null || videoBean.file == null)
                    return;
                videoBean.file.delete();
            });
        }

        EventReporter.reportActionEight("finish");
        finishWithResult();
    }


    /**
     * The flag is read by the caller's onActivityResult. For example, if delete was chosen but
     * compression failed or never ran, compressed is false, the flag is false, and the caller
     * keeps its list entry.
     */
    public final void finishWithResult() {
        boolean result = shouldDelete && compressed;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDeleteFile", result);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * Only closes the dialog: the screen stays open and compressed stays false, so the user can
     * try again.
     */
    public final void onCompressFail() {
        Logger2.i(tag, "onFail");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each start creates a new dialog, and the field points to the latest one, which is the one
     * the callbacks dismiss.
     */
    public final void onCompressStart() {
        Logger2.i(tag, "onStartCompress");
        dialog = new CompressDialog(this);
        dialog.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // player is null only if initView never ran.
        if (player != null)
            player.release();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set here before falling through to the default key handling, so the caller
        // also receives the flag when the back key is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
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
        // startCompress casts presenter to VideoCompressPresenter, so this must return that type.
        return new VideoCompressPresenter();
    }
}
