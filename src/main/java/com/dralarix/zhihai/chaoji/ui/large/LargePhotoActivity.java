/*
 * Displays one large image passed through the intent and offers back and delete actions. initData
 * reads a LargeFileEntity from the nested "bundle" extra and loads it into the photo view with
 * Glide. It loads from the entity's File when present, otherwise from its path. initView wires the
 * back and delete buttons to click listeners built with this activity.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import databinding.LargePhotoBinding;

import androidx.viewbinding.ViewBindings;

import largefile.LargePhotoPresenter;

import androidx.viewbinding.ViewBinding;

import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;

import mvp.BasePresenter;

public class LargePhotoActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public LargeFileEntity largeFile;

    @Override
    public final BasePresenter createPresenter() {
        return new LargePhotoPresenter();
    }

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated without a parent. Its root is cast to RelativeLayout for the
        // binding, so it must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_large_photo, null, false);
        // After a break, id names the first required child that was not found; for example, it is
        // R.id.img_photo if the image view is absent.
        int id;
        // Look up each required child in turn; the first one missing is reported below.
        missingId:
        {
            id = R.id.delete;
            AppCompatTextView deleteButton = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.go_back;
            AppCompatImageView goBackButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (goBackButton == null) {
                break missingId;
            }
            id = R.id.img_photo;
            AppCompatImageView photoView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (photoView == null) {
                break missingId;
            }
            // info and toolbar must exist in the layout, but they are not kept in the binding.
            id = R.id.info;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.toolbar;
            if ((Toolbar) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            return new LargePhotoBinding((RelativeLayout) view, deleteButton, goBackButton, photoView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // Light status bar icons are chosen here, and init() applies the settings immediately
        // before the bar is returned.
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        return immersionBar;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void initData() {
        // The entity sits inside a nested bundle extra. A missing bundle or entity returns quietly
        // and leaves the photo view empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        largeFile = (LargeFileEntity) bundle.getSerializable("larger_mediums");
        if (largeFile == null) {
            return;
        }
        RequestManager requestManager = Glide.with(this);
        // The File is used when present; otherwise the path string is passed through the Object
        // cast, so Glide's generic load overload is taken.
        if (largeFile.file != null) {
            // The image is cached on disk both as the source and as the transformed result. It is
            // center-cropped to fill the view and shown without a transition animation.
            requestManager.load(largeFile.file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(((LargePhotoBinding) binding).photoView);
        } else {
            requestManager.load((Object) largeFile.filePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .into(((LargePhotoBinding) binding).photoView);
        }
    }

    @Override
    public final void initView() {
        ((LargePhotoBinding) binding).goBackButton.setOnClickListener(new ClickDispatcher(this, 9));
        ((LargePhotoBinding) binding).deleteButton.setOnClickListener(new ClickHandler(this, 8));
    }
}
