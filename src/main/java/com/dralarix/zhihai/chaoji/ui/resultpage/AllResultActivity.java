/*
 * Result screen that puts a title in its toolbar and a description built from a string resource
 * followed by text from the intent. start packs both strings as extras, and initView reads them
 * back and gives the back arrow a click listener. initData does nothing.
 */
package com.dralarix.zhihai.chaoji.ui.resultpage;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import base.BaseActivity;
import binding.AllResultBinding;
import androidx.viewbinding.ViewBindings;
import app.largefile.LargeVideoPresenter;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;

public class AllResultActivity extends BaseActivity {
    @Override
    public final BasePresenter createPresenter() {
        return new LargeVideoPresenter();
    }

    @Override
    public final ViewBinding createBinding() {
        // Every listed child must exist, and i tracks the ID being looked up so the exception
        // names the first one missing. The description, image and toolbar are only checked, while
        // des2, the toolbar title and the back arrow go into the binding.
        View view = getLayoutInflater().inflate(R.layout.all_result_layout, null, false);
        int i = R.id.all_result_des;
        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.all_result_des) != null) {
            i = R.id.all_result_des2;
            AppCompatTextView des2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.all_result_des2);
            if (des2 != null) {
                i = R.id.all_result_img;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.all_result_img) != null) {
                    i = R.id.all_result_toolbar_title;
                    AppCompatTextView toolbarTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.all_result_toolbar_title);
                    if (toolbarTitle != null) {
                        i = R.id.set_back;
                        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
                        if (back != null) {
                            i = R.id.toolbar;
                            if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                return new AllResultBinding((RelativeLayout) view, des2, toolbarTitle, back);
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

    @SuppressLint("SetTextI18n")
    @Override
    public final void initView() {
        // Both extras come from start; if des is absent, Java string concatenation appends the
        // text null to the resource string.
        String title = getIntent().getStringExtra("title");
        String des = getIntent().getStringExtra("des");
        ((AllResultBinding) binding).des2.setText(getResources().getString(R.string.all_result_des) + des);
        ((AllResultBinding) binding).toolbarTitle.setText(title);
        ((AllResultBinding) binding).back.setOnClickListener(new IndexedClickListener(this, 16));
    }

    /**
     * Launches the screen with the title and description that initView will read, using the
     * caller's context to start it.
     */
    public static void start(Context context, String title, String des) {
        Intent intent = new Intent(context, AllResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }
}
