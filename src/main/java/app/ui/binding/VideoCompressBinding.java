/*
 * Holds a two-tab screen: a RadioGroup with two radio buttons above a ViewPager2, plus a back
 * image. Nothing here links the checked button to the current page, so the caller must keep
 * radioGroup checks and viewPager positions in step both ways.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binding of activity_video_compress. */
public final class VideoCompressBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatRadioButton alreadyCompress;
    public final AppCompatRadioButton canCompress;
    public final AppCompatImageView goBack;
    public final RadioGroup radioGroup;
    public final ViewPager2 viewPager;

    /**
     * alreadyCompress comes before canCompress and both are AppCompatRadioButton. Swapping them
     * passes type checks and swaps which field names which button.
     */
    public VideoCompressBinding(LinearLayout rootView, AppCompatRadioButton alreadyCompress,
                                AppCompatRadioButton canCompress, AppCompatImageView goBack, RadioGroup radioGroup,
                                ViewPager2 viewPager) {
        this.rootView = rootView;
        this.alreadyCompress = alreadyCompress;
        this.canCompress = canCompress;
        this.goBack = goBack;
        this.radioGroup = radioGroup;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
