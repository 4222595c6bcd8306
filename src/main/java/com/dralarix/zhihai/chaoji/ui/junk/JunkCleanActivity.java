/*
 * Shows junk-clean results as a grouped list and connects the screen to the shared scan manager.
 * createBinding checks each required view in turn and throws naming the first one missing.
 * initView sets up the adapter and click handlers. initData then builds five empty, checked
 * groups, hands them to that adapter and registers a JunkScanOverCallback, so initView must run
 * first. onDestroy removes the listener again.
 */
package com.dralarix.zhihai.chaoji.ui.junk;

import androidx.viewbinding.ViewBinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.callback.CallbackDispatcher;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;


import databinding.JunkCleanBinding;

import app.dialog.ClickListener;

import androidx.viewbinding.ViewBindings;

import junk.JunkCleanAdapter;
import junk.JunkCleanPresenter;
import junk.JunkCleanView;
import junk.JunkGroup;

import app.listeners.IndexedClickListener;

import mvp.BasePresenter;

/**
 * 通用垃圾清理（分组展示）
 */
public class JunkCleanActivity extends BaseActivity implements JunkCleanView {

    /**
     * Passed as the last argument of LottieAnimActivity.start when JunkScanManager.setListener
     * opens the scanning animation for this screen.
     */
    public static final int defaultState = 0;
    /**
     * Created in initView; initData fills it with the groups, and JunkScanOverCallback refreshes
     * it after a scan.
     */
    public JunkCleanAdapter adapter;

    public String pendingTitle;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.junk_clean, null, false);
        // id always holds the view being checked, so a failed lookup names that view; for example,
        // a missing set_back leaves id at R.id.set_back for the exception message.
        int id = R.id.junk_clean_btn;
        AppCompatButton junkCleanBtn = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.junk_clean_btn);
        if (junkCleanBtn != null) {
            id = R.id.junk_clean_empty;
            LinearLayout junkCleanEmpty = (LinearLayout) ViewBindings.findChildViewById(view, R.id.junk_clean_empty);
            if (junkCleanEmpty != null) {
                id = R.id.junk_clean_recycler;
                RecyclerView junkCleanRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.junk_clean_recycler);
                if (junkCleanRecycler != null) {
                    id = R.id.junk_clean_toolbar_title;
                    // The toolbar title, description, background and toolbar views are only
                    // checked for presence and are not kept in the binding.
                    if (ViewBindings.findChildViewById(view, R.id.junk_clean_toolbar_title) != null) {
                        id = R.id.set_back;
                        AppCompatImageView setBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
                        if (setBack != null) {
                            id = R.id.sp_clean_all_des;
                            if (ViewBindings.findChildViewById(view, R.id.sp_clean_all_des) != null) {
                                id = R.id.sp_clean_all_size;
                                AppCompatTextView spCleanAllSize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sp_clean_all_size);
                                if (spCleanAllSize != null) {
                                    id = R.id.special_clean_bg;
                                    if (ViewBindings.findChildViewById(view, R.id.special_clean_bg) != null) {
                                        id = R.id.toolbar;
                                        if (ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                            // The root is cast to RelativeLayout, so the layout's
                                            // root view must be one.
                                            return new JunkCleanBinding((RelativeLayout) view, junkCleanBtn, junkCleanEmpty, junkCleanRecycler, setBack, spCleanAllSize);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter keeps this activity as its view, and initData and JunkScanOverCallback
        // cast it back to JunkCleanActivity.
        return new JunkCleanPresenter(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void initView() {
        adapter = new JunkCleanAdapter();
        ((JunkCleanBinding) binding).junkCleanRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((JunkCleanBinding) binding).junkCleanRecycler.setAdapter(adapter);
        ((JunkCleanBinding) binding).setBack.setOnClickListener(new ClickListener(this, 5));
        ((JunkCleanBinding) binding).junkCleanBtn.setOnClickListener(new IndexedClickListener(this, 8));

        adapter.setSelectIconId(R.id.junk_item_select_ic);
        adapter.setOnItemChildClickListener(new CallbackDispatcher(this, 9));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // Starts from the base class bar, switches the status bar to dark font, applies it with
        // init and returns the same instance.
        ImmersionBar mImmersionBar = super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        return mImmersionBar;
    }

    @Override
    public final void onDestroy() {
        // The manager is a static singleton that outlives this screen; clearing its listener stops
        // it calling onScanOver on a destroyed activity.
        JunkScanManager.getInstance(this).setListener(null);
        super.onDestroy();
    }

    @Override
    public final void initData() {
        JunkCleanPresenter junkCleanPresenter = (JunkCleanPresenter) this.presenter;
        // Cleared first so that a repeated initData rebuilds the five groups instead of appending
        // five more.
        junkCleanPresenter.groups.clear();
        // Reads titleResIds[0..4], so the array needs at least five entries. The loop index
        // becomes the group index that onScanOver later passes to queryByGroup.
        for (int i = 0; i < 5; i++) {
            Integer[] titles = JunkCleanPresenter.titleResIds;
            JunkGroup junkGroup = new JunkGroup();
            junkGroup.titleRes = titles[i];
            junkGroup.index = i;
            // Each group starts at size 0 and checked; JunkScanOverCallback later sets the real
            // size from the database.
            junkGroup.size = 0L;
            junkGroup.checked = true;
            // 按分组标题选择对应图标
            switch (titles[i]) {
                case R.string.junk_clean_ad:
                    junkGroup.iconRes = R.mipmap.ic_ad;
                    break;
                case R.string.junk_clean_apk:
                    junkGroup.iconRes = R.mipmap.ic_apk;
                    break;
                case R.string.junk_clean_cache:
                    junkGroup.iconRes = R.mipmap.ic_system;
                    break;
                case R.string.junk_clean_log:
                    junkGroup.iconRes = R.mipmap.ic_log;
                    break;
                case R.string.junk_clean_tmp:
                    junkGroup.iconRes = R.mipmap.ic_tmp_file;
                    break;
                // A title outside these five leaves iconRes at its default value.
                default:
                    break;
            }
            junkCleanPresenter.groups.add(junkGroup);
        }
        // The presenter was created with this activity, so this cast gives back the same activity
        // and its adapter.
        JunkCleanActivity activity = (JunkCleanActivity) junkCleanPresenter.context;
        activity.adapter.setData(junkCleanPresenter.groups);
        // Registering may act at once: during a running scan it opens the scanning animation, and
        // with a finished result pending it calls onScanOver immediately.
        JunkScanManager.getInstance(activity).setListener(new JunkScanOverCallback(activity));
    }

}
