package com.dralarix.zhihai.chaoji.ui.splash;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.dralarix.zhihai.chaoji.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import agreement.AgreementDialogListener;
import app.dialog.AgreementDialog;
import app.util.ChannelUtil;
import app.util.SpUtils;
import base.BaseActivity;
import mvp.BasePresenter;

/**
 * Launcher: on the first run the agreement dialog; once it is accepted, the start-up sequence of
 * SplashPresenter, which ends in MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public ViewBinding createBinding() {
        final android.view.View root = LayoutInflater.from(this).inflate(R.layout.activity_splash, null, false);
        return () -> root;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public void initData() {
        if ((Boolean) SpUtils.getValue(this, "isReadAgreement", false)) {
            ((SplashPresenter) presenter).load();
        } else {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.listener = new AgreementDialogListener(this);
            dialog.show();
        }
    }

    /** Called once the agreement is accepted (and stored): analytics init as CleanApp does it, then start-up. */
    public void onAgreementAccepted() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        ((SplashPresenter) presenter).load();
    }
}
