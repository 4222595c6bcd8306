/*
 * Builds the retention dialog for one goods item in two steps. First createBinding inflates the
 * layout and records its root and the agreement checkbox. Then bindData fills in the goods name
 * and price and hands the pay and leave buttons to shared click dispatchers that pick their action
 * by kind, with the dialog as target.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;

import app.base.LoadingDialog;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.ui.binding.FrameCheckBoxBinding;

/**
 * Retention dialog shown when leaving the purchase page: pay now (agreement box checked) or leave.
 */
public final class PayConfirmDialog extends LoadingDialog<Object> {
    public final GoodsInfoApi.Goods goods;
    /** The payment channel the pay button uses. */
    public final int goodsIndex;
    public final PayCallback callback;

    public interface PayCallback {
    }

    public PayConfirmDialog(Context context, GoodsInfoApi.Goods goods, int goodsIndex, PayCallback callback) {
        super(context);
        this.goods = goods;
        this.goodsIndex = goodsIndex;
        this.callback = callback;
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.pay_confirm_dialog, null, false);
        // The binding holds the root and the agreement checkbox; the cast assumes that the
        // layout's root view is a FrameLayout.
        FrameCheckBoxBinding b = new FrameCheckBoxBinding();
        b.root = (FrameLayout) view;
        b.checkBox = (AppCompatCheckBox) view.findViewById(R.id.pay_agree_check);
        return b;
    }

    @Override
    public void bindData() {
        View root = binding.getRoot();
        ((AppCompatTextView) root.findViewById(R.id.pay_goods_name)).setText(goods.getGoodsName());
        ((AppCompatTextView) root.findViewById(R.id.pay_goods_price)).setText("¥" + goods.getPrice());
        // Pay and leave go to two different dispatcher classes, kind 6 and kind 5; both get this
        // dialog as their target.
        root.findViewById(R.id.pay_now).setOnClickListener(new ClickDispatcher(this, 6));
        root.findViewById(R.id.pay_leave).setOnClickListener(new ClickHandler(this, 5));
    }
}
