/*
 * ViewPager that is both a nested-scrolling parent to its pages and a nested-scrolling child of
 * its own ancestors. It accepts only vertical nested scrolls from descendants and starts its own
 * vertical nested scroll when one is accepted. It then passes each pre-scroll, scroll and fling
 * upward through childHelper, so ancestors see the inner content's vertical motion. parentHelper
 * records the accepted axes for getNestedScrollAxes.
 */
package com.dralarix.zhihai.chaoji.ui.apk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public class NestedViewPager extends ViewPager implements NestedScrollingParent {
    public final NestedScrollingChildHelper childHelper;
    public final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);
        this.childHelper = helper;
        // The helper starts disabled; without this call, every dispatch below would return false
        // and pass nothing up.
        helper.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Type 0 is a touch scroll, the only type this class starts or stops.
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent(0);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Returns whether an ancestor consumed the fling.
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The child's consumed array is passed straight up. Whatever an ancestor takes, e.g. 30 of
        // dy = 50, is written where the child reads it, and the child scrolls only the remaining
        // 20. offsetInWindow is not tracked.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.parentHelper.onNestedScrollAccepted(child, target, axes, 0);
        // Axis 2 is vertical. Starting here gives the dispatch calls a parent to reach, since they
        // do nothing before a nested scroll has started.
        startNestedScroll(2);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Only vertical nested scrolling is accepted
        return (axes & 2) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        this.parentHelper.onStopNestedScroll(target, 0);
        // Ends the upward scroll begun in onNestedScrollAccepted after clearing the recorded axes.
        stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll(0);
    }
}
