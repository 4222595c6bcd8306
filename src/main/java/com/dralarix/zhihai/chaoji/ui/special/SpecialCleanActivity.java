/*
 * Shows a junk-cleaning screen for one of two apps, picked by an int type: 0 selects the first
 * variant and any other value selects the second. startIfInstalled checks that the matching
 * package is installed. If it is, it opens this screen with the type as an extra; if not, it shows
 * a toast. initView reads the type back to choose the title, background, description and whether
 * the deep-clean button appears. initData then has the CleanPresenter size each junk category,
 * fills the adapter and the total, and switches to an empty state when the total renders as zero.
 * The clean button starts LottieAnimActivity and queues a ScanResultTask on a worker thread.
 */
package com.dralarix.zhihai.chaoji.ui.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventReporter;

import base.BaseActivity;

import app.click.MainClickHandler;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity;
import com.dralarix.zhihai.chaoji.ui.special.deep.SpecialDeepActivity;

import app.ui.binding.SpecialCleanBinding;

import fensaren.FensaRenMultiAdapter;

import java.util.List;

import mvp.BasePresenter;

import specialclean.CleanConfig;
import specialclean.CleanPresenter;
import specialclean.CleanView;
import specialclean.JunkItem;

import app.callback.ScanResultTask;

import threads.ThreadUtils;

import app.util.AppContext;
import app.util.ToastUtils;

import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

import androidx.viewbinding.ViewBinding;

public class SpecialCleanActivity extends BaseActivity implements View.OnClickListener, CleanView {

    public static final int defaultType = 0;

    /**
     * Screen variant read from the "type" extra in initView. It is 0 for the first variant;
     * anything else, including the -1 used when the extra is absent, gets the second variant's
     * resources.
     */
    public int type;
    /**
     * Created in initView and filled by initData with one row per junk category.
     */
    public FensaRenMultiAdapter adapter;

    /**
     * Only index 0 or 1 of CleanConfig.packageNames is ever read: type 0 maps to 0 and every other
     * type maps to 1. An empty package name or a null context throws IllegalArgumentException.
     * Otherwise the screen opens only when the package manager knows the package.
     */
    public static void startIfInstalled(Context context, int type) {
        String pkg = CleanConfig.packageNames[type == 0 ? 0 : 1];
        if (context == null || TextUtils.isEmpty(pkg)) {
            throw new IllegalArgumentException("parameter can't be null");
        }

        boolean install = false;
        try {
            // getPackageInfo throws when the package is not installed. The catch leaves install
            // false, so the caller gets the not-installed toast instead of an exception.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            if (packageInfo != null) {
                install = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (install) {
            Intent intent = new Intent(context, SpecialCleanActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } else {
            // The toast text follows the same 0-versus-other split as the package choice.
            int strId = type == 0 ? R.string.sp_clean_wechat_not_install : R.string.sp_clean_qq_not_install;
            ToastUtils.show(AppContext.InstanceHolder.instance.application.getResources().getText(strId).toString(), 1);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // The view is inflated without a parent, and each required child is looked up in turn. id
        // always holds the child being looked up, so a failure names the first missing view.
        View view = getLayoutInflater().inflate(R.layout.special_clean, null, false);
        int id = R.id.set_back;
        AppCompatImageView setBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
        if (setBack != null) {
            id = R.id.sp_clean_all_des;
            AppCompatTextView allDes = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sp_clean_all_des);
            if (allDes != null) {
                id = R.id.sp_clean_all_size;
                AppCompatTextView allSize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sp_clean_all_size);
                if (allSize != null) {
                    id = R.id.sp_clean_btn;
                    AppCompatButton cleanButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.sp_clean_btn);
                    if (cleanButton != null) {
                        id = R.id.sp_clean_deep_clean_btn;
                        AppCompatButton deepCleanButton = (AppCompatButton) ViewBindings.findChildViewById(view,
                                R.id.sp_clean_deep_clean_btn);
                        if (deepCleanButton != null) {
                            id = R.id.sp_clean_empty_view;
                            AppCompatTextView emptyView = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                    R.id.sp_clean_empty_view);
                            if (emptyView != null) {
                                id = R.id.sp_clean_recycler;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                        R.id.sp_clean_recycler);
                                if (recyclerView != null) {
                                    id = R.id.special_clean_bg;
                                    AppCompatImageView backgroundImage = (AppCompatImageView) ViewBindings.findChildViewById(
                                            view, R.id.special_clean_bg);
                                    if (backgroundImage != null) {
                                        id = R.id.special_clean_toolbar_title;
                                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(
                                                view, R.id.special_clean_toolbar_title);
                                        if (titleText != null) {
                                            id = R.id.toolbar;
                                            // The toolbar must exist, but it is not kept in the
                                            // binding.
                                            if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                return new SpecialCleanBinding((FrameLayout) view, setBack, allDes,
                                                        allSize, cleanButton, deepCleanButton, emptyView, recyclerView,
                                                        backgroundImage, titleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with no sp_clean_btn in the
        // layout, id is still R.id.sp_clean_btn and the message ends with that view's resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        // Asks for dark status-bar text, and init() applies the setting before the bar is
        // returned.
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        return immersionBar;
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter keeps this activity as its view; initData later casts presenter.view back
        // to SpecialCleanActivity.
        return new CleanPresenter(this);
    }

    @Override
    public final void initView() {
        type = getIntent().getIntExtra("type", -1);
        SpecialCleanBinding binding = (SpecialCleanBinding) this.binding;
        binding.titleText.setText(type == 0 ? R.string.sp_clean_wechat : R.string.sp_clean_qq);
        // Only type 0 offers the deep-clean button; every other type hides it without reserving
        // space.
        binding.deepCleanButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        binding.backgroundImage.setImageResource(type == 0 ? R.mipmap.wechat_bg : R.mipmap.qq_bg);
        binding.allDes.setText(type == 0 ? R.string.sp_clean_wechat_des : R.string.sp_clean_qq_des);

        binding.setBack.setOnClickListener(this);
        binding.deepCleanButton.setOnClickListener(this);
        binding.cleanButton.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new FensaRenMultiAdapter(2);
        // Taps on a row's select icon go to MainClickHandler as child clicks, not as row clicks.
        this.adapter.addChildClickViewIds(R.id.junk_item_select_ic);
        this.adapter.setOnItemChildClickListener(new MainClickHandler(this, 8));
        binding.recyclerView.setAdapter(this.adapter);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_back:
                onBackPressed();
                break;
            case R.id.sp_clean_deep_clean_btn:
                startActivity(new Intent(this, SpecialDeepActivity.class));
                break;
            case R.id.sp_clean_btn:
                // The animation screen is started before the presenter check, so it opens even
                // when no scan task gets queued.
                LottieAnimActivity.start(this, "sp_cleaner", 1);
                if (presenter == null) {
                    break;
                }
                // The scan task runs off the main thread and is given this activity.
                ThreadUtils.execute(new ScanResultTask(this, 5));
                break;
        }
    }

    /**
     * Rebuilds the junk list from scratch and reads type and adapter as set by initView, so
     * initView must have run first. Each category id in the presenter's table for the type becomes
     * one JunkItem. Every item starts checked, its size comes from calcSize, and the sizes are
     * summed into the total shown in the header and on the button.
     */
    @Override
    public final void initData() {
        CleanPresenter presenter = (CleanPresenter) this.presenter;
        presenter.type = this.type;
        // The external storage root is stored on the presenter before any category is sized.
        presenter.path = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<JunkItem> items = presenter.items;
        // Clearing first keeps a repeated call from duplicating rows.
        items.clear();

        long allSize = 0;
        // The categories shown depend on type: 0 uses wechatItems, and any other type uses
        // qqItems.
        Integer[] junks = type == 0 ? CleanPresenter.wechatItems : CleanPresenter.qqItems;
        for (Integer junk : junks) {
            JunkItem item = new JunkItem();
            item.title = getString(junk);
            item.checked = true;
            long size = 0;
            // The cache, cache-file and other categories each set their own description and icon.
            // An id that matches none of them keeps size 0 and gets no description or icon.
            switch (junk) {
                case R.string.sp_clean_cache:
                    item.description = getString(R.string.sp_clean_cache_des);
                    item.iconRes = R.mipmap.ic_hc;
                    // Only the cache category changes its config type with the screen variant; the
                    // other two use the same config type for both.
                    size = type == 0 ?
                            presenter.calcSize(CleanConfig.wechatCacheType, item) :
                            presenter.calcSize(CleanConfig.qqCacheType, item);
                    break;
                case R.string.sp_clean_cache_file:
                    item.description = getString(R.string.sp_clean_cache_file_des);
                    item.iconRes = R.mipmap.ic_cache_file;
                    size = presenter.calcSize(CleanConfig.cacheFileType, item);
                    break;
                case R.string.sp_clean_other:
                    item.description = getString(R.string.sp_clean_other_des);
                    item.iconRes = R.mipmap.ic_other;
                    size = presenter.calcSize(CleanConfig.otherType, item);
                    break;
            }
            item.size = size;
            // For example, category sizes 4096, 0 and 1024 add up to an allSize of 5120.
            allSize = allSize + size;
            items.add(item);
        }

        String sizeStr = ViewFinder.formatSize(allSize);
        // The activity and binding are reached through the presenter's view, which is this same
        // activity as passed in createPresenter.
        SpecialCleanActivity activity = (SpecialCleanActivity) presenter.view;
        SpecialCleanBinding activityBinding = (SpecialCleanBinding) activity.binding;
        activity.adapter.setList(items);
        activityBinding.allSize.setText(sizeStr);
        // The button label puts the formatted total into a format string.
        activityBinding.cleanButton.setText(activity.getString(R.string.download_clean_del_btn, sizeStr));
        // Nothing to clean: show the empty state, WeChat goes straight on to the deep clean page
        if (sizeStr.trim().equals("0.00KB")) {
            // Reached only when the trimmed formatted total is exactly "0.00KB"; the test is on
            // that text, not on allSize itself.
            activityBinding.cleanButton.setVisibility(View.GONE);
            activityBinding.recyclerView.setVisibility(View.GONE);
            activityBinding.allSize.setText(R.string.sp_clean_clear_0kb);
            activityBinding.emptyView.setVisibility(View.VISIBLE);
            if (activity.type == 0) {
                // finish() closes this screen after the deep page starts, so this screen is not
                // left underneath it.
                activity.startActivity(new Intent(activity, SpecialDeepActivity.class));
                activity.finish();
            }
        }

        // Event reporting: type 0 reports through reportActionTen, type 1 through reportActionSix,
        // and any other type reports nothing.
        if (type != 0) {
            if (type == 1) {
                EventReporter.reportActionSix("scanover");
            }
        } else {
            EventReporter.reportActionTen("scanover");
        }
    }

}
