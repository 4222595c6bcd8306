/*
 * Robolectric tests for GoodsActivity's subscription page: the goods list it loads, the agreement
 * check before paying, and a payment the billing client reports as unpaid. The pay flow is
 * observed through static flags on GoodsActivity (canPay, payFailed) and on BillingClient, which
 * outlive a single activity, so an @After method puts them back. The failure test polls the main
 * looper until payFailed is set.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralarix.zhihai.chaoji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.binding.CleanBinding;
import billing.BillingClient;

@RunWith(RobolectricTestRunner.class)
public class SubscribeGoodsTest {

    /**
     * Opens the page with the extra from=me, as the other tests do.
     */
    private GoodsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("from", "me");
        return Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
    }

    /**
     * Static flags survive between tests; without this reset a paid or failed state would leak
     * into the next test.
     */
    @After
    public void reset() {
        BillingClient.setPaidForTest(false);
        GoodsActivity.canPay = true;
        GoodsActivity.payFailed = false;
    }

    @Test
    public void pageListsTheDataFileGoodsAndSelectsTheFirst() {
        GoodsActivity activity = open();
        // Three goods are expected, the first being the monthly plan with id vip_month, checked
        // and selected by default, with payType 1.
        assertEquals(3, activity.adapter.getData().size());
        assertEquals("月度会员", activity.adapter.getData().get(0).getGoodsName());
        assertEquals("vip_month", activity.selectedGoods.getGoodsId());
        assertTrue(activity.adapter.getData().get(0).isChecked());
        assertTrue(((CleanBinding) activity.binding).tvAgreement.getText().toString().contains("《会员服务协议》"));
        assertEquals(1, activity.payType);
    }

    @Test
    public void payWithoutAgreementShowsTheNotice() {
        GoodsActivity activity = open();
        ((CleanBinding) activity.binding).btnPay.performClick();
        // The agreement box is unchecked, so pay only shows the read-the-agreement toast.
        assertEquals(activity.getString(R.string.str_read_vip), ShadowToast.getTextOfLatestToast());
        // No payment started, so canPay stays true.
        assertTrue(GoodsActivity.canPay);
    }

    @Test
    public void unpaidAnswerRunsTheFailurePathAndGrantsNothing() throws Exception {
        GoodsActivity activity = open();
        CleanBinding b = (CleanBinding) activity.binding;
        b.agreeCheck.setChecked(true);
        b.btnPay.performClick();
        // Polls every 20 ms for up to 30 s, idling the main looper so the failure callback posted
        // by billing can run.
        long end = System.currentTimeMillis() + 30_000;
        while (!GoodsActivity.payFailed && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GoodsActivity.payFailed);
        assertTrue(GoodsActivity.canPay);
        assertEquals(activity.getString(R.string.str_pay_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed payment must not write Func_authority into the guard_data preferences.
        assertFalse(activity.getSharedPreferences("guard_data", Context.MODE_PRIVATE).contains("Func_authority"));
    }
}
