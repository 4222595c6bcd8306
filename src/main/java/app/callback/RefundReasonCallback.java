package app.callback;

import android.app.Activity;

import app.dialog.TipDialog;

/**
 * Listener of the refund reason dialog; the confirm click writes the reason into this activity's form.
 */
public final class RefundReasonCallback implements TipDialog.TipListener {
    public final Activity activity;

    public RefundReasonCallback(Activity activity) {
        this.activity = activity;
    }
}
