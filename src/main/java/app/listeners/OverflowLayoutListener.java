/*
 * On each layout change, decides whether the host's controls should collapse by comparing the
 * parent's inner size with the space the primary layout and the bar need. When the collapsed state
 * changes, it posts a w0_2 task with kind 5. When the width changes while expanded, it posts an
 * OverflowRelayoutRunnable of kind 1 to split controls again. Both are posted rather than run
 * inline, so they run after the current layout pass.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.w0_2;

public final class OverflowLayoutListener implements View.OnLayoutChangeListener {

  public final FadeTarget host;

  public OverflowLayoutListener(FadeTarget host) {
    this.host = host;
  }

  @Override public final void onLayoutChange(
      @NonNull View v,
      int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    FadeTarget h = this.host;
    int containerInnerWidth = h.parentView.getWidth() - h.parentView.getPaddingLeft() - h.parentView.getPaddingRight();
    int containerInnerHeight = h.parentView.getHeight() - h.parentView.getPaddingBottom() - h.parentView.getPaddingTop();
    int primaryLayoutWidth = FadeTarget.widthOf(h.primaryLayout);
    if (h.primaryLayout != null) {
      // Padding is subtracted only when the view exists, leaving whatever widthOf returned for a
      // null view.
      primaryLayoutWidth -= h.primaryLayout.getPaddingLeft() + h.primaryLayout.getPaddingRight();
    }
    int primaryLayoutHeight = FadeTarget.heightOf(h.primaryLayout);
    if (h.primaryLayout != null) {
      primaryLayoutHeight -= h.primaryLayout.getPaddingTop() + h.primaryLayout.getPaddingBottom();
    }
    int collapsedWidth = FadeTarget.widthOf(h.leadingView) + FadeTarget.widthOf(h.overflowButton);
    int requiredWidth = Math.max(primaryLayoutWidth, collapsedWidth);
    int requiredHeight = FadeTarget.heightOf(h.barView) * 2 + primaryLayoutHeight;
    // Equality counts as too small. With an inner width of 400 and required width 300 the width
    // fits, but with an inner height of 200, bar height 50 and primary height 120 the required
    // height is 220, so the controls collapse.
    boolean shouldCollapse = containerInnerWidth <= requiredWidth || containerInnerHeight <= requiredHeight;
    if (h.collapsed != shouldCollapse) {
      h.collapsed = shouldCollapse;
      v.post(new w0_2(h,5));
    }
    // Compares the observed view's own old and new bounds, not the parent's, so a height-only
    // change never triggers relayout.
    boolean widthResized = (right - left) != (oldRight - oldLeft);
    if (!h.collapsed && widthResized) {
      v.post(new OverflowRelayoutRunnable(h,1));
    }
  }

}
