/*
 * Wraps a dialog's title and description texts, confirm and cancel buttons and a close image, so
 * dialog code can set text and attach click handlers through one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

/** Binding of layout common_dialog_layout. */
public final class CommonDialogLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ShapeButton tvCancel;
    /**
     * tvClose is an AppCompatImageView, not a text view.
     */
    public final AppCompatImageView tvClose;
    public final ShapeButton tvConfirm;
    public final AppCompatTextView tvDesc;
    public final AppCompatTextView tvTitle;

    /**
     * tvCancel and tvConfirm are both ShapeButton, so swapping them at a call site passes type
     * checks and reverses the two buttons.
     */
    public CommonDialogLayoutBinding(RelativeLayout rootView, ShapeButton tvCancel, AppCompatImageView tvClose,
                                     ShapeButton tvConfirm, AppCompatTextView tvDesc, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
