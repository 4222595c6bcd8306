/*
 * Holds the refund form: name, phone and description edit texts, a reason text, a submit text and
 * a back image. Entered values stay in the edit texts, so callers read them from nameInput,
 * phoneInput and descriptionInput.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_refund (the refund form).
 */
public final class RefundBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView goBack;
    public final AppCompatEditText nameInput;
    public final AppCompatEditText phoneInput;
    /**
     * reasonText is an AppCompatTextView, not an edit text, so its content is set by code rather
     * than typed.
     */
    public final AppCompatTextView reasonText;
    public final AppCompatEditText descriptionInput;
    public final AppCompatTextView submit;

    /**
     * Three of the seven parameters are AppCompatEditText, so their order alone decides which
     * input each field names.
     */
    public RefundBinding(LinearLayout root, AppCompatImageView goBack, AppCompatEditText nameInput, AppCompatEditText phoneInput,
                         AppCompatTextView reasonText, AppCompatEditText descriptionInput, AppCompatTextView submit) {
        this.root = root;
        this.goBack = goBack;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.reasonText = reasonText;
        this.descriptionInput = descriptionInput;
        this.submit = submit;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
