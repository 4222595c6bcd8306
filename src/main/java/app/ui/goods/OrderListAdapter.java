/*
 * Fills each order_list_item row from an Order: amount, order id, payment time, and a state label.
 * Tapping the copy area puts the order id on the clipboard, and tapping the state label is
 * forwarded to the adapter's item-child click listener with the row position, so the screen owning
 * the adapter decides what happens next.
 */
package app.ui.goods;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.net.api.OrderInfoApi;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class OrderListAdapter extends BaseQuickAdapter<OrderInfoApi.Order, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.order_list_item, null);
    }

    @Override
    public final void convert(BaseViewHolder holder, OrderInfoApi.Order item) {
        TextView orderAmount = holder.findView(R.id.order_amount);
        TextView orderNumber = holder.findView(R.id.order_number);
        LinearLayout orderNumbereCopy = holder.findView(R.id.order_number_copy);
        TextView orderTime = holder.findView(R.id.order_time);
        TextView orderState = holder.findView(R.id.order_state);
        
        orderAmount.setText("¥"+item.getPrice());
        orderNumber.setText(item.getOrderId());
        // The payment time is read as epoch milliseconds and formatted in the device's default
        // time zone, for example 2024.01.05 14.30.00.
        Date date=new Date(item.getPaymentTime());
        orderTime.setText(new SimpleDateFormat("yyyy.MM.dd HH.mm.ss").format(date));

        // A new listener is set on every bind, so it always copies the id of the item currently
        // shown in this row.
        orderNumbereCopy.setOnClickListener(view -> {
            //获取到剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(item.getOrderId());
        });
        
        
        // 0, 1 and 2 map to apply-for-refund, refunded and in-process; any other value sets no
        // text here.
        switch (item.getProcessState()){
            case 0:
                orderState.setText(getContext().getString(R.string.str_apply_for_a_refund));
                break;
            case 1:
                orderState.setText(getContext().getString(R.string.str_refunded));
                break;
            case 2:
                orderState.setText(getContext().getString(R.string.str_in_process));
                break;
        }

        orderState.setOnClickListener(view -> {
            // The click is dropped when no child click listener is registered.
            if(OrderListAdapter.this.getOnItemChildClickListener() != null){
                OrderListAdapter.this.getOnItemChildClickListener().onItemChildClick(OrderListAdapter.this,view,holder.getAdapterPosition());
            }
        });

    }
}
