/*
 * Holds the order list screen: a back image, the order list and an empty-state text, all fixed at
 * construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_order_list.
 */
public final class OrderListBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView goBack;
    public final RecyclerView orderRecycler;
    public final AppCompatTextView emptyView;

    /**
     * orderRecycler and emptyView are separate views, so switching between list and empty text is
     * up to the caller. No argument is checked for null.
     */
    public OrderListBinding(LinearLayout root, AppCompatImageView goBack, RecyclerView orderRecycler, AppCompatTextView emptyView) {
        this.root = root;
        this.goBack = goBack;
        this.orderRecycler = orderRecycler;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
