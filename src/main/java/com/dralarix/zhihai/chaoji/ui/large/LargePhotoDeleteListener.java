/*
 * Handles the confirm dialog for deleting a large photo. Cancel only dismisses it, while confirm
 * dismisses it first and then hands a PendingTask built from this listener to ThreadUtils.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import app.callback.PendingTask;

import app.dialog.CommonDialog;

import threads.ThreadUtils;

public final class LargePhotoDeleteListener implements CommonDialog.CommonListener {

    public final LargePhotoActivity activity;

    public LargePhotoDeleteListener(LargePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        ThreadUtils.execute(new PendingTask(this, 14));
    }
}
