/*
 * Routes clicks for several screens through one listener and picks the action by kind. Kinds 0 and
 * 2 open the usage access settings and post a delayed SplashRunnable for the target fragment.
 * Every other kind treats target as a DuplicateAdapter and payload as a DuplicateFather. It flips
 * that parent item's selection, then brings the activity's select-all checkbox and summary in line
 * with it.
 */
package app.manage;

import android.content.Context;
import android.view.View;

import app.callback.SplashRunnable;
import app.click.MultiCallbackHandler;
import databinding.DuplicateFileBinding;
import thread.MainThreadPoster;

import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateAdapter;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicatePresenter;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import java.util.List;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Values other than 0 and 2, including 1, fall to the duplicate-file branch, so target and
     * payload must have the types that branch casts to.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                UninstallFragment fragment = (UninstallFragment) this.target;
                Context context = (Context) this.payload;
                // The presenter is not used here, but a fragment without one makes this click
                // throw.
                Objects.requireNonNull((UninstallPresenter) fragment.presenter);
                if (context != null) {
                    //进入使用情况访问设置页面
                    StorageStatsHelper.InstanceHolder.instance.openUsageAccessSettings(context);
                }
                // The delayed post happens even when no context was given and the settings page
                // was not opened.
                MainThreadPoster.postDelayed(new SplashRunnable(fragment, 3), 500L);
            }
            break;
            // Kind 2: the same for the app-data tab (AllDeleteFragment).
            case 2: {
                if (this.payload != null) {
                    StorageStatsHelper.InstanceHolder.instance.openUsageAccessSettings((Context) this.payload);
                }
                MainThreadPoster.postDelayed(new SplashRunnable(this.target, 3), 500L);
            }
            break;
            default: {
                DuplicateAdapter adapter = (DuplicateAdapter) this.target;
                DuplicateFather father = (DuplicateFather) this.payload;
                Objects.requireNonNull(adapter);
                // The flag flips before the listener check, so the item's state changes even when
                // no listener is set.
                father.selected = !father.selected;
                if (adapter.itemChoseListener != null) {
                    MultiCallbackHandler handler = (MultiCallbackHandler) adapter.itemChoseListener;
                    DuplicateFileActivity activity = (DuplicateFileActivity) handler.target;
                    DuplicatePresenter presenter = (DuplicatePresenter) activity.presenter;
                    List<DuplicateFather> fathers = activity.duplicateFiles;
                    Objects.requireNonNull(presenter);
                    //点击item后，重新检测父item是否全部选中
                    boolean isSelectAll = true;
                    // An empty list counts as not all selected. With three parent items of which
                    // one is unselected, the loop stops at that one and the checkbox is cleared.
                    if (fathers.size() >= 1) {
                        for (DuplicateFather item : fathers) {
                            if (!item.selected) {
                                isSelectAll = false;
                                break;
                            }
                        }
                    } else {
                        isSelectAll = false;
                    }
                    //同步全选按钮的选中状态
                    ((DuplicateFileBinding) activity.binding).selectAll.setChecked(isSelectAll);
                    activity.refreshSummary();
                }
            }
            break;
        }
    }
}
