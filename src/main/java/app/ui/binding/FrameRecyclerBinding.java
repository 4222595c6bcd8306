/*
 * Binds an outer FrameLayout root, an inner content FrameLayout and a RecyclerView, all final;
 * getRoot returns only the outer frame, not content.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameRecyclerBinding implements ViewBinding {
    public final FrameLayout content;
    public final RecyclerView recycler;
    public final FrameLayout root;

    /**
     * The first frame becomes root and the second becomes content.
     */
    public FrameRecyclerBinding(FrameLayout frameLayout, FrameLayout frameLayout2, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.content = frameLayout2;
        this.recycler = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
