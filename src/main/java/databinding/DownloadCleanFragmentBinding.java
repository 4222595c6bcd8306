/*
 * Holds the views of one download-clean page: an action button, a count title, a RecyclerView of
 * entries and a select-all checkbox, under a FrameLayout root. The constructor stores the five
 * references as given, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout download_clean_fragment. */
public final class DownloadCleanFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final AppCompatButton fensaRenBtn;
    public final AppCompatTextView countTitle;
    public final RecyclerView fensaRenRecyclerview;
    public final AppCompatCheckBox fensaRenSelectAllCheckbox;

    /**
     * Every parameter has a different type, so a call with arguments out of order fails to compile
     * instead of binding the wrong view.
     */
    public DownloadCleanFragmentBinding(FrameLayout rootView, AppCompatButton fensaRenBtn, AppCompatTextView countTitle,
                                        RecyclerView fensaRenRecyclerview, AppCompatCheckBox fensaRenSelectAllCheckbox) {
        this.rootView = rootView;
        this.fensaRenBtn = fensaRenBtn;
        this.countTitle = countTitle;
        this.fensaRenRecyclerview = fensaRenRecyclerview;
        this.fensaRenSelectAllCheckbox = fensaRenSelectAllCheckbox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
