/*
 * Holds a screen with a ProgressBar, a total size text, a list and a back image under a
 * CoordinatorLayout, which getRoot returns with its own type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout special_deep. */
public final class SpecialDeepBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppCompatImageView setBack;
    public final AppCompatTextView allSize;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * All five references are stored unchanged. The progress bar and the list are independent, so
     * coordinating them is up to the caller.
     */
    public SpecialDeepBinding(CoordinatorLayout rootView, AppCompatImageView setBack, AppCompatTextView allSize, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.setBack = setBack;
        this.allSize = allSize;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
