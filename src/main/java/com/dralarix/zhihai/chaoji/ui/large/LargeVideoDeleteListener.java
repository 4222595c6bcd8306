/*
 * Handles the confirm dialog for deleting a large video. Cancel only dismisses it, while confirm
 * dismisses it first and then hands a DeferredTask built from this listener to ThreadUtils.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import app.callback.DeferredTask;

import app.dialog.CommonDialog;

import threads.ThreadUtils;

public final class LargeVideoDeleteListener implements CommonDialog.CommonListener {

    public final LargeVideoPlayActivity activity;

    public LargeVideoDeleteListener(LargeVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        ThreadUtils.execute(new DeferredTask(this, 11));
    }
}
