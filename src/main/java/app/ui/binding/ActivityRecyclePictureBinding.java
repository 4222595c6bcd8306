/*
 * Gives callers the views of the recycle picture screen. One checkbox is reachable under three
 * field names and one ShapeLinearLayout under two, so code written against any of these names acts
 * on the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

/** Binding of activity_recycle_picture; checkAll/cbSelectAll and hintView are other callers' names. */
public final class ActivityRecyclePictureBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatCheckBox allChose;
    public final AppCompatCheckBox checkAll;
    public final AppCompatCheckBox cbSelectAll;
    public final AppCompatImageView back;
    public final ShapeButton btDelete;
    public final ShapeButton btReply;
    public final ShapeLinearLayout layoutOpen;
    public final ShapeLinearLayout hintView;
    public final RecyclerView recyclerMedium;
    public final AppCompatTextView tvLargeFileSize;

    /**
     * Eight views come in and fill eleven fields. The three checkbox fields and the two layout
     * fields are each filled from a single argument, so they always hold identical references.
     */
    public ActivityRecyclePictureBinding(RelativeLayout root, AppCompatCheckBox allChose, AppCompatImageView back,
            ShapeButton btDelete, ShapeButton btReply, ShapeLinearLayout layoutOpen, RecyclerView recyclerMedium,
            AppCompatTextView tvLargeFileSize) {
        this.root = root;
        this.allChose = allChose;
        // checkAll and cbSelectAll point to the same checkbox as allChose. A CompoundButton keeps
        // one checked-change listener, so a listener set through one name replaces a listener set
        // through another.
        this.checkAll = allChose;
        this.cbSelectAll = allChose;
        this.back = back;
        this.btDelete = btDelete;
        this.btReply = btReply;
        this.layoutOpen = layoutOpen;
        // hintView is the same instance as layoutOpen, so changing the visibility of one changes
        // the other.
        this.hintView = layoutOpen;
        this.recyclerMedium = recyclerMedium;
        this.tvLargeFileSize = tvLargeFileSize;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
