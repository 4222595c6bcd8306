/*
 * Shows the scan result screen. createBinding inflates activity_virus_result and requires four
 * views, failing with the first missing one's resource name; initImmersionBar keeps the toolbar
 * below the status bar, and initView wires the two buttons. initData does nothing, and the
 * presenter is a LargeAudioPresenter.
 */
package com.dralarix.zhihai.chaoji.ui.virus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.dralarix.zhihai.chaoji.R;

import app.largefile.LargeAudioPresenter;
import app.ui.adapter.ClickDispatcher;
import databinding.ActivityVirusResultBinding;

import androidx.viewbinding.ViewBindings;

import mvp.BasePresenter;

import base.BaseActivity;

import androidx.viewbinding.ViewBinding;

public class VirusResultActivity
        extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_virus_result, null, false);
        // missingId tracks the view being looked up, so the exception names the first one not
        // found.
        int missingId = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            missingId = R.id.bt_commit;
            ShapeTextView btCommit = (ShapeTextView) ViewBindings.findChildViewById(view, R.id.bt_commit);
            if (btCommit != null) {
                missingId = R.id.layout_top_bg;
                // layout_top_bg must exist but is not passed to the binding.
                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_top_bg) != null) {
                    missingId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The layout root must be a RelativeLayout for this cast to succeed.
                        return new ActivityVirusResultBinding((RelativeLayout) view, back, btCommit, toolbar);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new LargeAudioPresenter();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        return super.initImmersionBar().titleBar(((ActivityVirusResultBinding) this.binding).toolbar);
    }

    @Override
    public final void initData() {}

    /**
     * Back taps go through ClickDispatcher with code 16, while the commit button is handled
     * inline.
     */
    @Override
    public final void initView() {
        ((ActivityVirusResultBinding) this.binding).back.setOnClickListener(new ClickDispatcher(this, 16));
        ((ActivityVirusResultBinding) this.binding).btCommit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Commit only closes this screen; no result is passed back.
                        VirusResultActivity.this.finish();
                    }
                }
        );
    }
}
