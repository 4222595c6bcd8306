package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;

/**
 * Same role as LinearTwoButtonsBinding, taking the positive button before the negative.
 */
public final class LinearTwoButtonsAltBinding implements d1.a_2 {
   public final ShapeButton negativeButton;
   public final ShapeButton positiveButton;
   public final LinearLayoutCompat root;

   public LinearTwoButtonsAltBinding(LinearLayoutCompat rootView, ShapeButton positiveButton, ShapeButton negativeButton) {
      this.root = rootView;
      this.positiveButton = positiveButton;
      this.negativeButton = negativeButton;
   }

   @Override
   public final View a() {
      return this.root;
   }
}
