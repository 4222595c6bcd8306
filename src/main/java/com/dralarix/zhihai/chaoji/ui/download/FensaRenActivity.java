/*
 * Activity that shows one tab per download folder and lets the user sort and refresh the file
 * lists in those tabs. initView wires the back and sort buttons and registers a local broadcast
 * receiver. initData fills the FensaRenState presenter's items with the labels of folders that
 * exist, builds the ViewPager2 pages and their tabs, and keeps the fragment manager. The sort
 * popup and the receiver both find page fragments through that manager by their ViewPager2 tags
 * and act on each fragment's FensaRenPresenter results, so both rely on initData having run first.
 */
package com.dralarix.zhihai.chaoji.ui.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import base.BaseActivity;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import comparators.SizeComparator;

import databinding.DownloadCleanBinding;

import fensaren.CleanPagerAdapter;
import fensaren.FensaRenHost;
import fensaren.FensaRenFragment;
import fensaren.FensaRenMultiAdapter;
import fensaren.FensaRenPresenter;
import fensaren.FensaRenState;
import fensaren.TabTitleBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvp.BasePresenter;

import ordering.DateOldestComparator;

import sorting.DateNewestComparator;
import sorting.NameComparator;

public class FensaRenActivity extends BaseActivity implements FensaRenHost, PopupMenu.OnMenuItemClickListener {

    /**
     * Used as the first tab index when the receiver walks the pages.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Set in initView; onDestroy unregisters through it, so it is non-null only after initView has
     * run.
     */
    public LocalBroadcastManager lbm;
    /**
     * Stored in initData and used by onMenuItemClick and the receiver to look up page fragments by
     * tag.
     */
    public FragmentManager fragmentManager;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    public RefreshReceiver is;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.download_clean, null, false);
        // id follows the view being checked, so the exception below names the first required view
        // that is missing.
        int id = R.id.download_clean_tab;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.download_clean_tab);
        if (tabLayout != null) {
            id = R.id.download_clean_view_page;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.download_clean_view_page);
            if (viewPager != null) {
                id = R.id.iv_sort;
                // The sort icon, title and toolbar are only checked for presence; the binding does
                // not keep them.
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_sort) != null) {
                    id = R.id.layout_sort;
                    FrameLayout layoutSort = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_sort);
                    if (layoutSort != null) {
                        id = R.id.set_back;
                        AppCompatImageView setBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.set_back);
                        if (setBack != null) {
                            id = R.id.special_clean_toolbar_title;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.special_clean_toolbar_title) != null) {
                                id = R.id.toolbar;
                                if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    return new DownloadCleanBinding((LinearLayoutCompat) view, tabLayout, viewPager, layoutSort, setBack);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message gives the resource name of
        // that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        // loadData and the receiver cast presenter to FensaRenState, so this type must match.
        return new FensaRenState(this);
    }

    @Override
    public final void initView() {
        ((DownloadCleanBinding) binding).setBack.setOnClickListener($ -> finish());

        ((DownloadCleanBinding) binding).layoutSort.setOnClickListener($ -> {
            final PopupMenu popupMenu = new PopupMenu(this, $);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_app, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(FensaRenActivity.this);
            popupMenu.show();
        });


        // Registration pairs with the unregister call in onDestroy.
        lbm = LocalBroadcastManager.getInstance(this);
        // Any local broadcast with this action reaches RefreshReceiver, which rescans every page
        // except the one named in its RefreshPage extra.
        IntentFilter intentf = new IntentFilter("time_to_update_data");
        is = new RefreshReceiver();
        lbm.registerReceiver(is, intentf);
    }


    @Override
    public final void initData() {
        FensaRenState state = (FensaRenState) presenter;
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The first tab is always shown, the others only when their folder exists
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                // Tab 0 is added without a folder check.
                state.items.add(FensaRenState.DOWNLOAD_LABELS[0]);
            } else {
                // The path suffix is appended as is to the external storage root, and the loop
                // reads indexes up to 5, so DOWNLOAD_PATHS and DOWNLOAD_LABELS each need at least
                // six entries.
                String path = absolutePath + FensaRenState.DOWNLOAD_PATHS[i];
                boolean exists = false;
                // Any exception leaves exists false and the tab is left out. Example: if only the
                // folder at index 2 exists, items becomes [label 0, label 2], so tab positions no
                // longer equal array indexes.
                try {
                    exists = new File(path).exists();
                } catch (Exception e) {
                }
                if (exists) {
                    state.items.add(FensaRenState.DOWNLOAD_LABELS[i]);
                }
            }
        }

        FensaRenActivity activity = (FensaRenActivity) state.host;
        ((DownloadCleanBinding) activity.binding).viewPager.setOffscreenPageLimit(-1);
        ((RecyclerView) ((DownloadCleanBinding) activity.binding).viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        ((DownloadCleanBinding) activity.binding).viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Must be set before the sort menu or the receiver runs, because both call
        // findFragmentByTag on this field.
        activity.fragmentManager = manager;
        ((DownloadCleanBinding) activity.binding).viewPager.setAdapter(new CleanPagerAdapter(activity, manager, activity.getLifecycle()));
        DownloadCleanBinding pagerBinding = (DownloadCleanBinding) activity.binding;
        // The mediator keeps tabs and pages in step; TabTitleBinder supplies each tab's text.
        new com.google.android.material.tabs.TabLayoutMediator(pagerBinding.tabLayout, pagerBinding.viewPager, new TabTitleBinder(activity)).attach();
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar bar = super.initImmersionBar();
        bar.statusBarDarkFont(true);
        bar.transparentStatusBar();
        return bar;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on initView having set lbm and is.
        lbm.unregisterReceiver(is);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onMenuItemClick(MenuItem item) {
        // An unknown menu id leaves mode at -1: nothing is sorted, but a list of two or more items
        // is still handed to the adapter again.
        int mode = -1;
        switch (item.getItemId()) {
            case R.id.sort_date_new:
                mode = 1;
                break;
            case R.id.sort_date_old:
                mode = 2;
                break;
            case R.id.sort_size:
                mode = 3;
                break;
            case R.id.sort_name:
                mode = 4;
                break;
        }
        int item2 = ((DownloadCleanBinding) binding).viewPager.getCurrentItem();
        // ViewPager2 tags its fragments with "f" + position
        FensaRenFragment fragment = (FensaRenFragment) fragmentManager.findFragmentByTag("f" + item2);
        // The fragment for the current position can be absent when the pager has not created it
        // yet, and then the click does nothing.
        if (fragment != null) {
            FensaRenPresenter fragmentPresenter = (FensaRenPresenter) fragment.presenter;
            // Empty and single-item lists are neither sorted nor pushed to the adapter.
            if (fragmentPresenter.results.size() > 1) {
                if (mode == 1) {
                    Collections.sort(fragmentPresenter.results, DateNewestComparator.INSTANCE);
                } else if (mode == 2) {
                    Collections.sort(fragmentPresenter.results, DateOldestComparator.INSTANCE);
                } else if (mode == 3) {
                    Collections.sort(fragmentPresenter.results, SizeComparator.INSTANCE);
                } else if (mode == 4) {
                    Collections.sort(fragmentPresenter.results, NameComparator.INSTANCE);
                }
                // Hand the sorted list to the fragment's adapter
                List files = fragmentPresenter.results;
                // The adapter is reached through the presenter's view, which is cast back to the
                // page fragment.
                FensaRenMultiAdapter adapter = ((FensaRenFragment) fragmentPresenter.view).adapter;
                // setList copies the new order in and redraws, also when the adapter already holds this list.
                adapter.setList(files);
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    /**
     * Inner class so it can read the activity's presenter and fragmentManager directly.
     */
    public final class RefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Path of the page that sent the broadcast; if the extra is missing this is null,
            // equals is then false, and every created page rescans.
            String path = intent.getStringExtra("RefreshPage");
            // Walks every tab position. Example: with 3 tabs and a path equal to the rootPath of
            // fragment f1, only f0 and f2 call scan.
            for (int i = DEFAULT_POSITION; i < ((FensaRenState) presenter).items.size(); i++) {
                FensaRenFragment fragment = (FensaRenFragment) fragmentManager.findFragmentByTag("f" + i);
                // Pages the pager has not created yet have no fragment and are skipped.
                if (fragment != null) {
                    if (!fragment.rootPath.equals(path)) {
                        FensaRenPresenter presenter = (FensaRenPresenter) fragment.presenter;
                        presenter.scan(fragment.rootPath);
                    }
                }
            }
        }
    }
}
