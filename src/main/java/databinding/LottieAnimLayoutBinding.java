/*
 * Holds the views of the scan-animation layout: a description text, a CkLottie animation view, a
 * second text and a back image, under a RelativeLayout root. The constructor only stores the five
 * references, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.dralarix.zhihai.chaoji.ui.animpage.CkLottie;

/** Binding of layout lottie_anim_layout. */
public final class LottieAnimLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatTextView animScanDes;
    public final CkLottie junkCleanAnimLottie;
    public final AppCompatTextView powerByLorleBex;
    public final AppCompatImageView setBack;

    /**
     * animScanDes and powerByLorleBex are both AppCompatTextView, so swapped arguments would
     * compile and put each text in the other's place.
     */
    public LottieAnimLayoutBinding(RelativeLayout rootView, AppCompatTextView animScanDes, CkLottie junkCleanAnimLottie, AppCompatTextView powerByLorleBex, AppCompatImageView setBack) {
        this.rootView = rootView;
        this.animScanDes = animScanDes;
        this.junkCleanAnimLottie = junkCleanAnimLottie;
        this.powerByLorleBex = powerByLorleBex;
        this.setBack = setBack;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
