/*
 * Permission screen. The button asks for AnalyticsConstants.storagePermissions under request code
 * 1, and the result callback closes the screen once PermissionHelper reports the whole set
 * granted. A denial leaves the screen open for another try. The back control is wired to
 * ClickListener with code 19.
 */
package com.dralarix.zhihai.chaoji.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralarix.zhihai.chaoji.R;

import java.util.Arrays;

import analytics.AnalyticsConstants;
import app.dialog.ClickListener;
import base.BaseActivity;
import helper.PermissionHelper;
import mvp.BasePresenter;

/**
 * Asks for the storage permissions the cleaning features need; closes once they are granted, or
 * on back.
 */
public class PermitsActivity extends BaseActivity {
    public static final int REQUEST_STORAGE = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PermitsActivity.class));
    }

    @Override
    public ViewBinding createBinding() {
        final View root = getLayoutInflater().inflate(R.layout.activity_permits, null, false);
        // ViewBinding has a single method, getRoot, so a lambda returning the inflated root serves
        // as the binding without a generated class.
        return () -> root;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(2);
    }

    @Override
    public void initView() {
        View root = binding.getRoot();
        ViewBindings.findChildViewById(root, R.id.go_back).setOnClickListener(new ClickListener(this, 19));
        ViewBindings.findChildViewById(root, R.id.btn_permit).setOnClickListener(v ->
                ActivityCompat.requestPermissions(this, AnalyticsConstants.storagePermissions, REQUEST_STORAGE));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is checked again through PermissionHelper instead of being read from
        // grantResults, so the screen closes only when every permission in the set is held.
        if (requestCode == REQUEST_STORAGE
                && PermissionHelper.isGranted(this, Arrays.asList(AnalyticsConstants.storagePermissions))) {
            finish();
        }
    }
}
