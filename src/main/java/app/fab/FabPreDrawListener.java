/*
 * Before each draw, compares the rotation read from fab.r with the value cached in fab.k; on a
 * change it stores the new value and calls fab.s(). Returning true always lets the frame draw.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d_2 fab;

    public FabPreDrawListener(d_2 impl) {
        this.fab = impl;
    }

    @Override
    public final boolean onPreDraw() {
        d_2 fab = this.fab;
        float rotation = fab.r.getRotation();
        if (fab.k != rotation) {
            fab.k = rotation;
            fab.s();
        }
        return true;
    }
}
