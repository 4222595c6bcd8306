/*
 * Subclass of d_2 that drives the button's elevation through a platform StateListAnimator. l()
 * maps d_2's state sets to animators, most of them built by createStateAnimator, all sharing
 * d_2.y_3 as interpolator. f() fills a padding rect from the outcome of q(), and i(), k(), p() and
 * s() do nothing here.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import app.ui.shadow.ShadowViewDelegate;

import java.util.ArrayList;

public final class LollipopFabImpl extends d_2 {

    public LollipopFabImpl(FloatingActionButton button, ShadowViewDelegate shadowViewDelegate) {
        super(button, shadowViewDelegate);
    }

    @Override
    public final float e() {
        return this.r.getElevation();
    }

    @Override
    public final void f(Rect rect) {
        if (((FloatingActionButton.b_2) this.s).this$0.k) {
            super.f(rect);
        } else if (q()) {
            // Reached when the first check fails but q() holds: each side becomes half the negated
            // size, so a size of 56 gives (0 - 56) / 2 = -28 on all four sides.
            int sizeDimension = (0 - this.r.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void i() {
    }

    @Override
    public final void j() {
        t();
        throw null;
    }

    @Override
    public final void k(int[] states) {
    }

    @Override
    public final void l(float elevation, float stateTranslationZ, float firstStateTranslationZ) {
        int sdkInt = Build.VERSION.SDK_INT;
        StateListAnimator stateListAnimator = new StateListAnimator();
        // The first state set gets firstStateTranslationZ; sets A, B and C all share
        // stateTranslationZ, each with its own animator instance.
        stateListAnimator.addState(d_2.z, createStateAnimator(elevation, firstStateTranslationZ));
        stateListAnimator.addState(d_2.A, createStateAnimator(elevation, stateTranslationZ));
        stateListAnimator.addState(d_2.B, createStateAnimator(elevation, stateTranslationZ));
        stateListAnimator.addState(d_2.C, createStateAnimator(elevation, stateTranslationZ));
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList arrayList = new ArrayList();
        arrayList.add(ObjectAnimator.ofFloat(this.r, "elevation", elevation).setDuration(0L));
        // On SDK 24 and below an extra 100 ms step holds translationZ at its current value before
        // it drops to 0, so state D plays elevation, hold, reset in sequence; newer SDKs play
        // elevation then reset.
        if (sdkInt <= 24) {
            View view = this.r;
            arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ()).setDuration(100L));
        }
        arrayList.add(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, 0.0f).setDuration(100L));
        animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(d_2.y_3);
        stateListAnimator.addState(d_2.D, animatorSet);
        // State set E animates both elevation and translationZ to 0.
        stateListAnimator.addState(d_2.E, createStateAnimator(0.0f, 0.0f));
        this.r.setStateListAnimator(stateListAnimator);
        if (q()) {
            t();
            throw null;
        }
    }

    @Override
    public final void p() {
    }

    @Override
    public final void s() {
    }

    /**
     * Pairs an immediate (0 ms) elevation change with a 100 ms translationZ animation played
     * together; every state except D uses this form.
     */
    public final Animator createStateAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.r, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(this.r, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(d_2.y_3);
        return animatorSet;
    }

    @Override
    public final boolean q() {
        // Shares its first test with f(), so when that flag is set f() takes the super path and
        // q() is not consulted there.
        return ((FloatingActionButton.b_2) this.s).this$0.k || (this.b && this.r.getSizeDimension() < 0);
    }
}
