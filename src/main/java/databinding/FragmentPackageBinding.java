/*
 * Holds the views of the package page: an uninstall ShapeButton, an empty-state FrameLayout and a
 * RecyclerView, under a RelativeLayout root. The constructor stores the four references unchanged,
 * and getRoot returns the root view. Each parameter type differs, so arguments given out of order
 * won't compile.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeButton;

/** Binding of layout fragment_package. */
public final class FragmentPackageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ShapeButton btUninstall;
    public final FrameLayout emptyView;
    public final RecyclerView recyclerUninstall;

    public FragmentPackageBinding(RelativeLayout rootView, ShapeButton btUninstall, FrameLayout emptyView, RecyclerView recyclerUninstall) {
        this.rootView = rootView;
        this.btUninstall = btUninstall;
        this.emptyView = emptyView;
        this.recyclerUninstall = recyclerUninstall;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
