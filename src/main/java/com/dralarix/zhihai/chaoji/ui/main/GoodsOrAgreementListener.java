/*
 * Handles a MineFragment click by mode: mode 0 opens the goods screen with the source tag "me",
 * and any other mode opens a web view on the user agreement page.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.view.View;

import com.dralarix.zhihai.chaoji.ui.set.WebViewActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;

public final class GoodsOrAgreementListener implements View.OnClickListener {
    public final int mode;
    public final MineFragment fragment;

    public GoodsOrAgreementListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GoodsActivity.start(fragment.requireActivity(), "me");
                break;
            // Any non-zero mode lands here, not only 1.
            default:
                WebViewActivity.start(fragment.requireActivity(),"https://service.example/app/userAgreement.html");
                break;
        }
    }
}
