/*
 * Purchase page. initData parses BillingClient.goodsJson with Gson into the adapter and, when the
 * list is not empty, passes row 0 to ItemClickHandler code 7, the same handler set for row taps.
 * pay clears canPay, installs a PayListener on the PayResultHandler presenter and hands
 * BillingClient.pay to ThreadUtils, posting its result to that presenter's handler as message 1.
 * The static canPay and payFailed flags are shared by every instance of the page, and
 * PayListener.report sets canPay back to true.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.GoodsInfoApi;
import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import analytics.EventReporter;
import app.click.ItemClickHandler;
import app.dialog.PayConfirmDialog;
import app.listeners.ClickHandler;
import app.ui.binding.CleanBinding;
import app.ui.goods.GoodsDialogState;
import app.ui.goods.GoodsListAdapter;
import app.util.SpUtils;
import base.BaseActivity;
import billing.BillingClient;
import mvp.BasePresenter;
import threads.ThreadUtils;

/**
 * VIP purchase page: goods list, agreement text, payment channel, pay. Opened by the feature gates
 * with the tag of the feature that was denied.
 */
public class GoodsActivity extends BaseActivity {
    /** False while a payment is under way (no double payment). */
    public static boolean canPay = true;
    /** Set when the last payment failed. */
    public static boolean payFailed;

    public GoodsInfoApi.Goods selectedGoods;
    public int payType = 1;
    public GoodsListAdapter adapter;
    public String fromTag;
    private boolean retentionShown;

    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("from", tag);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 1 opens the user agreement, 2 the VIP service agreement. */
    public static void openAgreement(GoodsActivity activity, int which) {
        // Any value other than 1 reads the stored vip_service_url, falling back to a built-in
        // address when that key is unset; an empty stored value opens nothing.
        String url = which == 1 ? "https://service.example/app/userAgreement.html"
                : (String) SpUtils.getValue(activity, "vip_service_url", "https://service.example/app/vipService.html");
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(activity, url);
        }
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_goods, null, false);
        return new CleanBinding((LinearLayout) view,
                (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back),
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.goods_recycler),
                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_agreement),
                (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.agree_check),
                (RadioGroup) ViewBindings.findChildViewById(view, R.id.pay_group),
                (AppCompatRadioButton) ViewBindings.findChildViewById(view, R.id.pay_first),
                (AppCompatRadioButton) ViewBindings.findChildViewById(view, R.id.pay_second),
                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_pay));
    }

    @Override
    public BasePresenter createPresenter() {
        // pay casts the presenter back to PayResultHandler, so this must keep returning that type.
        return new PayResultHandler();
    }

    @Override
    public ImmersionBar initImmersionBar() {
        return super.initImmersionBar().statusBarDarkFont(true);
    }

    @Override
    public void initView() {
        CleanBinding b = (CleanBinding) binding;
        fromTag = getIntent().getStringExtra("from");
        adapter = new GoodsListAdapter();
        b.goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        b.goodsRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickHandler(this, 7));
        // Any other checked id, including -1 from a cleared group, means channel 1.
        b.payGroup.setOnCheckedChangeListener((group, checkedId) -> payType = checkedId == R.id.pay_second ? 2 : 1);
        b.btnPay.setOnClickListener(new ClickHandler(this, 17));
        b.goBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        List<GoodsInfoApi.Goods> goods = new Gson().fromJson(BillingClient.goodsJson(),
                new TypeToken<List<GoodsInfoApi.Goods>>() { }.getType());
        // Gson returns null for empty input, so null becomes an empty list before it reaches the
        // adapter.
        adapter.setList(goods == null ? new ArrayList<>() : goods);
        if (!adapter.getData().isEmpty()) {
            // Row 0 goes through the tap handler with a null view; the emptiness check keeps index
            // 0 from being requested on an empty list.
            new ItemClickHandler(this, 7).onItemClick(adapter, null, 0);
        }
    }

    /** Pays for goods on channel payType (1 Alipay, 2 WeChat); isFloor 1 = this page, 2 = the retention dialog. */
    public void pay(GoodsInfoApi.Goods goods, int payType, int isFloor) {
        // canPay stays false until PayListener.report runs, so onBackPressed skips the retention
        // offer while an answer is pending.
        canPay = false;
        payFailed = false;
        PayResultHandler handler = (PayResultHandler) presenter;
        // Replaced on each call; it holds this payment's goods, channel and isFloor so the answer
        // is reported against them.
        handler.listener = new PayListener(this, goods, payType, isFloor);
        String goodsId = goods.getGoodsId();
        // The return value of BillingClient.pay travels as the message's obj to the presenter's
        // handler, which then gets the answer.
        ThreadUtils.execute(() -> Message.obtain(handler.handler, 1, BillingClient.pay(goodsId, payType)).sendToTarget());
    }

    public void startPay(GoodsInfoApi.Goods goods, int payType, int isFloor) {
        pay(goods, payType, isFloor);
    }

    /** Leaving once with goods on show offers the retention dialog first. */
    @Override
    public void onBackPressed() {
        // Example: the first back with goods selected and no payment pending shows
        // PayConfirmDialog with state index 2 and stays. A later back, or one while canPay is
        // false or nothing is selected, leaves normally.
        if (!retentionShown && canPay && selectedGoods != null) {
            // Set before showing, so the offer appears at most once per page instance.
            retentionShown = true;
            GoodsDialogState state = new GoodsDialogState();
            state.activity = this;
            state.index = 2;
            new PayConfirmDialog(this, selectedGoods, payType, state).show();
            return;
        }
        super.onBackPressed();
    }

    /** Receives one payment's answer through PayResultHandler. */
    public static final class PayListener implements PayResultHandler.PayCallback {
        public final GoodsActivity activity;
        public final GoodsInfoApi.Goods goods;
        public final int payType;
        public final int isFloor;

        public PayListener(GoodsActivity activity, GoodsInfoApi.Goods goods, int payType, int isFloor) {
            this.activity = activity;
            this.goods = goods;
            this.payType = payType;
            this.isFloor = isFloor;
        }

        /** The answer is in: report it and allow the next payment. */
        public void report(String result, String error) {
            EventReporter.reportVipFailure(result, error, goods, payType, isFloor);
            // canPay is static, so this re-enables payment for every instance of the page.
            canPay = true;
        }
    }
}
