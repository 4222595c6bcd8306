/*
 * Plays one large video passed through the intent, with a seek bar, elapsed and total time labels,
 * and path and date text. initView creates a VideoPlayer on the texture view, restores its volume
 * and attaches a LargeVideoPlayListener, then wires the back, tap-on-video and delete clicks.
 * initData fills the labels and thumbnail from the LargeFileEntity and sizes the seek bar by the
 * entity's duration. Seeking goes through the shared player only while isPrepared is true, and
 * onDestroy releases the player.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;
import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

import databinding.LargeVideoBinding;

import app.dialog.ClickListener;

import androidx.viewbinding.ViewBindings;

import app.largefile.LargeVideoPlayListener;
import app.largefile.LargeVideoPresenter;

import androidx.viewbinding.ViewBinding;

import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;

import mvp.BasePresenter;

import app.player.VideoPlayer;

import prefs.TimeFormatter;

public class LargeVideoPlayActivity extends BaseActivity
{

    public final String tag = "LargeVideoPlayActivity";

    public static final int initialPosition = 0;

    /**
     * Created in initView, used by the seek bar listener, and released in onDestroy.
     */
    public VideoPlayer player;
    /**
     * Gates seeking: while it is false, dragging the bar moves only the bar and the player is not
     * touched.
     */
    public boolean isPrepared;

    public LargeFileEntity largeFile;

    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated without a parent. Its root is cast to RelativeLayout for the
        // binding, so it must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_larger_play_video, null, false);
        // After a break, id holds the ID of the first child not found, and the exception message
        // below names it.
        int id;
        // Look up each required child in turn; the first one missing is reported below.
        missingId:
        {
            id = R.id.delete;
            AppCompatTextView deleteButton = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.go_back;
            AppCompatImageView goBackButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (goBackButton == null) {
                break missingId;
            }
            // info, toolbar, video_state and xie must exist in the layout, but they are not kept
            // in the binding.
            id = R.id.info;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_play;
            AppCompatImageView playButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.iv_play_small;
            AppCompatImageView smallPlayButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (smallPlayButton == null) {
                break missingId;
            }
            id = R.id.progress;
            AppCompatTextView progressText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (progressText == null) {
                break missingId;
            }
            id = R.id.thumb;
            AppCompatImageView thumbView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (thumbView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            if ((Toolbar) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.total_duration;
            AppCompatTextView totalDurationText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (totalDurationText == null) {
                break missingId;
            }
            id = R.id.tv_date;
            AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.tv_path;
            AppCompatTextView pathText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (pathText == null) {
                break missingId;
            }
            id = R.id.video_seekBar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.video_state;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.video_view;
            SafeTextureView videoView = (SafeTextureView) ViewBindings.findChildViewById(view, id);
            if (videoView == null) {
                break missingId;
            }
            id = R.id.xie;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            return new LargeVideoBinding((RelativeLayout) view, deleteButton, goBackButton, playButton,
                    smallPlayButton, progressText, thumbView, totalDurationText, dateText, pathText, seekBar,
                    videoView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // Dark status bar icons are used here, the opposite of the photo screen, and init()
        // applies them at once.
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        return immersionBar;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // The entity is read straight from the intent extras, not from a nested "bundle" extra as
        // on the photo screen.
        Bundle bundle = intent.getExtras();
        largeFile = (LargeFileEntity) bundle.getSerializable("larger_mediums");
        // Without an entity, the labels, thumbnail and seek bar stay unset, and no seek listener
        // is attached.
        if (largeFile == null) {
            return;
        }
        LargeVideoBinding videoBinding = (LargeVideoBinding) binding;
        videoBinding.pathText.setText(largeFile.filePath);
        // The last-modified value is inserted into the str_last_update format string.
        videoBinding.dateText.setText(getString(R.string.str_last_update, largeFile.lastModifiedDate));
        RequestManager requestManager = Glide.with(this);
        // The thumbnail comes from the File if present; otherwise it comes from the path string
        // through Glide's generic load overload. Either way it is center-cropped, fully
        // disk-cached and not animated.
        if (largeFile.file != null) {
            requestManager.load(largeFile.file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(videoBinding.thumbView);
        } else {
            requestManager.load((Object) largeFile.filePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(videoBinding.thumbView);
        }

        // Elapsed time starts at zero, while the total label and the bar's maximum both come from
        // duration. Bar progress and player position therefore share one unit.
        videoBinding.progressText.setText(TimeFormatter.format(0));
        videoBinding.totalDurationText.setText(TimeFormatter.format(largeFile.duration));
        // Example: a duration of 90000 gives a bar from 0 to 90000, and dragging to the middle
        // calls seekTo(45000).
        videoBinding.seekBar.setMax(largeFile.duration);
        videoBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made from code report fromUser as false and are ignored, so setting the
                // bar's progress from code never triggers a seek.
                if (!fromUser) {
                    return;
                }

                if (isPrepared) {
                    // Each user progress change seeks and then calls start on the player, so
                    // dragging also resumes playback.
                    player.seekTo(progress);
                    player.start();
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
    public final void initView() {
        LargeVideoBinding videoBinding = (LargeVideoBinding) binding;
        // The player renders into the binding's texture view, so the binding must already be set
        // when this runs.
        player = new VideoPlayer(videoBinding.videoView);
        player.restoreVolume();
        // Playback events go to a LargeVideoPlayListener that holds this activity.
        player.callback = new LargeVideoPlayListener(this);

        videoBinding.goBackButton.setOnClickListener(new ClickDispatcher(this, 10));
        videoBinding.videoView.setOnClickListener(new ClickHandler(this, 9));
        // The delete button gets a listener built with this activity, alongside the back and
        // video-tap listeners above.
        videoBinding.deleteButton.setOnClickListener(new ClickListener(this, 7));
    }

    @Override
    public final void onDestroy() {
        // The player is released after the base teardown. The null check covers destruction before
        // initView has created it.
        super.onDestroy();

        if (player != null) {
            player.release();
        }
    }
}
