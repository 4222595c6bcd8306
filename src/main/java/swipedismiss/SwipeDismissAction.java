/*
 * Dismisses a view for a SwipeDismissBehavior. Once behavior.s accepts the view, it picks a side
 * from behavior.c and the view's layout direction, passes x_2.n the view and a signed width, makes
 * the view transparent and notifies any listener.
 */
package swipedismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import f0.a0_2;
import f0.x_2;

import g0.d_2;

import java.util.WeakHashMap;

public final class SwipeDismissAction implements d_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAction(SwipeDismissBehavior behavior){
        this.behavior = behavior;
    }

    @Override
    public final boolean a(View view){
        // When behavior.s rejects the view, nothing changes and false is returned.
        if(!behavior.s(view)){
            return false;
        }
        WeakHashMap<View, a0_2> weakHashMap = x_2.a;
        // 判断是否是Rtl模式
        int rtl;
        if (x_2.e_2.d(view) == 1) {
            rtl = 1;
        } else {
            rtl = 0;
        }
        final boolean dismissToLeft;
        final int swipeDirection = behavior.c;
        // A value of 0 goes left only in RTL, 1 goes left only in LTR, and any other value goes
        // right.
        if (swipeDirection == 0) {
            // if rtl is true we should slide to left
            if (rtl != 0) {
                dismissToLeft = true;
            } else {
                dismissToLeft = false;
            }
        } else if (swipeDirection != 1) {
            dismissToLeft = false;
        } else if (rtl != 0) {
            dismissToLeft = false;
        } else {
            dismissToLeft = true;
        }

        //将view向左或向右移出屏幕外
        int width = view.getWidth();
        // Example: a 300-pixel-wide view with value 1 in LTR passes -300; in RTL it passes 300.
        if (dismissToLeft) {
            width = -width;
        }
        x_2.n(view, width);
        view.setAlpha(0);
        // The listener is optional, so the dismiss callback runs only when one is set.
        if (behavior.getListener() != null) {
            behavior.getListener().onDismiss(view);
        }

        return true;
    }
}
