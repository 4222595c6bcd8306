/*
 * Permission screen with a storage button and a usage-access button, each labelled to show whether
 * that access is on. initView attaches click listeners to the back arrow and both buttons.
 * onResume re-reads both states every time the screen comes to the front, so a change made while
 * the screen was hidden shows up when it returns.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import androidx.viewbinding.ViewBinding;

import android.Manifest;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.dralarix.zhihai.chaoji.R;

import base.BaseActivity;
import binding.PermissionBinding;
import app.ui.adapter.ClickDispatcher;
import app.dialog.ClickListener;
import androidx.viewbinding.ViewBindings;
import app.largefile.LargeAudioPresenter;
import app.listeners.IndexedClickListener;
import app.manage.StorageStatsHelper;
import mvp.BasePresenter;
import app.util.AppContext;

/**
 * 申请权限类
 */
public class PermissionActivity extends BaseActivity {
    @Override
    public final BasePresenter createPresenter() {
        return new LargeAudioPresenter();
    }

    @Override
    public final ViewBinding createBinding() {
        // Required children are looked up in turn with i set to each ID first, so the exception
        // names the first one missing; the title and toolbar are only checked.
        View view = getLayoutInflater().inflate(R.layout.activity_permission, null, false);
        int i = R.id.app_usage_btn;
        ShapeTextView appUsageBtn = (ShapeTextView) ViewBindings.findChildViewById(view, R.id.app_usage_btn);
        if (appUsageBtn != null) {
            i = R.id.go_back;
            AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
            if (goBack != null) {
                i = R.id.special_clean_toolbar_title;
                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                    i = R.id.storage_btn;
                    ShapeTextView storageBtn = (ShapeTextView) ViewBindings.findChildViewById(view, R.id.storage_btn);
                    if (storageBtn != null) {
                        i = R.id.toolbar;
                        if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            return new PermissionBinding((LinearLayoutCompat) view, appUsageBtn, goBack, storageBtn);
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
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.transparentStatusBar();
        return immersionBar;
    }

    @Override
    public final void initData() {
        // nothing to do
    }

    @Override
    public final void initView() {
        // 返回
        ((PermissionBinding) binding).goBack.setOnClickListener(new ClickListener(this, 16));
        ((PermissionBinding) binding).storageBtn.setOnClickListener(new IndexedClickListener(this, 17));
        ((PermissionBinding) binding).appUsageBtn.setOnClickListener(new ClickDispatcher(this, 12));
    }

    @Override
    public final void onResume() {
        // super.onResume runs first, then both checks, so the labels are set on the first showing
        // as well as on every return.
        super.onResume();
        // 判断是否已经获取权限,获取权限自动改变view
        if (ContextCompat.checkSelfPermission(AppContext.InstanceHolder.instance.application, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ((PermissionBinding) binding).storageBtn.setText(getString(R.string.str_open));
        } else {
            ((PermissionBinding) binding).storageBtn.setText(getString(R.string.str_already_open));
        }
        // Usage access is checked through StorageStatsHelper's shared instance with this activity:
        // a false result shows the open label and a true result shows the already-open label.
        if (!StorageStatsHelper.InstanceHolder.instance.hasUsageAccess(this)) {
            ((PermissionBinding) binding).appUsageBtn.setText(getString(R.string.str_open));
        } else {
            ((PermissionBinding) binding).appUsageBtn.setText(getString(R.string.str_already_open));
        }

    }
}
