/*
 * Handles taps on the home screen's function grid and, as a task, hands a deep scan dispatch to
 * ThreadUtils. onItemClick reads the tapped HomeFunBean's type and checks that the matching
 * feature authority is held. It then checks that HomePresenter reports the permission granted, and
 * only then tags the analytics source as index and opens the feature screen. Missing authority
 * sends the user to GoodsActivity with a per-feature tag, and missing permission falls out of the
 * switch to PermitsActivity. The picture and app control entries also wait on HomeFragment flags
 * that MainFlagListener raises when it finishes.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.apk.AppControlActivity;
import com.dralarix.zhihai.chaoji.ui.download.FensaRenActivity;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.main.data.HomeFunBean;
import com.dralarix.zhihai.chaoji.ui.picture.PictureActivity;
import com.dralarix.zhihai.chaoji.ui.special.SpecialCleanActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import analytics.AnalyticsConstants;
import app.ui.adapter.RunnableDispatcher;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.view.View;
import task.Task;
import threads.ThreadUtils;

public final class HomeFunClickListener implements OnItemClickListener, Task {

    /**
     * Fragment whose activity, presenter and flags every branch reads.
     */
    public final HomeFragment fragment;

    public HomeFunClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void run() {
        DeepScanCache instance = DeepScanCache.getInstance(fragment.requireActivity());
        FragmentActivity activity = fragment.requireActivity();
        ThreadUtils.execute(new RunnableDispatcher(instance, activity, 9));
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFragment homeFragment = fragment;
        // position indexes the adapter's current data list, so every item in it must be a
        // HomeFunBean.
        HomeFunBean bean = (HomeFunBean) adapter.getData().get(position);
        // Types 1 to 6 map to authority codes 5 to 10. For example, type 1 without authority 5
        // opens GoodsActivity tagged down; with authority 5 but no permission, it reaches
        // PermitsActivity below the switch.
        switch (bean.type) {
            case 1:
                if (FunAuthorityApi.FunAuthority.hasAuthority(5)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        AnalyticsConstants.source = "index";
                        Context context = homeFragment.requireActivity();
                        Intent intent = new Intent(context, FensaRenActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    // break, not return, so the code after the switch asks for the permission.
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "down");
                    return;
                }
            case 2:
                if (FunAuthorityApi.FunAuthority.hasAuthority(6)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        // pendingRefresh is raised by MainFlagListener with a nonzero type. Until
                        // then, a tap with both authority and permission does nothing.
                        if (homeFragment.pendingRefresh) {
                            AnalyticsConstants.source = "index";
                            Activity pictureActivity = homeFragment.requireActivity();
                            Intent pictureIntent = new Intent(pictureActivity, PictureActivity.class);
                            pictureActivity.startActivity(pictureIntent);
                            return;
                        }
                        return;
                    }
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "img");
                    return;
                }
            case 3:
                if (FunAuthorityApi.FunAuthority.hasAuthority(7)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        // scanning is raised by MainFlagListener with type 0 and ignores taps
                        // while false. For example, type 3 with authority 7 and permission granted
                        // but scanning false opens nothing.
                        if (homeFragment.scanning) {
                            AnalyticsConstants.source = "index";
                            Activity fAppControl = homeFragment.requireActivity();
                            Intent intentAppControl = new Intent(fAppControl, AppControlActivity.class);
                            fAppControl.startActivity(intentAppControl);
                            return;
                        }
                        return;
                    }
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "app");
                    return;
                }
            case 4:
                if (FunAuthorityApi.FunAuthority.hasAuthority(8)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        AnalyticsConstants.source = "index";
                        // Cases 4 and 5 share SpecialCleanActivity and differ only in the second
                        // argument: 1 here, 0 for type 5.
                        SpecialCleanActivity.startIfInstalled(homeFragment.requireActivity(), 1);
                        return;
                    }
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "qq");
                    return;
                }
            case 5:
                if (FunAuthorityApi.FunAuthority.hasAuthority(9)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        AnalyticsConstants.source = "index";
                        SpecialCleanActivity.startIfInstalled(homeFragment.requireActivity(), 0);
                        return;
                    }
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "wechat");
                    return;
                }
            case 6:
                if (FunAuthorityApi.FunAuthority.hasAuthority(10)) {
                    if (((HomePresenter) homeFragment.presenter).hasPermission(homeFragment.getContext())) {
                        AnalyticsConstants.source = "index";
                        Activity duplicateActivity = homeFragment.requireActivity();
                        Intent duplicateIntent = new Intent(duplicateActivity, DuplicateFileActivity.class);
                        duplicateActivity.startActivity(duplicateIntent);
                        return;
                    }
                    break;
                } else {
                    GoodsActivity.start(homeFragment.requireActivity(), "same");
                    return;
                }
            // Unknown types are ignored and never reach the permission prompt.
            default:
                return;
        }
        // Permission missing: ask for it first
        PermitsActivity.start(homeFragment.requireActivity());
    }
}
