/*
 * Holds the views of one album's detail screen as final fields, set once by the constructor and
 * handed back through getRoot for the host to show. The binding does no view lookup or inflation
 * itself, so whatever creates it must pass views that already sit under the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

/** Binding of activity_detail_picture (one album). */
public final class ActivityDetailPictureBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatImageView back;
    public final ShapeButton btDelete;
    public final AppCompatCheckBox checkbox;
    public final LinearLayout layoutShowBt;
    public final RecyclerView recyclerMedium;
    public final AppCompatTextView tvTitle;

    /**
     * Each argument is stored as passed, with no null check. A null argument stays null in its
     * field until a caller dereferences it.
     */
    public ActivityDetailPictureBinding(RelativeLayout root, AppCompatImageView back, ShapeButton btDelete,
            AppCompatCheckBox checkbox, LinearLayout layoutShowBt, RecyclerView recyclerMedium, AppCompatTextView tvTitle) {
        this.root = root;
        this.back = back;
        this.btDelete = btDelete;
        this.checkbox = checkbox;
        this.layoutShowBt = layoutShowBt;
        this.recyclerMedium = recyclerMedium;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
