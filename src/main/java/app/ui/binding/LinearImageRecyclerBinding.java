/*
 * Binds a LinearLayout root holding an image view and a RecyclerView, all set once in the
 * constructor; getRoot returns the linear layout for attaching.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearImageRecyclerBinding implements ViewBinding {
    public final AppCompatImageView image;
    public final RecyclerView recycler;
    public final LinearLayout root;

    /**
     * Argument order is root, image, recycler; no argument is checked for null.
     */
    public LinearImageRecyclerBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView) {
        this.root = linearLayout;
        this.image = appCompatImageView;
        this.recycler = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
