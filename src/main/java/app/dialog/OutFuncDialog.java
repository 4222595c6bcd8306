/*
 * A two-button dialog that keeps an OutFuncListener for the click handlers to read. createBinding
 * requires tv_cancel and tv_confirm. bindData disables outside-touch dismissal, wires the positive
 * button to ClickHandler code 3, and wires the negative button to ClickListener kind 1. Kind 1
 * casts the listener to MainClickHandler, so the listener passed in must be of that type for that
 * button to work.
 */
package app.dialog;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import androidx.viewbinding.ViewBindings;

import app.base.LoadingDialog;
import app.listeners.ClickHandler;
import app.ui.binding.LinearTwoButtonsBinding;

public final class OutFuncDialog extends LoadingDialog {
    public static final int DEFAULT_VALUE = 0;
    public final OutFuncListener listener;

    /**
     * An empty marker type; handlers cast it to the concrete class they need.
     */
    public interface OutFuncListener {}

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.out_func_dialog_layout, null, false);
        // id follows each lookup so the exception names the first missing button.
        int id = R.id.tv_cancel;
        ShapeButton tvCancel = (ShapeButton) ViewBindings.findChildViewById(view, R.id.tv_cancel);
        if (tvCancel != null) {
            id = R.id.tv_confirm;
            ShapeButton tvConfirm = (ShapeButton) ViewBindings.findChildViewById(view, R.id.tv_confirm);
            if (tvConfirm != null) {
                return new LinearTwoButtonsBinding((LinearLayoutCompat) view, tvCancel, tvConfirm);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public OutFuncDialog(Context context, OutFuncListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void bindData() {
        setCanceledOnTouchOutside(false);
        ((LinearTwoButtonsBinding) this.binding).positiveButton.setOnClickListener(new ClickHandler(this, 3));
        ((LinearTwoButtonsBinding) this.binding).negativeButton.setOnClickListener(new ClickListener(this, 1));
    }
}
