/*
 * Handles a click on a MineFragment entry, choosing by the fixed mode: mode 0 opens the about
 * screen, and any other mode heads for the virus screen behind two gates. The virus path first
 * asks FunAuthorityApi.FunAuthority whether authority 2 is held, sending the user to the goods
 * screen tagged "virus" if not. It then asks the fragment's MinePresenter about permissions,
 * sending the user to the permits screen if they are missing.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsConstants;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.set.AboutActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.virus.VirusActivity;

public final class AboutOrVirusListener implements View.OnClickListener {

    public final int mode;
    public final MineFragment fragment;

    public AboutOrVirusListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = fragment.requireActivity();
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            }
            default: {
                if (!FunAuthorityApi.FunAuthority.hasAuthority(2)) {
                    GoodsActivity.start(fragment.requireActivity(), "virus");
                } else if (!((MinePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                } else {
                    // Only the path that actually opens the virus screen sets the shared source
                    // value to "me"; the goods and permits detours leave it unchanged.
                    AnalyticsConstants.source = "me";
                    Activity activity = fragment.requireActivity();
                    activity.startActivity(new Intent(activity, VirusActivity.class));
                }
                break;
            }
        }
    }
}
