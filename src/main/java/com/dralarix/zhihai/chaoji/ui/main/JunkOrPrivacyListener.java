/*
 * Handles a MineFragment click by mode: mode 0 opens junk cleaning behind two gates, and any other
 * mode opens a web view on the privacy policy page. The junk gate checks FunAuthorityApi authority
 * 1 first, detouring to the goods screen tagged "clean". It then runs the MinePresenter permission
 * check, detouring to the permits screen if that fails.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsConstants;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.junk.JunkCleanActivity;
import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;

public final class JunkOrPrivacyListener implements View.OnClickListener {

    public final int mode;
    public final MineFragment fragment;

    public JunkOrPrivacyListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (!FunAuthorityApi.FunAuthority.hasAuthority(1)) {
                    GoodsActivity.start(fragment.requireActivity(), "clean");
                } else if (!((MinePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                } else {
                    AnalyticsConstants.source = "me";
                    // This starts through the fragment rather than its activity, though the intent
                    // is still built against requireActivity().
                    fragment.startActivity(new Intent(fragment.requireActivity(), JunkCleanActivity.class));
                }
            break;
            default:
                WebViewActivity.start(fragment.requireActivity(),"https://service.example/app/privacyPolicy.html");
            break;
        }
    }
}
