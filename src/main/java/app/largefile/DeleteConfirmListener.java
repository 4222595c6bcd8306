/*
 * Handles the two buttons of the delete confirmation dialog; both dismiss it first. Confirm hands
 * the fragment's presenter and largeFiles to a TaskRunnable on a background thread, then reports a
 * "finish" action event.
 */
package app.largefile;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.TaskRunnable;
import threads.ThreadUtils;
import app.dialog.CommonDialog;
import analytics.EventReporter;

public final class DeleteConfirmListener implements CommonDialog.CommonListener {
    public final LargeFileFragment fragment;

    public DeleteConfirmListener(LargeFileFragment largeFileFragment) {
        this.fragment = largeFileFragment;
    }

    @Override
    public final void onConfirm(CommonDialog commonDialog) {
        commonDialog.dismiss();
        LargeFileFragment largeFileFragment = this.fragment;
        // Relies on LargeFileFragment.createPresenter returning a LargeFilePresenter, or this cast
        // fails.
        LargeFilePresenter presenter = (LargeFilePresenter) largeFileFragment.presenter;
        CopyOnWriteArrayList<LargeFileEntity> largeFiles = largeFileFragment.largeFiles;
        // With no files nothing is queued, but the event below is still reported.
        if (largeFiles != null && largeFiles.size() > 0) {
            ThreadUtils.execute(new TaskRunnable(presenter, largeFiles, 7));
        }
        EventReporter.reportActionFive("finish");
    }

    // 取消
    @Override
    public final void onCancel(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
