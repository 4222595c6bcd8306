package com.dralarix.zhihai.chaoji.ui.apk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import f0.k_2;
import f0.n_2;

/**
 * ViewPager that accepts vertical nested scrolls and flings from its children. It passes them on
 * to its own nested-scrolling parent, so an outer scroller still reacts while a page's list
 * scrolls.
 */
public class NestedViewPager extends ViewPager implements f0.j_2 {
    public final k_2 childHelper;
    public final n_2 parentHelper = new n_2();

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        k_2 helper = new k_2(this);
        this.childHelper = helper;
        // Nested scrolling is on from construction. setNestedScrollingEnabled can switch it off
        // later.
        helper.i(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.a(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.b(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.c(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.e(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        n_2 helper = this.parentHelper;
        return helper.a | helper.b;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.h(0);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.d;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The child's consumed array is passed upward as-is, so whatever the outer parent consumes
        // is reported back to the child. offsetInWindow is null because no offset is tracked here.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Records the accepted axes and then starts this view's own nested scroll. Axis 2 is
        // View.SCROLL_AXIS_VERTICAL.
        this.parentHelper.a(axes, 0);
        startNestedScroll(2);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only vertical nested scrolling is accepted
        return (axes & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        // Clears the recorded axes first, then ends the upward nested scroll started in
        // onNestedScrollAccepted.
        this.parentHelper.b(0);
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.i(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Uses type 0, the touch type, to match hasNestedScrollingParent and stopNestedScroll.
        return this.childHelper.j(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.k(0);
    }
}
