/*
 * Robolectric tests for the order list and refund form reached after a subscription payment.
 * payTheFirstGoods runs GoodsActivity's pay flow, and BillingClient.setPaidForTest chooses whether
 * that payment counts as paid. OrderListActivity then shows the order, and tapping its state opens
 * RefundActivity with the orderId. The form checks name, reason and phone in that order before
 * sending, and the second test also picks the reason through TipDialog.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.zhihai.chaoji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.dialog.TipDialog;
import app.ui.binding.CleanBinding;
import app.ui.binding.OrderListBinding;
import app.ui.binding.RefundBinding;
import app.ui.binding.TipDialogBinding;
import billing.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class SubscribeOrderRefundTest {

    @After
    public void reset() {
        BillingClient.setPaidForTest(false);
    }

    /**
     * Polls every 20 ms for up to 30 s, idling the main looper each round; it does not assert, so
     * callers check the outcome themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds GoodsActivity with from=me, ticks the agreement and pays, then waits until the static
     * canPay flag reads true.
     */
    private static void payTheFirstGoods() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("from", "me");
        CleanBinding b = (CleanBinding) Robolectric.buildActivity(GoodsActivity.class, intent).setup().get().binding;
        b.agreeCheck.setChecked(true);
        b.btnPay.performClick();
        waitFor(() -> GoodsActivity.canPay);
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out; the fixed 1080x1920
     * bounds let getChildAt(0) return the first row.
     */
    private static RecyclerView list(OrderListActivity activity) {
        RecyclerView list = ((OrderListBinding) activity.binding).orderRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aPaidOrderIsListedAndItsRefundFormIsSent() throws Exception {
        // an unpaid payment makes no order to list
        payTheFirstGoods();
        // An unpaid payment leaves the list at 0 items with the empty view shown.
        OrderListActivity empty = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        assertEquals(0, list(empty).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((OrderListBinding) empty.binding).emptyView.getVisibility());

        BillingClient.setPaidForTest(true);
        payTheFirstGoods();
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity orders = controller.get();
        RecyclerView rows = list(orders);
        // One paid payment gives exactly one order row.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The first goods item's amount is shown as ¥18.0.
        assertEquals("¥18.0", ((TextView) rows.getChildAt(0).findViewById(R.id.order_amount)).getText().toString());
        TextView state = rows.getChildAt(0).findViewById(R.id.order_state);
        assertEquals(orders.getString(R.string.str_apply_for_a_refund), state.getText().toString());
        // The order number shown in the row must come back as the orderId extra of the refund
        // intent.
        String orderId = ((TextView) rows.getChildAt(0).findViewById(R.id.order_number)).getText().toString();
        state.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(orderId, next.getStringExtra("orderId"));

        // The form is built from the very intent the list started.
        RefundActivity form = Robolectric.buildActivity(RefundActivity.class, next).setup().get();
        RefundBinding b = (RefundBinding) form.binding;
        b.nameInput.setText("张三");
        b.phoneInput.setText("13812345678");
        b.submit.performClick();
        // Name and phone are filled but the reason is empty, so submission stops at the reason
        // check.
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());
        // Sets the reason text directly instead of going through the dialog.
        b.reasonText.setText("重复购买");
        b.descriptionInput.setText("买了两次");
        b.submit.performClick();
        // A successful submission finishes the form.
        waitFor(form::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

        // Taking the list through stop and restart makes it reload, and the row now shows the
        // in-process state.
        controller.pause().stop().restart().start().resume();
        assertEquals(orders.getString(R.string.str_in_process),
                ((TextView) list(orders).getChildAt(0).findViewById(R.id.order_state)).getText().toString());
    }

    @Test
    public void refundFormChecksNamePhoneAndReason() throws Exception {
        // An order id that the other checks below show the backend answers with "order does not
        // exist".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("orderId", "202600000000");
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        RefundBinding b = (RefundBinding) activity.binding;
        b.submit.performClick();
        // With everything empty, the name check fires first.
        assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
        b.nameInput.setText("张三");
        b.phoneInput.setText("12345");
        b.submit.performClick();
        // The phone 12345 is invalid, yet the reason message comes first, so the reason check runs
        // before the phone-format check.
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());

        // the reason comes from the dialog: pick one, confirm
        b.reasonText.performClick();
        // Clicking the reason field opens TipDialog, the latest dialog shown.
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = ((TipDialogBinding) dialog.binding).reasonList;
        // Same measure and layout as list() so the reason rows exist.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        // Picks the second reason, index 1, whose text appears after confirming.
        reasons.getChildAt(1).performClick();
        ((TipDialogBinding) dialog.binding).confirm.performClick();
        // Idles so the confirmed choice reaches the reason field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("功能不符合预期", b.reasonText.getText().toString());

        b.submit.performClick();
        // With a reason present, the invalid phone is now reported.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // a valid form for an order the backend does not hold gets its answer and stays open
        b.phoneInput.setText("13812345678");
        b.submit.performClick();
        // Waits for the backend's answer toast, since the request completes off the main thread.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // On that answer the form stays open.
        assertFalse(activity.isFinishing());
    }
}
