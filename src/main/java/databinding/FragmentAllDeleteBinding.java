/*
 * Holds the views of the all-delete page: a ShapeButton, a ShapeLinearLayout and a RecyclerView of
 * entries, inside a LinearLayout root. The constructor only stores the four references, and
 * getRoot returns the root as a View for the ViewBinding contract.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

/** Binding of layout fragment_all_delete. */
public final class FragmentAllDeleteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ShapeButton btOpen;
    public final ShapeLinearLayout layoutOpen;
    public final RecyclerView recyclerAllDelete;

    public FragmentAllDeleteBinding(LinearLayout rootView, ShapeButton btOpen, ShapeLinearLayout layoutOpen, RecyclerView recyclerAllDelete) {
        this.rootView = rootView;
        this.btOpen = btOpen;
        this.layoutOpen = layoutOpen;
        this.recyclerAllDelete = recyclerAllDelete;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
