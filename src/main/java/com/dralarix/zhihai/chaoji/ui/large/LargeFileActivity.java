/*
 * Shows large files in a swipeable pager with a tab list, asks for storage permission before
 * loading, and sorts the current page's file list from a popup menu. A LargeFileSortPresenter is
 * created for the activity, and a background task built from it is started only when permission is
 * granted. The pager and the tab adapter are kept in step in both directions. PageChangeListener
 * moves the tab selection when a page is chosen, and TabSelectListener moves the pager when a tab
 * is chosen. onDestroy unhooks the adapter, page listener and filter callback before the base
 * class tears down.
 */
package com.dralarix.zhihai.chaoji.ui.large;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import app.callback.DeferredTask;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tabs.FileListAdapter;

import base.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.apk.NestedViewPager;

import app.ui.binding.LargeFileBinding;

import app.dialog.ClickListener;

import helper.PermissionCallback;
import helper.PermissionHelper;
import androidx.viewbinding.ViewBindings;

import app.largefile.LargeFileFragment;
import app.largefile.LargeFileSortPresenter;

import androidx.viewbinding.ViewBinding;

import app.listeners.IndexedClickListener;

import mvp.BasePresenter;

import app.manage.FragmentListPagerAdapter;

import threads.ThreadUtils;

import java.util.Objects;

public class LargeFileActivity extends BaseActivity
        implements PopupMenu.OnMenuItemClickListener {

    /**
     * Both storage permissions go into a single request in initView, and the presenter's task
     * starts only when the helper reports them granted.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Tab adapter that mirrors the pager. It may be null, so onDestroy and onPageSelected both
     * check it before use.
     */
    public FileListAdapter previewController;
    /**
     * Supplies the fragment on the current page. onMenuItemClick gives up when this adapter or its
     * currentFragment is null.
     */
    public FragmentListPagerAdapter<Fragment> tabFragments;
    public PageChangeListener pageChangeListener;

    @Override
    public final BasePresenter createPresenter() {
        return new LargeFileSortPresenter(this);
    }

    @Override
    public final void initData() {
        /* do nothing */
    }

    /**
     * Clears the pager adapter, the page listener and the adapter's filter callback before
     * super.onDestroy(). After destruction the pager no longer calls into this activity's
     * listener, and the adapter no longer calls back into it.
     */
    @Override
    public final void onDestroy() {
        ((LargeFileBinding) binding).pager.setAdapter(null);
        ((LargeFileBinding) binding).pager.removeOnPageChangeListener(pageChangeListener);
        if (previewController != null) {
            previewController.filterSelectListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated without a parent. Its root must be a RelativeLayout because it is
        // cast to one for the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_large_file, null, false);
        // id always holds the most recently looked-up ID, so after a break it names the child that
        // was missing.
        int id;
        // Look up each required child in turn; the first one missing is reported below.
        missingId:
        {
            id = R.id.back;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.ic_grid;
            // ic_grid, iv_search, iv_sort, layout_list and layout_search must exist in the layout,
            // but they are not stored in the binding.
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_search;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.iv_sort;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.layout_list;
            if ((FrameLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.layout_search;
            if ((FrameLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.layout_sort;
            FrameLayout sortLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (sortLayout == null) {
                break missingId;
            }
            id = R.id.rv_home_tab;
            RecyclerView tabList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (tabList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.vp_large_file_pager;
            NestedViewPager pager = (NestedViewPager) ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingId;
            }
            // Only the back button, sort layout, tab list, toolbar and pager are kept in the
            // binding.
            return new LargeFileBinding((RelativeLayout) view, backButton, sortLayout, tabList, toolbar, pager);
        }
        // Example: if the layout lacks iv_sort, the block breaks with id set to R.id.iv_sort, and
        // the exception message ends with that resource's name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final ImmersionBar initImmersionBar() {
        // Builds on the base bar configuration and registers the toolbar as the title bar.
        return super.initImmersionBar()
                .titleBar(((LargeFileBinding) binding).toolbar);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // With no pager adapter, or no fragment on the current page, the menu click is ignored and
        // false is returned.
        if (tabFragments == null) {
            return false;
        }
        // The cast requires every page fragment to be a LargeFileFragment.
        LargeFileFragment currentFragment = (LargeFileFragment) tabFragments.currentFragment;
        if (currentFragment == null) {
            return false;
        }
        // Each sort item maps to a fixed code for sortFiles: sort_date_new gives 1, sort_date_old
        // 2, sort_size 3 and sort_name 4. Any other item skips sorting but still reaches the
        // refresh below.
        switch (item.getItemId()) {
            case R.id.sort_date_new:
                ((LargeFileSortPresenter) presenter).sortFiles(currentFragment.largeFiles, 1);
                break;
            case R.id.sort_date_old:
                ((LargeFileSortPresenter) presenter).sortFiles(currentFragment.largeFiles, 2);
                break;
            case R.id.sort_size:
                ((LargeFileSortPresenter) presenter).sortFiles(currentFragment.largeFiles, 3);
                break;
            case R.id.sort_name:
                ((LargeFileSortPresenter) presenter).sortFiles(currentFragment.largeFiles, 4);
                break;
        }
        // Redraws the page from its largeFiles list after sortFiles has returned. The method
        // returns false whether or not an item matched.
        currentFragment.refreshFileList(currentFragment.largeFiles);
        return false;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater()
                .inflate(R.menu.sort_menu, menu);
        // Returning true lets the inflated sort menu be shown.
        return true;
    }

    @Override
    public final void initView() {
        // The helper gathers both storage permissions, and the outcome arrives through the
        // callback passed to request below.
        PermissionHelper permissionRequest = new PermissionHelper(this);
        permissionRequest.addPermissions(storagePermissions);
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public final void onResult(boolean granted) {
                if (granted) {
                    LargeFileSortPresenter sortPresenter = (LargeFileSortPresenter) presenter;
                    // Throws a NullPointerException if the presenter has no activity, before any
                    // background task is handed to ThreadUtils.
                    Objects.requireNonNull(sortPresenter.activity);
                    ThreadUtils.execute(new DeferredTask(sortPresenter, 9));
                }
            }

            @Override
            public final void onDenied() {
                /* do nothing */
            }
        };
        permissionRequest.request(permissionCallback);
        ((LargeFileBinding) binding).backButton.setOnClickListener(new ClickListener(this, 6));
        ((LargeFileBinding) binding).sortLayout.setOnClickListener(new IndexedClickListener(this, 9));
    }

    /**
     * Mirrors pager page changes into the tab list. Only onPageSelected acts, and it does nothing
     * while previewController is null.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
            /* do nothing */
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /* do nothing */
        }

        @Override
        public void onPageSelected(int position) {
            if (previewController == null) {
                return;
            }
            previewController.selectPosition(position);
        }
    }

    /**
     * Works in the opposite direction to PageChangeListener: choosing a tab moves the pager to the
     * same index. Tab positions must therefore line up with page positions.
     */
    public final class TabSelectListener implements FileListAdapter.OnFilterSelectListener {
        @Override
        public void onFilterSelected(int position) {
            ((LargeFileBinding) binding).pager.setCurrentItem(position);
        }
    }
}
