/*
 * Holds a list index and the goods activity for a payment-confirm dialog callback.
 */
package app.ui.goods;

import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;

import app.dialog.PayConfirmDialog;

public final class GoodsDialogState implements PayConfirmDialog.PayCallback {
    public int index;
    public GoodsActivity activity;
}
