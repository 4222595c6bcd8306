/*
 * Kind 0 starts the host's hide animator. Any other kind divides the controls between mainControls
 * and overflowControls to fit the parent's inner width. It first moves every overflowed child back
 * to main, hides the overflow button and measures. If the row fits, it hides the extra panel. If
 * not, it shows the overflow button and moves leading children into overflow until the row fits.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class OverflowRelayoutRunnable implements Runnable {

  public final int kind;
  public final FadeTarget host;

  public OverflowRelayoutRunnable(FadeTarget host,int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override public final void run() {
    switch(kind)
    {
      case 0:
          host.hideAnimator.start();
    break;
      default://1
          FadeTarget h = host;
          if (h.mainControls == null || h.overflowControls == null) {
            return;
          }
          int containerWidth = h.parentView.getWidth() - h.parentView.getPaddingLeft() - h.parentView.getPaddingRight();
          // Takes the second-to-last child each time and inserts it at index 0 of main, which
          // keeps the original order: overflow [A, B, X] leaves main starting [A, B] and overflow
          // holding only X.
          while (h.overflowControls.getChildCount() > 1) {
            int idx = h.overflowControls.getChildCount() - 2;
            View child = h.overflowControls.getChildAt(idx);
            h.overflowControls.removeViewAt(idx);
            h.mainControls.addView(child, 0);
          }
          if (h.overflowButton != null) {
            h.overflowButton.setVisibility(8);
          }
          int firstIconWidth = FadeTarget.widthOf(h.leadingView);
          // The last child of mainControls is left out of the sum and is never moved into
          // overflow.
          int lastIdx = h.mainControls.getChildCount() - 1;
          for (int idx = 0; idx < lastIdx; idx++) {
            firstIconWidth += FadeTarget.widthOf(h.mainControls.getChildAt(idx));
          }
          if (firstIconWidth <= containerWidth) {
            // Hides the panel only if it is visible and not already hiding; the show animation is
            // cancelled first so the two do not run together.
            if (h.extraPanel != null && h.extraPanel.getVisibility() == View.VISIBLE && !h.extraHideAnimator.isStarted()) {
              h.extraShowAnimator.cancel();
              h.extraHideAnimator.start();
            }
            break;
          }
          if (h.overflowButton != null) {
            h.overflowButton.setVisibility(View.VISIBLE);
            firstIconWidth += FadeTarget.widthOf(h.overflowButton);
          }
          List<View> moving = new ArrayList<>();
          // Example: container 300, total 380 including the overflow button, leading children 50
          // and 40 wide. After the first child the total is 330, still too wide; after the second
          // it is 290, so exactly two children move.
          for (int idx = 0; idx < lastIdx && firstIconWidth > containerWidth; idx++) {
            View child = h.mainControls.getChildAt(idx);
            firstIconWidth -= FadeTarget.widthOf(child);
            moving.add(child);
          }
          if (!moving.isEmpty()) {
            h.mainControls.removeViews(0, moving.size());
            for (int k = 0; k < moving.size(); k++) {
              // Each moved child is inserted just before the overflow container's last child, in
              // the order taken, so that last child stays at the end.
              h.overflowControls.addView(moving.get(k), h.overflowControls.getChildCount() - 1);
            }
          }
       break;
    }
  }

}
