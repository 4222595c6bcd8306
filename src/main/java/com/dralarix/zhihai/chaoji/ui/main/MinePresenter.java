package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Context;

import analytics.AnalyticsConstants;
import common.PermissionUtils;
import common.Permissions;
import mvp.BasePresenter;

public final class MinePresenter extends BasePresenter {
    /**
     * Checks the storage permission list from AnalyticsConstants against the given context.
     */
    public final boolean checkPermission(Context context) {
        return PermissionUtils.hasPermissions(context, Permissions.resolve(AnalyticsConstants.storagePermissions));
    }

    public MinePresenter() {
        super(2);
    }
}
