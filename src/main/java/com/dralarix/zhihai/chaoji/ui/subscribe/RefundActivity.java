/*
 * Refund form. initView reads the order id from the orderId extra set by OrderListActivity. It
 * wires back to ClickDispatcher code 15 and submit to a different ClickDispatcher class with code
 * 16. Tapping the reason field opens a TipDialog whose RefundReasonCallback receives this
 * activity. RefundPresenter is the page's presenter.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralarix.zhihai.chaoji.R;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.RefundReasonCallback;
import app.dialog.TipDialog;
import app.listeners.ClickDispatcher;
import app.ui.binding.RefundBinding;
import app.ui.goods.RefundPresenter;
import base.BaseActivity;
import mvp.BasePresenter;

/**
 * Refund form for one order: name, phone, reason (picked in a dialog) and description.
 */
public class RefundActivity extends BaseActivity {
    /**
     * Null when the activity is started without the orderId extra.
     */
    public String orderId;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_refund, null, false);
        return new RefundBinding((LinearLayout) view,
                (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back),
                (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.refund_name),
                (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.refund_phone),
                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.refund_reason),
                (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.refund_description),
                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.refund_submit));
    }

    @Override
    public BasePresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    public ImmersionBar initImmersionBar() {
        return super.initImmersionBar().statusBarDarkFont(true);
    }

    @Override
    public void initView() {
        RefundBinding b = (RefundBinding) binding;
        orderId = getIntent().getStringExtra("orderId");
        // Two ClickDispatcher classes are in use here. Back uses the one in app.ui.adapter,
        // written out in full because the imported short name refers to the one in app.listeners.
        b.goBack.setOnClickListener(new app.ui.adapter.ClickDispatcher(this, 15));
        b.submit.setOnClickListener(new ClickDispatcher(this, 16));
        b.reasonText.setOnClickListener(v -> {
            // Each tap builds a new dialog with its own callback bound to this activity.
            TipDialog dialog = new TipDialog(this);
            dialog.listener = new RefundReasonCallback(this);
            dialog.show();
        });
    }
}
