/*
 * Turns a payment result, posted to the main-thread Handler as message 1, into a PayBean and
 * reports the outcome through listener, which is cast to GoodsActivity.PayListener. A success
 * status reports "success" with an empty reason. Any other status sets GoodsActivity.payFailed,
 * shows a failure toast and reports "fail" with a reason taken from the result.
 */
package com.dralarix.zhihai.chaoji.ui.subscribe;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralarix.zhihai.chaoji.R;

import java.util.Map;

import analytics.EventReporter;
import mvp.BasePresenter;
import app.util.Logger2;
import app.util.ToastUtils;

public final class PayResultHandler extends BasePresenter {

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Messages with any other what code are ignored; for code 1, obj is cast unchecked to
            // a string map.
            if (msg.what == 1) {
                PayBean result = new PayBean((Map<String, String>) msg.obj);

                Logger2.i(tag, "msg.obj is " + msg.obj.toString());
                String resultStatus = result.resultStatus;
                // resultStatus为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Logger2.i(tag, "该笔订单是否真实支付成功，需要依赖服务端的异步通知");

                    ((GoodsActivity.PayListener) listener).report("success", "");
                    return;
                } else {

                    if (listener != null) {
                        GoodsActivity.PayListener payListener = (GoodsActivity.PayListener) listener;
                        GoodsActivity.payFailed = true;
                        ToastUtils.show(payListener.activity.getString(R.string.str_pay_failure), 0);
                    }

                    // The reason prefers a non-empty memo; otherwise it says which part is absent,
                    // depending on whether result is set.
                    String error = "";
                    if (TextUtils.isEmpty(result.memo)) {
                        if (result.result != null) {
                            error = "alipayTradeAppPayResponse null";
                        } else {
                            error = "PayResult null";
                        }
                    } else {
                        error = result.memo;
                    }
                    ((GoodsActivity.PayListener) listener).report("fail", error);
                }
            }
        }
    };
    public final String tag = PayResultHandler.class.getSimpleName();
    public PayCallback listener;

    public PayResultHandler() {
        super(2);
    }

    public interface PayCallback {
    }


}
