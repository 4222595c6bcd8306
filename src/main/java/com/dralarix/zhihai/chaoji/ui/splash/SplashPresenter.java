package com.dralarix.zhihai.chaoji.ui.splash;

import android.content.Intent;

import com.bun.miitmdid.core.InfoCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.dralarix.zhihai.chaoji.ui.main.MainActivity;

import app.click.ItemClickHandler;
import app.util.OaidListener;
import mvp.BasePresenter;

/**
 * Runs the start-up sequence for SplashActivity. The OAID listener calls ItemClickHandler.onComplete
 * (network check, server time), whose last step calls {@link #openMain()} through SplashRunnable 9.
 */
public final class SplashPresenter extends BasePresenter implements SplashLoader, SplashLoader.SplashMarker {
    public final SplashActivity activity;

    public SplashPresenter(SplashActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void load() {
        OaidListener listener = OaidListener.InstanceHolder.instance;
        listener.callback = new ItemClickHandler(this, 0);
        MdidSdkHelper.InitCert(activity, listener.loadPemFromAssets(activity));
        int code = MdidSdkHelper.InitSdk(activity, false, listener);
        // Without OAID support the SDK never answers: go on with the fallback id at once.
        if (code != InfoCode.INIT_INFO_RESULT_OK && code != InfoCode.INIT_INFO_RESULT_DELAY) {
            listener.onSupport(null);
        }
    }

    public void openMain() {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
