/*
 * Handles the delete confirmation dialog on the preview screen. Confirming deletes the current
 * item's file, drops its database row when that delete succeeds, removes the item from the adapter
 * and refreshes the shown count.
 */
package app.preview;

import app.dialog.CommonDialog;
import app.util.FileUtils;

import com.dralarix.zhihai.chaoji.ui.preview.PreviewAllActivity;

public final class DeleteDialogListener implements CommonDialog.CommonListener {

    public final PreviewViewModel owner;

    public DeleteDialogListener(PreviewViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        //1、移除列表
        PreviewAllActivity activity = (PreviewAllActivity) owner.activity;
        PreviewViewModel viewModel = owner;
        String path = activity.currentNode.path;
        // The database row goes only when the file delete returns true; the adapter removal below
        // runs either way, and the count is read after the row is gone.
        if (FileUtils.deleteFile(path)) {
            viewModel.database.fileDao().deleteByPath(path);
        }
        activity.adapter.remove(activity.currentNode);
        //2、刷新计数
        viewModel.refreshCount(activity.folderName, activity.fileType);
    }

    @Override
    public final void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}
