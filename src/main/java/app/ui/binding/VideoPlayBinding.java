/*
 * Holds a video playback screen: texture surface, cover, two play images, elapsed and total time
 * texts, seek bar, date and path texts, a delete text and a back image. Six of these are also
 * exposed under player-side names, each pair holding one reference, so a listener written against
 * either naming acts on the same views. Every field is final and set only in the constructor.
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
 * Binding of activity_video_play. The player views are also kept under the names
 * PlayerDetailsListener uses.
 */
public final class VideoPlayBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatTextView delete;
    public final AppCompatImageView goBack;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivPlaySmall;
    /**
     * progress is a text view; the draggable position control is videoSeekBar.
     */
    public final AppCompatTextView progress;
    public final AppCompatImageView thumb;
    public final AppCompatTextView totalDuration;
    public final AppCompatTextView tvDate;
    public final AppCompatTextView tvPath;
    public final AppCompatSeekBar videoSeekBar;
    public final SafeTextureView videoView;
    /** videoView */
    public final SafeTextureView playerContainer;
    /** thumb */
    public final AppCompatImageView controls;
    /** ivPlay */
    public final AppCompatImageView overlay;
    /** ivPlaySmall */
    public final AppCompatImageView playButton;
    /** progress */
    public final AppCompatTextView timeText;
    /** videoSeekBar */
    public final AppCompatSeekBar seekBar;

    /**
     * Twelve views come in and fill eighteen fields. progress, totalDuration, tvDate, tvPath and
     * delete are all AppCompatTextView, so argument order is the only thing tying each text to its
     * field.
     */
    public VideoPlayBinding(RelativeLayout rootView, AppCompatTextView delete, AppCompatImageView goBack,
                            AppCompatImageView ivPlay, AppCompatImageView ivPlaySmall, AppCompatTextView progress,
                            AppCompatImageView thumb, AppCompatTextView totalDuration, AppCompatTextView tvDate,
                            AppCompatTextView tvPath, AppCompatSeekBar videoSeekBar, SafeTextureView videoView) {
        this.rootView = rootView;
        this.delete = delete;
        this.goBack = goBack;
        this.ivPlay = ivPlay;
        this.ivPlaySmall = ivPlaySmall;
        this.progress = progress;
        this.thumb = thumb;
        this.totalDuration = totalDuration;
        this.tvDate = tvDate;
        this.tvPath = tvPath;
        this.videoSeekBar = videoSeekBar;
        this.videoView = videoView;
        // The aliases copy references. Setting a listener on seekBar therefore replaces one set on
        // videoSeekBar, and hiding controls hides thumb.
        this.playerContainer = videoView;
        this.controls = thumb;
        this.overlay = ivPlay;
        this.playButton = ivPlaySmall;
        this.timeText = progress;
        this.seekBar = videoSeekBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
