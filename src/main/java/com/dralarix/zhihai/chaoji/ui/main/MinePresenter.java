/*
 * Presenter for the profile screen that asks PermissionHelper whether the storage permissions in
 * AnalyticsConstants are granted, and passes 2 to its base.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Context;

import analytics.AnalyticsConstants;
import helper.PermissionHelper;
import java.util.Arrays;
import mvp.BasePresenter;

public final class MinePresenter extends BasePresenter {
    public final boolean hasPermission(Context context) {
        return PermissionHelper.isGranted(context, Arrays.asList(AnalyticsConstants.storagePermissions));
    }

    public MinePresenter() {
        super(2);
    }
}
