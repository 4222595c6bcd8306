/*
 * Holds the views of the duplicate-details screen under a RelativeLayout root: an auto-choose
 * checkbox, a delete button, duplicate-value and file-name texts, back and preview images, a
 * RecyclerView and a total-size text. Two fields are aliases. selectAll is the same checkbox as
 * autoChose, and fileCountText is the same text as duplicateValue, so code using either name
 * reaches one view.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_duplicate_details; selectAll and fileCountText are other callers' names. */
public final class DuplicateDetailsBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatCheckBox autoChose;
    public final AppCompatCheckBox selectAll;
    public final AppCompatTextView btnDelete;
    public final AppCompatTextView duplicateValue;
    public final AppCompatTextView fileCountText;
    public final AppCompatTextView fileName;
    public final AppCompatImageView goBack;
    public final AppCompatImageView ivPreview;
    public final RecyclerView recycler;
    public final AppCompatTextView tvAllSize;

    public DuplicateDetailsBinding(RelativeLayout root, AppCompatCheckBox autoChose, AppCompatTextView btnDelete,
            AppCompatTextView duplicateValue, AppCompatTextView fileName, AppCompatImageView goBack,
            AppCompatImageView ivPreview, RecyclerView recycler, AppCompatTextView tvAllSize) {
        this.root = root;
        this.autoChose = autoChose;
        // This is an alias, not a second view: checking the box through selectAll shows on
        // autoChose too.
        this.selectAll = autoChose;
        this.btnDelete = btnDelete;
        this.duplicateValue = duplicateValue;
        // This is the same view as duplicateValue, so setting text through either name overwrites
        // what the other set.
        this.fileCountText = duplicateValue;
        this.fileName = fileName;
        this.goBack = goBack;
        this.ivPreview = ivPreview;
        this.recycler = recycler;
        this.tvAllSize = tvAllSize;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
