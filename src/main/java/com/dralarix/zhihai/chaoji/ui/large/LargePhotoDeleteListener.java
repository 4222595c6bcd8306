package com.dralarix.zhihai.chaoji.ui.large;

import androidx.emoji2.text.k_2;

import app.dialog.CommonDialog;

import threads.ThreadUtils;

/**
 * Confirm and cancel handling for deleting on the photo screen. Both buttons close the dialog
 * first.
 */
public final class LargePhotoDeleteListener implements CommonDialog.CommonListener {

    public final LargePhotoActivity activity;

    public LargePhotoDeleteListener(LargePhotoActivity activity) {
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
        ThreadUtils.execute(new k_2(this, 14));
    }
}
