/*
 * Shows deep-scan results as a grid of category titles with their previews, plus the summed size
 * of all categories. createBinding checks that every required view exists. initView wires the
 * five-column grid and its click handlers. initData registers a callback on the shared
 * DeepScanCache. When the cache is still loading, the progress bar is shown and the callback is
 * left to fire later. When it is already loaded, the callback is called at once with the cached
 * nodes. onDestroy unregisters the callback.
 */
package com.dralarix.zhihai.chaoji.ui.special.deep;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import node.PictureNode;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import androidx.viewbinding.ViewBinding;

import util.ViewFinder;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickDispatcher;

import mvp.BasePresenter;

import app.clean.deep.DeepCleanAdapter;
import app.clean.deep.DeepCleanDataHolder;

import base.BaseActivity;

import app.ui.binding.SpecialDeepBinding;

import app.util.ToastUtils;

import app.click.MainClickHandler;

public class SpecialDeepActivity extends BaseActivity  {

    public DeepCleanAdapter adapter;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.special_deep, null, false);
        // id always holds the view being checked, so the exception below names the first view that
        // is missing.
        int id = R.id.appBarLayout;
        if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout) != null) {
            id = R.id.set_back;
            AppCompatImageView setBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
            if (setBack != null) {
                id = R.id.sp_clean_deep_all_size;
                AppCompatTextView allSize = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.sp_clean_deep_all_size);
                if (allSize != null) {
                    id = R.id.sp_clean_deep_progress;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.sp_clean_deep_progress);
                    if (progressBar != null) {
                        id = R.id.sp_clean_deep_recycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.sp_clean_deep_recycler);
                        if (recyclerView != null) {
                            id = R.id.special_clean_toolbar_title;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                                id = R.id.toolbar;
                                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    // The app bar, title and toolbar are only checked for
                                    // presence. Only the root and the four views used later are
                                    // kept in the binding.
                                    return new SpecialDeepBinding((CoordinatorLayout) view, setBack, allSize, progressBar, recyclerView);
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
    public final void initData() {
        DeepScanCache cache = DeepScanCache.getInstance(this);
        // 扫描结果回调：隐藏进度、刷新列表并统计总大小
        final class DataCallback implements DeepScanCache.Listener {
            public final void onDataLoaded(List<PictureNode> d) {
                ((SpecialDeepBinding) binding).progressBar.setVisibility(View.GONE);
                // An empty result shows a toast and finishes the screen. finish() does not return
                // early, so the list and total below are still set.
                if (d.size() == DEFAULT_FLAG) {
                    ToastUtils.show("微信非常干净，无需清理", 1);
                    SpecialDeepActivity.this.finish();
                }
                // presenter is the DeepCleanDataHolder built in createPresenter.
                DeepCleanDataHolder holder = (DeepCleanDataHolder) SpecialDeepActivity.this.presenter;
                holder.items.clear();
                holder.items.addAll(d);
                SpecialDeepActivity activity = holder.activity;
                ArrayList dataList = holder.items;
                activity.adapter.setList(dataList);
                DeepCleanDataHolder activityHolder = (DeepCleanDataHolder) activity.presenter;
                long totalSize = 0L;
                for (PictureNode node : (ArrayList<PictureNode>) activityHolder.items) {
                    // Every item is cast to TitleNode, so any other node type here throws
                    // ClassCastException. For example, titles of 1,024 and 2,048 bytes sum to
                    // 3,072 before formatting.
                    totalSize += ((TitleNode) node).totalSize;
                }
                BaseActivity holderActivity = activityHolder.activity;
                String sizeText = ViewFinder.formatSize(totalSize);
                ((SpecialDeepBinding) holderActivity.binding).allSize.setText(sizeText);
            }
        }
        // Assigning here replaces any listener registered earlier.
        cache.listener = new DataCallback();

        // While loading is still in progress, the progress bar is shown and the callback is left
        // to fire later.
        if (!cache.loaded) {
            ((SpecialDeepBinding) binding).progressBar.setVisibility(View.VISIBLE);
        } else {
            // Together with the next check, exactly one call happens when loaded, because a size
            // cannot be both above zero and zero.
            if (cache.nodes.size() > DEFAULT_FLAG) {
                ((DataCallback) cache.listener).onDataLoaded(cache.nodes);
            }
            if (cache.loaded && cache.nodes.size() == DEFAULT_FLAG) {
                ((DataCallback) cache.listener).onDataLoaded(cache.nodes);
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new DeepCleanDataHolder(this);
    }

    @Override
    public final void initView() {
        ((SpecialDeepBinding) binding).setBack.setOnClickListener(new ClickDispatcher(this, 14));
        ((SpecialDeepBinding) binding).recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        DeepCleanAdapter deepCleanAdapter = adapter = new DeepCleanAdapter();
        ((SpecialDeepBinding) binding).recyclerView.setAdapter(deepCleanAdapter);
        // Only taps on this child view reach the item-child click handler.
        adapter.addChildClickViewIds(R.id.deep_bottom_btn_des);
        adapter.setOnItemChildClickListener(new MainClickHandler(this, 10));
    }

    @Override
    public final void onDestroy() {
        DeepScanCache cache = DeepScanCache.getInstance(this);
        if (cache.listener != null) {
            // Clearing the listener stops the long-lived cache from calling back into a destroyed
            // activity.
            cache.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar it = super.initImmersionBar();
        it.statusBarDarkFont(true);
        it.init();
        return it;
    }

    /**
     * Used as the empty-list size in the checks above.
     */
    public static final int DEFAULT_FLAG = 0;
}
