/*
 * A confirmation dialog whose title, message, cancel text and listener come from a
 * CommonDialogBuilder. createBinding inflates the layout and checks each required child in turn;
 * bindData then fills the texts and attaches click handlers. Confirm goes through ClickListener
 * kind 0 to listener.onConfirm, while cancel and close go to two other dispatcher classes with
 * codes 2 and 5. The constructor copies the builder's fields once, so changing the builder
 * afterwards does not affect the dialog.
 */
package app.dialog;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import androidx.viewbinding.ViewBindings;

import app.base.LoadingDialog;
import app.listeners.IndexedClickListener;
import app.ui.adapter.ClickDispatcher;
import app.ui.binding.CommonDialogLayoutBinding;

public final class CommonDialog extends LoadingDialog {
    public final String title;
    public final String message;
    public final String cancelText;

    /**
     * Receives the confirm click. It must be non-null before confirm is tapped, because
     * ClickListener calls it without a check.
     */
    public final CommonListener listener;

    public interface CommonListener {
        void onCancel(CommonDialog dialog);
        void onConfirm(CommonDialog dialog);
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null, false);
        // id always holds the child checked last, so when a lookup fails the exception names the
        // missing child.
        int id = R.id.layout;
        // layout and pop_img_delete are only checked for presence; the binding keeps the other
        // five views.
        if ((ShapeRelativeLayout) ViewBindings.findChildViewById(view, R.id.layout) != null) {
            id = R.id.pop_img_delete;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.pop_img_delete) != null) {
                id = R.id.tv_cancel;
                ShapeButton tvCancel = (ShapeButton) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                if (tvCancel != null) {
                    id = R.id.tv_close;
                    AppCompatImageView tvClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.tv_close);
                    if (tvClose != null) {
                        id = R.id.tv_confirm;
                        ShapeButton tvConfirm = (ShapeButton) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                        if (tvConfirm != null) {
                            id = R.id.tv_desc;
                            AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_desc);
                            if (tvDesc != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                if (tvTitle != null) {
                                    // Reached only when all seven children exist. The inflated
                                    // root must be a RelativeLayout.
                                    return new CommonDialogLayoutBinding((RelativeLayout) view, tvCancel, tvClose,
                                            tvConfirm, tvDesc, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindData() {
        // A null or empty title or message leaves the layout's own text in place instead of
        // blanking it.
        if (!TextUtils.isEmpty(title)) {
            ((CommonDialogLayoutBinding) this.binding).tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            ((CommonDialogLayoutBinding) this.binding).tvDesc.setText(message);
        }
        if (!TextUtils.isEmpty(null)) {
            ((CommonDialogLayoutBinding) this.binding).tvConfirm.setText((CharSequence) null);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            ((CommonDialogLayoutBinding) this.binding).tvCancel.setText(cancelText);
        }

        ((CommonDialogLayoutBinding) this.binding).tvConfirm.setOnClickListener(new ClickListener(this, 0));
        ((CommonDialogLayoutBinding) this.binding).tvCancel.setOnClickListener(new IndexedClickListener(this, 2));
        ((CommonDialogLayoutBinding) this.binding).tvClose.setOnClickListener(new ClickDispatcher(this, 5));
    }

    /**
     * Mutable holder for the dialog's settings. Set title, message, cancelText and listener before
     * passing it to the constructor, which reads them only at that point.
     */
    public static final class CommonDialogBuilder {
        public String title;
        public String message;
        public String cancelText;
        public final Context context;
        public CommonListener listener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }
    }

    public CommonDialog(CommonDialogBuilder builder) {
        super(builder.context);
        this.title = builder.title;
        this.message = builder.message;
        this.cancelText = builder.cancelText;
        this.listener = builder.listener;
    }
}
