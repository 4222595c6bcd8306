/*
 * Each frame copies the animator's interpolated fraction, 0 to 1, into the lottie's progress. The
 * ValueAnimator's duration and interpolator therefore set the playback speed.
 */
package anim;

import android.animation.ValueAnimator;

import com.dralarix.zhihai.chaoji.ui.animpage.CkLottie;

/**
 * Drives a CkLottie's frame from its own ValueAnimator.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CkLottie lottie;

    public ProgressUpdateListener(CkLottie lottie) {
        this.lottie = lottie;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        lottie.setProgress(animation.getAnimatedFraction());
    }
}
