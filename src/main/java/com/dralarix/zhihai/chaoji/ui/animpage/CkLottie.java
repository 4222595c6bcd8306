/*
 * Lottie view driven by its own ValueAnimator running from 0 to 1, which hands each frame to a
 * ProgressUpdateListener and its lifecycle events to a CkLottieAnimListener, both given this view.
 * Callers point it at an asset folder with setAnimationName, set duration and repeat count, then
 * call startAnimation. The end callback is kept in animEndListener.
 */
package com.dralarix.zhihai.chaoji.ui.animpage;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import anim.ProgressUpdateListener;

import com.airbnb.lottie.LottieAnimationView;

public class CkLottie extends LottieAnimationView {
    public OnAnimEndListener animEndListener;
    public ValueAnimator animator;

    public CkLottie(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.addUpdateListener(new ProgressUpdateListener(this));
        this.animator.addListener(new CkLottieAnimListener(this));
    }

    /**
     * Cancelling a pass still in progress notifies the animator's listeners of its cancel and end
     * before the new pass starts.
     */
    public final void startAnimation() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.animator.cancel();
        }
        this.animator.start();
    }

    /**
     * The name is an asset folder holding images and data.json, so "storage_boot" gives
     * "storage_boot/images" and "storage_boot/data.json".
     */
    public void setAnimationName(String name) {
        setImageAssetsFolder(name + "/images");
        setAnimation(name + "/data.json");
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void setBackground(int resId) {
        setBackground(getResources().getDrawable(resId, null));
    }

    public void setCkScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
    }

    /**
     * Does nothing once the animator has been released to null.
     */
    public void setDuration(int duration) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setDuration((long) duration);
        }
    }

    public void setOnCkLottieAnimEnd(OnAnimEndListener listener) {
        this.animEndListener = listener;
    }

    /**
     * Mode 1 is ValueAnimator.RESTART, so each repeat starts again from 0. A count of -1
     * (INFINITE) loops until the animator is cancelled.
     */
    public void setRepeatTime(int count) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.setRepeatCount(count);
            this.animator.setRepeatMode(1);
        }
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
