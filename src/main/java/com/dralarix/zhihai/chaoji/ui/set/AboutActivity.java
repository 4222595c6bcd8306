/*
 * About screen that shows the app version after a V prefix and gives the back image a click
 * listener.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.PictureListHolder;

import base.BaseActivity;
import app.ui.binding.FrameImageTextBinding;
import androidx.viewbinding.ViewBindings;
import app.listeners.ClickDispatcher;
import mvp.BasePresenter;
import app.util.ChannelUtil;

public class AboutActivity extends BaseActivity {


    @Override
    public final BasePresenter createPresenter() {
        return new PictureListHolder();
    }

    @Override
    public final ViewBinding createBinding() {
        // The four children are checked in order, and i holds the ID being looked up so a failure
        // names the missing view; only go_back and tv_version are kept in the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        int i = R.id.go_back;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
        if (image != null) {
            i = R.id.special_clean_toolbar_title;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                i = R.id.toolbar;
                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                    i = R.id.tv_version;
                    AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_version);
                    if (text != null) {
                        return new FrameImageTextBinding((FrameLayout) view, image, text);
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

    /**
     * The version text is V followed by ChannelUtil.getAppVersion, so a version of 1.2.0 reads
     * V1.2.0.
     */
    @Override
    public final void initData() {
        ((FrameImageTextBinding) binding).text.setText("V"+ChannelUtil.getAppVersion(this));
    }

    /**
     * Only the go_back image gets a listener here; the title and toolbar were checked in
     * createBinding but are not kept.
     */
    @Override
    public final void initView() {
        ((FrameImageTextBinding) binding).image.setOnClickListener(new ClickDispatcher(this,12));
    }

}
