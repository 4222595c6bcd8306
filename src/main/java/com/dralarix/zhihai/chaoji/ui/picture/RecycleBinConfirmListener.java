/*
 * Dialog callback for the recycle bin. Confirm closes the dialog and, when the activity's
 * binEntries list has items, queues a DispatchTask built from the presenter, that list and the
 * value 7 through ThreadUtils.execute. Cancel only closes the dialog.
 */
package com.dralarix.zhihai.chaoji.ui.picture;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import java.util.List;

import app.dialog.CommonDialog;
import app.task.runner.DispatchTask;
import threads.ThreadUtils;

public final class RecycleBinConfirmListener implements CommonDialog.CommonListener {
    public final PictureRecycleBinActivity activity;

    @Override
    public final void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        PictureRecycleBinActivity activity = this.activity;
        int DEFAULT_TYPE = PictureRecycleBinActivity.DEFAULT_TYPE;
        RecycleBinPictureHelper presenter =
                (RecycleBinPictureHelper) activity.presenter;
        List<PictureBinDaoEntity> list = activity.binEntries;
        // A null or empty binEntries means nothing is queued, so confirming only dismisses the
        // dialog.
        if (list != null && list.size() > 0) {
            ThreadUtils.execute(new DispatchTask(presenter, list, 7));
        }
    }

    public RecycleBinConfirmListener(PictureRecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}
