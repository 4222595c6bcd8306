/*
 * Carries only the player views, under player-oriented names, so one listener can drive the
 * surface, cover, two play images, time text and seek bar. Unlike the other bindings in this
 * package the class is not final, so it can be subclassed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

/**
 * The player views of activity_larger_play_video, as LargeVideoPlayListener names them;
 * databinding.LargeVideoBinding adds the rest of the layout.
 */
public class LargeVideoPlayBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final SafeTextureView videoView;
    /** thumb */
    public final AppCompatImageView coverView;
    /** iv_play */
    public final AppCompatImageView pausedOverlay;
    /** iv_play_small */
    public final AppCompatImageView playButton;
    /** progress */
    public final AppCompatTextView currentTimeText;
    /** video_seekBar */
    public final AppCompatSeekBar progressBar;

    /**
     * Seven views come in. coverView, pausedOverlay and playButton are all AppCompatImageView, so
     * only their order decides which image each name refers to.
     */
    public LargeVideoPlayBinding(RelativeLayout rootView, SafeTextureView videoView, AppCompatImageView coverView,
                                 AppCompatImageView pausedOverlay, AppCompatImageView playButton,
                                 AppCompatTextView currentTimeText, AppCompatSeekBar progressBar) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.coverView = coverView;
        this.pausedOverlay = pausedOverlay;
        this.playButton = playButton;
        this.currentTimeText = currentTimeText;
        this.progressBar = progressBar;
    }

    /**
     * Returns the RelativeLayout passed in, typed as View.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
