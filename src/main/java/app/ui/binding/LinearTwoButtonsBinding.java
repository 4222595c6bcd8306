/*
 * Binds a LinearLayoutCompat root with positive and negative ShapeButtons, all set once in the
 * constructor; getRoot returns the root layout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;

public final class LinearTwoButtonsBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final ShapeButton positiveButton;
    public final ShapeButton negativeButton;

    /**
     * The first button becomes positiveButton and the second becomes negativeButton.
     */
    public LinearTwoButtonsBinding(LinearLayoutCompat linearLayoutCompat, ShapeButton shapeButton, ShapeButton shapeButton2) {
        this.root = linearLayoutCompat;
        this.positiveButton = shapeButton;
        this.negativeButton = shapeButton2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
