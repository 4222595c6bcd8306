/*
 * Holds a picker dialog: a close image, a list of choices and a confirm text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of tip_dialog_layout (refund reason picker).
 */
public final class TipDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView close;
    public final RecyclerView reasonList;
    public final AppCompatTextView confirm;

    /**
     * Nothing here records a selection; the binding only stores the four views passed in.
     */
    public TipDialogBinding(LinearLayout root, AppCompatImageView close, RecyclerView reasonList, AppCompatTextView confirm) {
        this.root = root;
        this.close = close;
        this.reasonList = reasonList;
        this.confirm = confirm;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
