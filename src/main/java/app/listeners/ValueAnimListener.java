/*
 * Passes each frame's float value to the FadeTarget's applyProgress, as FadeAnimListener does in
 * mode 0. An animator that does not produce floats makes the cast throw.
 */
package app.listeners;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class ValueAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeTarget fader;

    public ValueAnimListener(FadeTarget fader) {
        this.fader = fader;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        FadeTarget owner = this.fader;
        Objects.requireNonNull(owner);
        float alpha = (float) animator.getAnimatedValue();
        owner.applyProgress(alpha);
    }
}
