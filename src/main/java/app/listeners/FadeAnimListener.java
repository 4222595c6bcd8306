/*
 * Feeds each frame of a float ValueAnimator to a FadeTarget. Mode 0 passes the value to
 * applyProgress, and every other mode writes it as the alpha of up to three views.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.Objects;

public final class FadeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeTarget fader;
    /**
     * 0 selects applyProgress; every other value selects the three-view alpha path.
     */
    public final int mode;

    public FadeAnimListener(FadeTarget fader, int mode) {
        this.mode = mode;
        this.fader = fader;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: {
                FadeTarget owner = this.fader;
                Objects.requireNonNull(owner);
                // getAnimatedValue returns an Object, and this cast unboxes a Float, so the
                // animator must produce floats or this throws ClassCastException.
                float alpha = (float) animator.getAnimatedValue();
                owner.applyProgress(alpha);
                return;
            }
        }
        FadeTarget owner = this.fader;
        Objects.requireNonNull(owner);
        float value = (float) animator.getAnimatedValue();
        // Each view is optional and null ones are skipped, so a frame value of 0.5 sets alpha 0.5
        // on whichever of the three exist.
        View target = owner.primaryView;
        if (target != null) target.setAlpha(value);
        target = owner.secondaryView;
        if (target != null) target.setAlpha(value);
        target = owner.tertiaryView;
        if (target != null) target.setAlpha(value);
    }
}
