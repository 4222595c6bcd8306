/*
 * Presenter created by AllDeleteFragment; it answers whether usage access is granted by delegating
 * to StorageStatsHelper.hasUsageAccess.
 */
package app.manage;

import android.content.Context;

import mvp.BasePresenter;

public final class UsageAccessPresenter extends BasePresenter {

    /**
     * 当前应用是否被授予了使用情况访问权限
     */
    public final boolean isUsageAccessGranted(Context context) {
        StorageStatsHelper helper = StorageStatsHelper.InstanceHolder.instance;
        return helper.hasUsageAccess(context);
    }

    public UsageAccessPresenter() {
        super(2);
    }
}
