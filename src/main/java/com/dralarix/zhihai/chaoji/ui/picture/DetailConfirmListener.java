/*
 * Dialog callback for the picture detail screen. Confirm reports a "finish" event, closes the
 * dialog and, when the shared node list has items, passes the detail presenter, that list and the
 * value 6 to a WorkRunnable queued through ThreadUtils.execute. Cancel only closes the dialog.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import java.util.List;

import analytics.EventReporter;
import app.callback.WorkRunnable;
import app.dialog.CommonDialog;
import threads.ThreadUtils;

public final class DetailConfirmListener implements CommonDialog.CommonListener {
    public final PictureDetailActivity activity;

    @Override
    public final void onConfirm(CommonDialog dialog) {
        EventReporter.reportActionFour("finish");
        dialog.dismiss();
        PictureDetailHelper presenter =
                (PictureDetailHelper)
                        this.activity.presenter;
        List<com.chad.library.adapter.base.entity.node.BaseNode> list = PictureDetailActivity.sharedNodes;
        // A null or empty sharedNodes list skips the work, so confirming with nothing loaded only
        // closes the dialog.
        if (list != null && list.size() > 0) {
            ThreadUtils.execute(new WorkRunnable(presenter, list, 6));
        }
    }

    public DetailConfirmListener(PictureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}
