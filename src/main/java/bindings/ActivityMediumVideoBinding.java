/*
 * Typed holder for a video viewer: a texture view for playback, a thumbnail, play overlays, a seek
 * bar, time and detail texts, and delete and back controls. Five views each sit in two fields, so
 * code written against either name reaches the same widget; the constructor takes twelve views and
 * fills seventeen fields.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

/**
 * Binding of activity_medium_video (video viewer). The player listener's names: coverView = thumb,
 * pausedOverlay = ivPlay, playPauseButton = ivPlaySmall, timeText = progress, progressBar = seekBar.
 */
public final class ActivityMediumVideoBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatTextView delete;
    public final AppCompatImageView goBack;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView pausedOverlay;
    public final AppCompatImageView ivPlaySmall;
    public final AppCompatImageView playPauseButton;
    public final AppCompatTextView progress;
    public final AppCompatTextView timeText;
    public final AppCompatImageView thumb;
    public final AppCompatImageView coverView;
    public final AppCompatTextView totalDuration;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvPath;
    public final AppCompatSeekBar seekBar;
    public final AppCompatSeekBar progressBar;
    public final SafeTextureView videoView;

    /**
     * Takes one argument per distinct view; the alias fields get no parameter of their own.
     */
    public ActivityMediumVideoBinding(RelativeLayout root, AppCompatTextView delete, AppCompatImageView goBack,
            AppCompatImageView ivPlay, AppCompatImageView ivPlaySmall, AppCompatTextView progress, AppCompatImageView thumb,
            AppCompatTextView totalDuration, AppCompatTextView tvDate, AppCompatTextView tvPath, AppCompatSeekBar seekBar,
            SafeTextureView videoView) {
        this.root = root;
        this.delete = delete;
        this.goBack = goBack;
        this.ivPlay = ivPlay;
        // Each alias is set from the same parameter as its partner, so hiding pausedOverlay also
        // hides ivPlay; being final, the two can never point at different views.
        this.pausedOverlay = ivPlay;
        this.ivPlaySmall = ivPlaySmall;
        this.playPauseButton = ivPlaySmall;
        this.progress = progress;
        this.timeText = progress;
        this.thumb = thumb;
        this.coverView = thumb;
        this.totalDuration = totalDuration;
        this.tvDate = tvDate;
        this.tvPath = tvPath;
        this.seekBar = seekBar;
        // Both seek bar names point at one widget, so progress set through either shows on the
        // same bar.
        this.progressBar = seekBar;
        this.videoView = videoView;
    }

    /**
     * Returns the RelativeLayout root that holds the video view and its controls.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
