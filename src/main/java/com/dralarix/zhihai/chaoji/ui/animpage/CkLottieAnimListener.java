/*
 * Passes the end of a CkLottie's animator on to that view's animEndListener. The listener is read
 * when the animation ends, so one set after the animation starts still receives the event.
 */
package com.dralarix.zhihai.chaoji.ui.animpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells a CkLottie's end listener when its animator finishes.
 */
public final class CkLottieAnimListener extends AnimatorListenerAdapter {
    public final CkLottie lottie;

    public CkLottieAnimListener(CkLottie lottie) {
        this.lottie = lottie;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (lottie.animEndListener != null) {
            lottie.animEndListener.onAnimEnd();
        }
    }
}
