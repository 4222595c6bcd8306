/*
 * Player screen for one video passed as a serialized SecondPreviewNode under "mediums". initView
 * creates a VideoPlayer on the SafeTextureView and wires its callback and the click handlers.
 * initData fills the path, date, thumbnail and duration labels and hooks the seek bar, and
 * onDestroy releases the player. Seeking is gated by the prepared flag, and confirming the delete
 * dialog runs a SplashRunnable through ThreadUtils.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import androidx.viewbinding.ViewBinding;
import com.gyf.immersionbar.ImmersionBar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;
import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

import base.BaseActivity;
import bindings.ActivityMediumVideoBinding;
import app.callback.SplashRunnable;
import androidx.viewbinding.ViewBindings;
import app.dialog.ClickListener;
import app.dialog.CommonDialog;
import prefs.TimeFormatter;
import app.listeners.ClickHandler;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;
import app.player.VideoPlayer;
import threads.ThreadUtils;

public class MediumVideoActivity extends BaseActivity {
    public final String TAG = "MediumVideoActivity";
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in initView and released in onDestroy, where it may still be null if initView never
     * ran, hence the check there.
     */
    public VideoPlayer player;
    public SecondPreviewNode previewNode;
    /**
     * Defaults to false; while false the seek bar ignores user drags, so nothing is sent to an
     * unprepared player.
     */
    public boolean prepared;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_medium_video, null, false);
        // id holds the first required view that is missing
        int id;
        // As in the other screens, id ends on the first missing view; info, toolbar, video_state
        // and xie must exist even though the binding does not receive them.
        if ((id = R.id.delete) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.go_back) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.info) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.iv_play) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.iv_play_small) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.progress) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.thumb) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.toolbar) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.total_duration) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.tv_date) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.tv_path) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.video_seekBar) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.video_state) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.video_view) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
                && (id = R.id.xie) != 0
                && (ViewBindings.findChildViewById(view, id)) != null
        ) {
            return new ActivityMediumVideoBinding((RelativeLayout) view,
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.delete),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_play),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_play_small),
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.progress),
                    (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.thumb),
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.total_duration),
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_date),
                    (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_path),
                    (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.video_seekBar),
                    (SafeTextureView) ViewBindings.findChildViewById(view, R.id.video_view)
            );
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public final void initData() {
        // Returns early when the extra is absent, leaving the labels and seek bar as inflated.
        previewNode = (SecondPreviewNode) this.getIntent().getExtras().getSerializable("mediums");
        if (previewNode == null) {
            return;
        }

        ((ActivityMediumVideoBinding) binding).tvPath.setText(previewNode.filePath);
        ((ActivityMediumVideoBinding) binding).tvDate.setText(getString(R.string.str_last_update, previewNode.mimeType));

        // Uses the same File-or-path choice as the photo screen, and centerCrop fills the
        // thumbnail view, trimming edges that do not fit. The following lines start the counter at
        // zero and use previewNode.fileType as both the total-duration label and the seek bar
        // maximum, so progress values are in that unit.
        Glide.with(this)
                .load(previewNode.file != null ? previewNode.file : previewNode.filePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(((ActivityMediumVideoBinding) binding).thumb);
        ((ActivityMediumVideoBinding) binding).progress.setText(TimeFormatter.formatDuration(0));
        ((ActivityMediumVideoBinding) binding).totalDuration.setText(TimeFormatter.formatDuration(previewNode.fileType));
        ((ActivityMediumVideoBinding) binding).seekBar.setMax(previewNode.fileType);

        ((ActivityMediumVideoBinding) binding).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips changes made by setProgress from code, so only drags seek;
                // calling start after seekTo resumes playback even if it was paused.
                if (fromUser && prepared) {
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
        // The player draws into video_view, so the binding must exist first; volume is restored
        // and the callback attached before the click listeners that reach the player are set.
        player = new VideoPlayer(((ActivityMediumVideoBinding) binding).videoView);
        player.restoreVolume();
        player.callback = new VideoPlayerListener(this);
        ((ActivityMediumVideoBinding) binding).goBack.setOnClickListener(new ClickHandler(this,13));
        ((ActivityMediumVideoBinding) binding).videoView.setOnClickListener(
                new ClickListener(this,12)
        );
        ((ActivityMediumVideoBinding) binding).delete.setOnClickListener(new IndexedClickListener(this,12));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // super runs first, and the null check covers a destroy before initView created the
        // player.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // true asks for dark status-bar icons, the opposite of the photo screen.
        immersionBar.statusBarDarkFont(true);
        return immersionBar;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PictureTabBase();
    }

    /**
     * Same dialog contract as the photo screen, but confirming queues SplashRunnable with index 6
     * instead of 5.
     */
    public static final class DeleteDialogListener implements CommonDialog.CommonListener {
        public final MediumVideoActivity activity;

        public DeleteDialogListener(MediumVideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCancel(CommonDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public final void onConfirm(CommonDialog dialog) {
            dialog.dismiss();
            ThreadUtils.execute(new SplashRunnable(this,6));
        }
    }
}
