package com.dralarix.zhihai.chaoji.ui.large;

import androidx.appcompat.widget.w0_2;

import app.dialog.CommonDialog;

import threads.ThreadUtils;

/**
 * Confirm and cancel handling for deleting on the video screen. Both buttons close the dialog
 * first.
 */
public final class LargeVideoDeleteListener implements CommonDialog.CommonListener {

    public final LargeVideoPlayActivity activity;

    public LargeVideoDeleteListener(LargeVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirmClick(CommonDialog dialog) {
        dialog.dismiss();
        // The deletion work is queued off the main thread and holds this listener, and through it
        // the activity.
        ThreadUtils.execute(new w0_2(this, 11));
    }
}
