/*
 * Holds the views of the large-video screen and extends LargeVideoPlayBinding, whose constructor
 * receives the root, the SafeTextureView, the thumbnail, both play buttons, the progress text and
 * the seek bar. The subclass keeps its own fields for the delete and back controls and for the
 * date, path and total-duration texts. It also keeps fields again for the player views it hands to
 * the parent.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.dralarix.zhihai.chaoji.widget.SafeTextureView;

import app.ui.binding.LargeVideoPlayBinding;

/** Binding of activity_larger_play_video (the player views under their names in LargeVideoPlayBinding). */
public final class LargeVideoBinding extends LargeVideoPlayBinding {
    public final AppCompatTextView deleteButton;
    public final AppCompatImageView goBackButton;
    /** iv_play (LargeVideoPlayBinding.playButton is iv_play_small) */
    public final AppCompatImageView playButton;
    public final AppCompatImageView smallPlayButton;
    public final AppCompatTextView progressText;
    public final AppCompatImageView thumbView;
    public final AppCompatTextView totalDurationText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView pathText;
    public final AppCompatSeekBar seekBar;

    public LargeVideoBinding(RelativeLayout rootView, AppCompatTextView deleteButton, AppCompatImageView goBackButton,
                             AppCompatImageView playButton, AppCompatImageView smallPlayButton,
                             AppCompatTextView progressText, AppCompatImageView thumbView,
                             AppCompatTextView totalDurationText, AppCompatTextView dateText,
                             AppCompatTextView pathText, AppCompatSeekBar seekBar, SafeTextureView videoView) {
        // super must run first, so the parent gets the argument values directly. playButton is
        // declared both here and in LargeVideoPlayBinding, so the field here hides the parent's.
        // Code holding a LargeVideoBinding reads this field, while code holding the parent type
        // reads the parent's.
        super(rootView, videoView, thumbView, playButton, smallPlayButton, progressText, seekBar);
        this.deleteButton = deleteButton;
        this.goBackButton = goBackButton;
        this.playButton = playButton;
        this.smallPlayButton = smallPlayButton;
        this.progressText = progressText;
        this.thumbView = thumbView;
        this.totalDurationText = totalDurationText;
        this.dateText = dateText;
        this.pathText = pathText;
        this.seekBar = seekBar;
    }
}
