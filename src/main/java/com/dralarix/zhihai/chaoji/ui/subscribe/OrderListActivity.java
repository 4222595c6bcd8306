/*
 * Orders screen. initData parses BillingClient.ordersJson with Gson into the adapter and shows the
 * empty view when no orders come back. A child-view click on a row opens RefundActivity with that
 * order's id, but only for an order whose process state is 0. The back control goes to
 * ClickDispatcher with code 14.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.OrderInfoApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ClickDispatcher;
import app.ui.binding.OrderListBinding;
import app.ui.goods.OrderListAdapter;
import base.BaseActivity;
import billing.BillingClient;
import mvp.BasePresenter;

/**
 * The user's orders; an order still open for refund leads to the refund form.
 */
public class OrderListActivity extends BaseActivity {
    public OrderListAdapter adapter;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_order_list, null, false);
        return new OrderListBinding((LinearLayout) view,
                (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back),
                (RecyclerView) ViewBindings.findChildViewById(view, R.id.order_recycler),
                (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.order_empty));
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(2);
    }

    @Override
    public ImmersionBar initImmersionBar() {
        return super.initImmersionBar().statusBarDarkFont(true);
    }

    @Override
    public void initView() {
        OrderListBinding b = (OrderListBinding) binding;
        b.goBack.setOnClickListener(new ClickDispatcher(this, 14));
        adapter = new OrderListAdapter();
        b.orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        b.orderRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, v, position) -> {
            // getItemOrNull gives null for a position that is not in the current list, and the
            // null check below keeps such a click from throwing.
            OrderInfoApi.Order order = adapter.getItemOrNull(position);
            // Only an order in state 0 (refund not yet asked) opens the form.
            if (order != null && order.getProcessState() == 0) {
                Intent intent = new Intent(this, RefundActivity.class);
                // RefundActivity reads this extra under the same key, orderId, so the two must
                // stay in step.
                intent.putExtra("orderId", order.getOrderId());
                startActivity(intent);
            }
        });
    }

    /** Back from a refund form: the orders are read again, so a refund's new state shows. */
    @Override
    protected void onRestart() {
        // onRestart fires only when the activity returns from the stopped state, not on its first
        // start, so this adds one reload for each return.
        super.onRestart();
        initData();
    }

    @Override
    public void initData() {
        List<OrderInfoApi.Order> orders = new Gson().fromJson(BillingClient.ordersJson(),
                new TypeToken<List<OrderInfoApi.Order>>() { }.getType());
        // Gson returns null for empty input; the empty list keeps both setList and the emptiness
        // check below away from null.
        adapter.setList(orders == null ? new ArrayList<>() : orders);
        ((OrderListBinding) binding).emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
