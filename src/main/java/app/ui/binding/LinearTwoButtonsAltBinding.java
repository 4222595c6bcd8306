/*
 * Binds a LinearLayoutCompat root with positive and negative ShapeButtons, all final; getRoot
 * returns the root layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;

public final class LinearTwoButtonsAltBinding implements ViewBinding {
   public final ShapeButton negativeButton;
   public final ShapeButton positiveButton;
   public final LinearLayoutCompat root;

   /**
    * Positive button comes before negative in the arguments, unlike the field declaration order.
    */
   public LinearTwoButtonsAltBinding(LinearLayoutCompat rootView, ShapeButton positiveButton, ShapeButton negativeButton) {
      this.root = rootView;
      this.positiveButton = positiveButton;
      this.negativeButton = negativeButton;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
