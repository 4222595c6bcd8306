/*
 * Handles the answer to the dialog that confirms deleting the selected copies inside one duplicate
 * group on the details screen. onConfirm prunes the group at the activity's position and hands
 * each removed copy to a background DeleteTask. It drops the group once one file or none is left,
 * refreshes the count text and delete button, and stores the activity's group list as the
 * DuplicateManager singleton's duplicateFathers.
 */
package duplicate.handlers;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateDetailsActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import app.dialog.CommonDialog;
import databinding.DuplicateDetailsBinding;
import tasks.DeleteTask;
import threads.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 删除子视图的确定事件
 */
public final class DeleteChildrenConfirmListener implements CommonDialog.CommonListener {

    public final DuplicateDetailsActivity activity;

    public DeleteChildrenConfirmListener(DuplicateDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(CommonDialog dialog) {
        final DuplicateDetailsActivity a = activity;
        List<DuplicateFather> fathers = a.fathers;
        int position = a.position;
        // When the list is null or empty, or position is at or past its end, nothing is pruned,
        // but the dialog is still dismissed and the screen refreshed below.
        if (fathers != null && fathers.size() >= 1 && position < fathers.size()) {
            CopyOnWriteArrayList childList = fathers.get(position).childList;
            // A CopyOnWriteArrayList is iterated over a snapshot, so removing from childList
            // inside this loop does not disturb the walk.
            for (DuplicateChild child : (CopyOnWriteArrayList<DuplicateChild>) childList) {
                if (child.selected) {
                    childList.remove(child);
                    ThreadUtils.execute(new DeleteTask(child, 3));
                }
            }
            // A group with a single file left is no longer a duplicate
            if (childList.size() <= 1) {
                fathers.remove(position);
            }
        }
        dialog.dismiss();
        ((DuplicateDetailsBinding) a.binding)
                .fileCountText.setText(a.getString(R.string.str_duplicate_file, String.valueOf(a.children.size())));
        a.updateDeleteButton();
        DuplicateManager.InstanceHolder.INSTANCE.duplicateFathers = a.fathers;
    }

    @Override
    public final void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}
