/*
 * Screen that shows one web page in a WebView. start puts the address in the url extra, initView
 * sets the back listener and the WebView settings, and initData loads the address when it is not
 * empty. createBinding requires the back image, title, toolbar and web view, and keeps the image
 * and the web view.
 */
package com.dralarix.zhihai.chaoji.ui.set;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import base.BaseActivity;
import app.ui.binding.LinearImageWebBinding;
import app.dialog.ClickListener;
import androidx.viewbinding.ViewBindings;
import app.largefile.LargeVideoPresenter;
import mvp.BasePresenter;

/**
 * 简单的webview页面
 */
public class WebViewActivity extends BaseActivity {
    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }

    @Override
    public final ViewBinding createBinding() {
        // i is set to each ID before its lookup, so the exception names the first required view
        // that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
        int i = R.id.go_back;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
        if (image != null) {
            i = R.id.special_clean_toolbar_title;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                i = R.id.toolbar;
                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                    i = R.id.web_view;
                    WebView web = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                    if (web != null) {
                        return new LinearImageWebBinding((LinearLayoutCompat) view, image, web);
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
     * TextUtils.isEmpty is true for both null and an empty string, so a launch without a url loads
     * nothing.
     */
    @Override
    public final void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            ((LinearImageWebBinding) binding).web.loadUrl(url);
        }

    }

    @Override
    public final void initView() {
        ((LinearImageWebBinding) binding).image.setOnClickListener(new ClickListener(this,18));
        // These settings apply to loads made after they are set; JavaScript, DOM storage and
        // automatic window opening are enabled for the page.
        WebSettings settings = ((LinearImageWebBinding) binding).web.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Zoom support is on with the default zoom at FAR, while the built-in zoom controls are
        // disabled and not displayed.
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode fits the page width to the screen, and the
        // single-column algorithm lays content out in one column.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes every load go to the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    /**
     * Launches from an activity, with the address stored in the url extra that initData reads.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
