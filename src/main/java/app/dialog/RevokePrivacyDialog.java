/*
 * Dialog for withdrawing privacy consent. createBinding requires btn_back, btn_continue and tilte,
 * though only the two buttons go into the binding. bindData gives the positive button to
 * ClickHandler code 4 and the negative button to ClickListener kind 2. Kind 2 stores the consent
 * as withdrawn, reports it, finishes every tracked activity and ends the process.
 */
package app.dialog;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.shape.view.ShapeButton;
import com.dralarix.zhihai.chaoji.R;
import androidx.viewbinding.ViewBindings;

import app.base.LoadingDialog;
import app.listeners.ClickHandler;
import app.ui.binding.LinearTwoButtonsAltBinding;

public final class RevokePrivacyDialog extends LoadingDialog {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.revoke_privacy_dialog, null, false);
        int id = R.id.btn_back;
        ShapeButton btnBack = (ShapeButton) ViewBindings.findChildViewById(view, R.id.btn_back);
        if (btnBack != null) {
            id = R.id.btn_continue;
            ShapeButton btnContinue = (ShapeButton) ViewBindings.findChildViewById(view, R.id.btn_continue);
            if (btnContinue != null) {
                id = R.id.tilte;
                // tilte is only checked for presence; if it is absent, the exception names it.
                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tilte) != null) {
                    return new LinearTwoButtonsAltBinding((LinearLayoutCompat) view, btnBack, btnContinue);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RevokePrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public final void bindData() {
        ((LinearTwoButtonsAltBinding) this.binding).positiveButton.setOnClickListener(new ClickHandler(this, 4));
        ((LinearTwoButtonsAltBinding) this.binding).negativeButton.setOnClickListener(new ClickListener(this, 2));
    }
}
