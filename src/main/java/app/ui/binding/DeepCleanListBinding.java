/*
 * Holds one deep-clean page: its list, a select-all checkbox, a delete button and a count text.
 * getRoot is typed as FrameLayout, so callers get the root without a cast.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout deep_clean_fragment (one deep-clean page). */
public final class DeepCleanListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatButton deleteButton;
    /** The count title (deep_clean_count_title). */
    public final AppCompatTextView sizeLabel;
    public final RecyclerView recyclerView;
    public final AppCompatCheckBox selectAllCheckBox;

    /**
     * All five references are stored unchanged and without null checks. The select-all checkbox
     * keeps its own checked state apart from the list's items.
     */
    public DeepCleanListBinding(FrameLayout rootView, AppCompatButton deleteButton, AppCompatTextView sizeLabel,
                                RecyclerView recyclerView, AppCompatCheckBox selectAllCheckBox) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.sizeLabel = sizeLabel;
        this.recyclerView = recyclerView;
        this.selectAllCheckBox = selectAllCheckBox;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
