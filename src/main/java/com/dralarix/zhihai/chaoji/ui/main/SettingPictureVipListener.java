/*
 * Handles a MineFragment click by mode in three branches: mode 0 reports a basic event and opens
 * settings, mode 1 opens the picture screen behind two gates, and any other mode reports an event
 * and opens a VIP service page in a web view. The picture gates check FunAuthorityApi authority 6
 * first, detouring to the goods screen tagged "img". They then run the MinePresenter permission
 * check, detouring to the permits screen.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import analytics.AnalyticsConstants;
import analytics.EventReporter;
import app.util.SpUtils;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.picture.PictureActivity;
import com.dralarix.zhihai.chaoji.ui.set.SettingActivity;
import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;

public final class SettingPictureVipListener implements View.OnClickListener {
    public final int mode;
    public final MineFragment fragment;

    public SettingPictureVipListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                EventReporter.reportBasic();
                Activity activity = fragment.requireActivity();
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            }
            case 1: {
                if (!FunAuthorityApi.FunAuthority.hasAuthority(6)) {
                    GoodsActivity.start(fragment.requireActivity(), "img");
                } else if (!((MinePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                } else {
                    AnalyticsConstants.source = "me";
                    Activity activity = fragment.requireActivity();
                    activity.startActivity(new Intent(activity, PictureActivity.class));
                }
                break;
            }
            default: {
                EventReporter.reportBasic();
                // Reads the stored "vip_service_url" value, passing the built-in service page as
                // the default argument.
                String url = (String) SpUtils.getValue(fragment.requireContext(), "vip_service_url",
                        "https://service.example/app/vipService.html");
                // A null or empty result skips the web view without any message, though the event
                // above has already been reported.
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(fragment.requireActivity(), url);
                }
                break;
            }
        }
    }
}
