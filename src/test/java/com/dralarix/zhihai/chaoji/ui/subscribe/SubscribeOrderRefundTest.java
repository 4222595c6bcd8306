package com.dralarix.zhihai.chaoji.ui.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.zhihai.chaoji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TipDialog;
import app.ui.binding.OrderListBinding;
import app.ui.binding.RefundBinding;
import app.ui.binding.TipDialogBinding;

@RunWith(RobolectricTestRunner.class)
public class SubscribeOrderRefundTest {

    @Test
    public void orderListShowsTheOrdersAndOpensRefundForAnOpenOne() {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = ((OrderListBinding) activity.binding).orderRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView state = list.getChildAt(0).findViewById(R.id.order_state);
        assertEquals(activity.getString(R.string.str_apply_for_a_refund), state.getText().toString());
        assertEquals("202612010001", ((TextView) list.getChildAt(0).findViewById(R.id.order_number)).getText().toString());
        state.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202612010001", next.getStringExtra("orderId"));
    }

    @Test
    public void refundFormChecksNamePhoneAndReason() {
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class).setup().get();
        RefundBinding b = (RefundBinding) activity.binding;
        b.submit.performClick();
        assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
        b.nameInput.setText("张三");
        b.phoneInput.setText("12345");
        b.submit.performClick();
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());

        // the reason comes from the dialog: pick one, confirm
        b.reasonText.performClick();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = ((TipDialogBinding) dialog.binding).reasonList;
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        reasons.getChildAt(1).performClick();
        ((TipDialogBinding) dialog.binding).confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("功能不符合预期", b.reasonText.getText().toString());

        b.submit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        b.phoneInput.setText("13812345678");
        b.submit.performClick();
        assertNull(ShadowToast.getLatestToast());
    }
}
