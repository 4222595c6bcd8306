package app.ui.goods;

import com.dralarix.zhihai.chaoji.net.api.RefundApi;
import com.dralarix.zhihai.chaoji.ui.subscribe.RefundActivity;
import com.google.gson.Gson;

import app.util.ToastUtils;
import billing.BillingClient;
import mvp.BasePresenter;
import thread.MainThreadPoster;
import threads.ThreadUtils;

/**
 * Presenter of the refund form; the form's checks run in its submit click.
 */
public final class RefundPresenter extends BasePresenter {
    public RefundPresenter() {
        super(2);
    }

    /** Sends the request to the backend off the main thread; the reply's message is shown, and success closes the form. */
    public void refund(RefundActivity activity, RefundApi request) {
        ThreadUtils.execute(() -> {
            Gson gson = new Gson();
            RefundApi.Refund reply = gson.fromJson(BillingClient.refund(gson.toJson(request)), RefundApi.Refund.class);
            MainThreadPoster.post(() -> {
                ToastUtils.show(reply.getMessage(), 0);
                if (reply.isResult()) {
                    activity.finish();
                }
            });
        });
    }
}
