/*
 * Holds the views of a compressed-video detail screen: player surface, cover image, two play
 * images, a progress text, a seek bar, a total-duration text, a ratio text, a select checkbox and
 * keep/delete texts. Seven of these are published twice, under the layout names and under
 * player-side names. Each pair is one object, so state changed through either name shows through
 * both. The constructor is the only place any field gets a value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.widget.NoPaddingTextView;
import com.dralarix.zhihai.chaoji.widget.SafeTextureView;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binding of activity_compress_video_details. The player views are also kept under the names
 * DetailsPlayerListener and CompressRatioListener use.
 */
public final class CompressVideoDetailsBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ShapeTextView compressDelete;
    public final NoPaddingTextView compressProportion;
    public final ShapeTextView compressReserve;
    public final AppCompatImageView goBack;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivPlaySmall;
    /**
     * progress is a text view; the draggable control is videoSeekBar.
     */
    public final AppCompatTextView progress;
    public final AppCompatCheckBox select;
    public final LinearLayout selectLayout;
    public final AppCompatImageView thumb;
    public final AppCompatTextView totalDuration;
    public final AppCompatSeekBar videoSeekBar;
    public final SafeTextureView videoView;
    /** compressProportion */
    public final NoPaddingTextView ratioText;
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
     * Only the fourteen layout views come in. The seven second-name fields take no argument of
     * their own and are copied from these, so passing the wrong view here binds it under both
     * names at once.
     */
    public CompressVideoDetailsBinding(RelativeLayout rootView, ShapeTextView compressDelete,
                                       NoPaddingTextView compressProportion, ShapeTextView compressReserve,
                                       AppCompatImageView goBack, AppCompatImageView ivPlay,
                                       AppCompatImageView ivPlaySmall, AppCompatTextView progress,
                                       AppCompatCheckBox select, LinearLayout selectLayout, AppCompatImageView thumb,
                                       AppCompatTextView totalDuration, AppCompatSeekBar videoSeekBar,
                                       SafeTextureView videoView) {
        this.rootView = rootView;
        this.compressDelete = compressDelete;
        this.compressProportion = compressProportion;
        this.compressReserve = compressReserve;
        this.goBack = goBack;
        this.ivPlay = ivPlay;
        this.ivPlaySmall = ivPlaySmall;
        this.progress = progress;
        this.select = select;
        this.selectLayout = selectLayout;
        this.thumb = thumb;
        this.totalDuration = totalDuration;
        this.videoSeekBar = videoSeekBar;
        this.videoView = videoView;
        // Each alias holds the very reference passed for its original. For example,
        // controls.setVisibility(View.GONE) hides thumb, and a seek listener set on seekBar
        // replaces one set on videoSeekBar.
        this.ratioText = compressProportion;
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
