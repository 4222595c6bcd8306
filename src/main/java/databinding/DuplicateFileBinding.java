/*
 * Holds the views of the duplicate-file list screen under a RelativeLayout root: a select-all
 * checkbox and its layout, a tip layout with its text, a delete button, a value text, an empty
 * view, back and grid images, list and sort containers, and the RecyclerView. The constructor
 * takes thirteen views but fills fifteen fields, because checkAll and selectAll are set to the
 * same checkbox as allChose.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_duplicate_file; checkAll and selectAll are other callers' names for allChose. */
public final class DuplicateFileBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatCheckBox allChose;
    public final AppCompatCheckBox checkAll;
    public final AppCompatCheckBox selectAll;
    public final AppCompatTextView btnDelete;
    public final RelativeLayout duplicateAllChoseLayout;
    public final AppCompatTextView duplicateTipKnow;
    public final RelativeLayout duplicateTipLayout;
    public final AppCompatTextView duplicateValue;
    public final FrameLayout emptyView;
    public final AppCompatImageView goBack;
    public final AppCompatImageView icGrid;
    public final FrameLayout layoutList;
    public final FrameLayout layoutSort;
    public final RecyclerView recycler;

    /**
     * Three FrameLayout, two RelativeLayout and three AppCompatTextView parameters sit side by
     * side. Swapping, say, emptyView and layoutSort would still compile and bind each container
     * under the other's name.
     */
    public DuplicateFileBinding(RelativeLayout root, AppCompatCheckBox allChose, AppCompatTextView btnDelete,
            RelativeLayout duplicateAllChoseLayout, AppCompatTextView duplicateTipKnow, RelativeLayout duplicateTipLayout,
            AppCompatTextView duplicateValue, FrameLayout emptyView, AppCompatImageView goBack, AppCompatImageView icGrid,
            FrameLayout layoutList, FrameLayout layoutSort, RecyclerView recycler) {
        this.root = root;
        this.allChose = allChose;
        // Both aliases point at allChose, so the checked state read through any of the three names
        // is the same.
        this.checkAll = allChose;
        this.selectAll = allChose;
        this.btnDelete = btnDelete;
        this.duplicateAllChoseLayout = duplicateAllChoseLayout;
        this.duplicateTipKnow = duplicateTipKnow;
        this.duplicateTipLayout = duplicateTipLayout;
        this.duplicateValue = duplicateValue;
        this.emptyView = emptyView;
        this.goBack = goBack;
        this.icGrid = icGrid;
        this.layoutList = layoutList;
        this.layoutSort = layoutSort;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
