/*
 * Holds the uninstall page: an app list, open and uninstall buttons and a ShapeLinearLayout,
 * stored once and returned through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

/** Binding of layout fragment_uninstall. */
public final class FragmentUninstallBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ShapeButton btOpen;
    public final ShapeButton btUninstall;
    public final ShapeLinearLayout layoutOpen;
    public final RecyclerView recycler;

    /**
     * btOpen and btUninstall share a type, so their order at the call site decides which button
     * each field refers to.
     */
    public FragmentUninstallBinding(RelativeLayout rootView, ShapeButton btOpen, ShapeButton btUninstall, ShapeLinearLayout layoutOpen, RecyclerView recycler) {
        this.rootView = rootView;
        this.btOpen = btOpen;
        this.btUninstall = btUninstall;
        this.layoutOpen = layoutOpen;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
