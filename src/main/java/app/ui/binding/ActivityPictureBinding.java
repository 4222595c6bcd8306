/*
 * Bundles the album overview screen's views into one object whose fields never change after
 * construction: a back image, a recycle-bin text, the album list and three counter text views.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_picture (album overview). */
public final class ActivityPictureBinding implements ViewBinding {
    public final NestedScrollView root;
    public final AppCompatImageView back;
    public final AppCompatTextView btRecycleBin;
    public final RecyclerView recyclerPicture;
    public final AppCompatTextView tvPictureNum;
    public final AppCompatTextView tvShowTotalSize;
    public final AppCompatTextView tvVideoNum;

    /**
     * Fields are assigned in parameter order. Four parameters share the type AppCompatTextView, so
     * the types cannot catch two of them swapped at a call site, and the wrong text view would be
     * bound.
     */
    public ActivityPictureBinding(NestedScrollView root, AppCompatImageView back, AppCompatTextView btRecycleBin,
            RecyclerView recyclerPicture, AppCompatTextView tvPictureNum, AppCompatTextView tvShowTotalSize,
            AppCompatTextView tvVideoNum) {
        this.root = root;
        this.back = back;
        this.btRecycleBin = btRecycleBin;
        this.recyclerPicture = recyclerPicture;
        this.tvPictureNum = tvPictureNum;
        this.tvShowTotalSize = tvShowTotalSize;
        this.tvVideoNum = tvVideoNum;
    }

    @Override
    public View getRoot() {
        // The declared return type is View, so callers needing NestedScrollView methods must use
        // the root field or cast.
        return root;
    }
}
