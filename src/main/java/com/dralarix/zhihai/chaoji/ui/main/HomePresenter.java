/*
 * Home screen presenter that reports, for a given context, whether PermissionHelper.isGranted
 * accepts the storage permission list from AnalyticsConstants.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Context;

import analytics.AnalyticsConstants;
import java.util.Arrays;
import helper.PermissionHelper;
import mvp.BasePresenter;

public final class HomePresenter extends BasePresenter {
    public final boolean hasPermission(Context context){
        return PermissionHelper.isGranted(context, Arrays.asList(AnalyticsConstants.storagePermissions));
    }

    public HomePresenter() {
        super(2);
    }
}
