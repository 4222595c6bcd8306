/*
 * Click handler for the duplicate list toolbar, where the action given at construction decides the
 * response: 0 acts as back, and any other value opens the sort menu.
 */
package duplicate.handlers;

import android.view.View;
import android.widget.PopupMenu;

import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;

/**
 * 处理 Duplicate toolbar 组件点击事件
 */
public final class DuplicateToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final DuplicateFileActivity activity;

    public DuplicateToolbarClickListener(DuplicateFileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                // Show the sort menu anchored to the clicked view
                PopupMenu menu = new PopupMenu(activity, v);
                menu.getMenuInflater().inflate(R.menu.sort_menu, menu.getMenu());
                // Item clicks go to the activity, which therefore implements
                // PopupMenu.OnMenuItemClickListener to act on the sort choice.
                menu.setOnMenuItemClickListener(activity);
                menu.show();
                return;
        }
    }
}
