/*
 * Handles a MineFragment click by mode: mode 0 reports a basic event and opens the order list,
 * while any other mode opens the duplicate file screen behind two gates. Authority 10 from
 * FunAuthorityApi is checked first, with a detour to the goods screen tagged "same" if it is not
 * held. The MinePresenter permission check follows, with a detour to the permits screen.
 */
package com.dralarix.zhihai.chaoji.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsConstants;
import analytics.EventReporter;
import com.dralarix.zhihai.chaoji.net.api.FunAuthorityApi;
import com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateFileActivity;
import com.dralarix.zhihai.chaoji.ui.splash.PermitsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.GoodsActivity;
import com.dralarix.zhihai.chaoji.ui.subscribe.OrderListActivity;

public final class OrderOrDuplicateListener implements View.OnClickListener {
    public final int mode;
    public final MineFragment fragment;

    public OrderOrDuplicateListener(MineFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The event is reported before the activity starts, so it is sent even if starting
                // fails.
                EventReporter.reportBasic();
                Activity activity = fragment.requireActivity();
                activity.startActivity(new Intent(activity, OrderListActivity.class));
                break;
            }
            default: {
                if (!FunAuthorityApi.FunAuthority.hasAuthority(10)) {
                    GoodsActivity.start(fragment.requireActivity(), "same");
                } else if (!((MinePresenter) fragment.presenter).hasPermission(fragment.getContext())) {
                    PermitsActivity.start(fragment.requireActivity());
                } else {
                    // Only the launching path overwrites the shared source value with "me"; both
                    // detours leave it alone.
                    AnalyticsConstants.source = "me";
                    Activity activity = fragment.requireActivity();
                    activity.startActivity(new Intent(activity, DuplicateFileActivity.class));
                }
                break;
            }
        }
    }
}
