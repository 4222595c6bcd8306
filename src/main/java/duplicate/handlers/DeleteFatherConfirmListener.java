/*
 * Handles the confirm and cancel buttons of the dialog that deletes whole duplicate groups from
 * the list screen. onConfirm drops each selected group from the activity's duplicateFiles and
 * hands that group's entire child list to one background DeleteTask. It then dismisses the dialog,
 * refreshes the summary, stores the list in the DuplicateManager singleton and reports a "finish"
 * event.
 */
package duplicate.handlers;

import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import app.dialog.CommonDialog;
import analytics.EventReporter;
import tasks.DeleteTask;
import threads.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 删除父视图的确定事件
 */
public final class DeleteFatherConfirmListener implements CommonDialog.CommonListener {

    public final DuplicateFileActivity activity;

    public DeleteFatherConfirmListener(DuplicateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(CommonDialog dialog) {
        final DuplicateFileActivity a = activity;
        List<DuplicateFather> fathers = a.duplicateFiles;
        for (DuplicateFather father : fathers) {
            if (father.selected) {
                fathers.remove(father);
                CopyOnWriteArrayList childList = father.childList;
                // One task carries all children of a group, while the per-copy deletes in the
                // other handlers pass a single child with 3.
                ThreadUtils.execute(new DeleteTask(childList, 4));
            }
        }
        dialog.dismiss();
        a.refreshSummary();
        DuplicateManager.InstanceHolder.INSTANCE.duplicateFathers = a.duplicateFiles;
        EventReporter.reportEvent("finish");
    }

    @Override
    public final void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}
