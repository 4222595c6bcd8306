/*
 * Keeps the uninstall fragment for callbacks and decides whether uninstalling is allowed. It
 * returns false for a null context; otherwise it returns the storage helper's usage-access check.
 */
package app.manage;

import android.content.Context;

import mvp.BasePresenter;

public final class UninstallPresenter extends BasePresenter {

    public UninstallFragment fragment;

    public UninstallPresenter(UninstallFragment uninstallFragment) {
        super(2);
        this.fragment = uninstallFragment;
    }

    public final boolean isUninstallAllowed(Context context) {
        if (context == null) {
            return false;
        }
        return StorageStatsHelper.InstanceHolder.instance.hasUsageAccess(context);
    }
}
