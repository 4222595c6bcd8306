/*
 * Holds a large-file page: a tab row list and a file list, an empty-state frame, a select-all
 * checkbox, a delete button and a size text. emptyView and recycle are separate views, so showing
 * one and hiding the other is left to the code using this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

/** Binding of fragment_parent_large_file. */
public final class FragmentParentLargeFileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatCheckBox allChose;
    public final ShapeButton btDelete;
    public final FrameLayout emptyView;
    public final RecyclerView recycle;
    public final RecyclerView rvParentFileTab;
    public final AppCompatTextView tvLargeFileSize;

    /**
     * recycle and rvParentFileTab are adjacent RecyclerView parameters, so their order alone
     * decides which list each field refers to.
     */
    public FragmentParentLargeFileBinding(RelativeLayout rootView, AppCompatCheckBox allChose, ShapeButton btDelete,
                                          FrameLayout emptyView, RecyclerView recycle, RecyclerView rvParentFileTab,
                                          AppCompatTextView tvLargeFileSize) {
        this.rootView = rootView;
        this.allChose = allChose;
        this.btDelete = btDelete;
        this.emptyView = emptyView;
        this.recycle = recycle;
        this.rvParentFileTab = rvParentFileTab;
        this.tvLargeFileSize = tvLargeFileSize;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
