/*
 * Settings screen with four rows (personal information list, third-party sharing list, privacy
 * policy and revoking privacy consent) plus a back arrow. createBinding requires seven views and
 * keeps five of them in the binding. initView gives each kept view its own click listener, so a
 * row added to the layout needs both a lookup there and a listener here. initData does nothing.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.PictureListHolder;

import base.BaseActivity;
import binding.SettingBinding;
import app.ui.adapter.ClickDispatcher;
import app.dialog.ClickListener;
import androidx.viewbinding.ViewBindings;
import app.listeners.ClickHandler;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;

public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new PictureListHolder();
    }

    @Override
    public final ViewBinding createBinding() {
        // Lookups run in the order the binding fields are listed, with the title and toolbar last.
        // i holds the ID being looked up, so a missing layout_revocation_private row produces an
        // exception naming that ID.
        View view = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        int i = R.id.go_back;
        AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
        if (goBack != null) {
            i = R.id.layout_personal_information_list;
            RelativeLayout personalInformationList = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_personal_information_list);
            if (personalInformationList != null) {
                i = R.id.layout_private_set;
                RelativeLayout privateSet = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_private_set);
                if (privateSet != null) {
                    i = R.id.layout_revocation_private;
                    RelativeLayout revocationPrivate = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_revocation_private);
                    if (revocationPrivate != null) {
                        i = R.id.layout_third_information_list;
                        RelativeLayout thirdInformationList = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_third_information_list);
                        if (thirdInformationList != null) {
                            i = R.id.special_clean_toolbar_title;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                                i = R.id.toolbar;
                                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    return new SettingBinding((LinearLayout) view, goBack, personalInformationList,
                                            privateSet, revocationPrivate, thirdInformationList);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // Dark status-bar icons are drawn over a transparent status bar.
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.transparentStatusBar();
        return immersionBar;
    }

    @Override
    public final void initData() {

    }

    /**
     * Each listener is built from this activity and a number. privateSet and revocationPrivate
     * both pass 13, but to two different ClickDispatcher classes from app.ui.adapter and
     * app.listeners, so they are separate handlers.
     */
    @Override
    public final void initView() {
        // 监听返回键
        ((SettingBinding) binding).goBack.setOnClickListener(new ClickHandler(this, 16));
        // 设置个人信息收集清单
        ((SettingBinding) binding).personalInformationList.setOnClickListener(new ClickListener(this, 17));
        // 设置第三方信息共享清单
        ((SettingBinding) binding).thirdInformationList.setOnClickListener(new IndexedClickListener(this, 18));
        // 设置隐私政策
        ((SettingBinding) binding).privateSet.setOnClickListener(new ClickDispatcher(this,13));
        // 撤销隐私同意
        ((SettingBinding) binding).revocationPrivate.setOnClickListener(new app.listeners.ClickDispatcher(this,13));
    }
}
