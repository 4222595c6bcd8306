/*
 * App management screen with three pages. A horizontal tab strip (a FileListAdapter in a
 * RecyclerView) titled uninstall, app clear and installer packages sits above a NestedViewPager
 * holding UninstallFragment, AllDeleteFragment and PackageFragment in that order. Tab and page
 * stay in step both ways: choosing a tab makes TabSelectListener move the pager, and settling on a
 * page makes PageChangeListener mark that tab in the adapter. The titles in initView and the
 * fragments in initData are matched by index, so adding or reordering one side needs the same
 * change on the other. onDestroy detaches both listeners and the pager adapter.
 */
package com.dralarix.zhihai.chaoji.ui.apk;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tabs.FileListAdapter;

import base.BaseActivity;

import databinding.ActivityAppControlBinding;

import app.listeners.ClickDispatcher;

import app.manage.AllDeleteFragment;
import app.manage.FragmentListPagerAdapter;
import app.manage.PackageFragment;
import app.manage.UninstallFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.PictureListHolder;

import androidx.viewbinding.ViewBindings;

import mvp.BasePresenter;

public class AppControlActivity extends BaseActivity {
    public static final int defaultTab = 0;
    public FileListAdapter adapter;
    public PageChangeListener pageListener;

    /**
     * This inner class holds the activity, which is why onDestroy clears it from the adapter.
     */
    public final class TabSelectListener implements FileListAdapter.OnFilterSelectListener {
        public TabSelectListener() {
        }

        @Override
        public void onFilterSelected(int position) {
            ((ActivityAppControlBinding) AppControlActivity.this.binding).vpHomePager.setCurrentItem(position);
        }
    }

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The adapter is null until initView sets it, and in that case the selection is
            // skipped.
            if (AppControlActivity.this.adapter != null) {
                AppControlActivity.this.adapter.selectPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void onDestroy() {
        ((ActivityAppControlBinding) this.binding).vpHomePager.setAdapter(null);
        ((ActivityAppControlBinding) this.binding).vpHomePager.removeOnPageChangeListener(this.pageListener);
        // Drops the adapter's reference to TabSelectListener, and with it the reference to this
        // activity.
        this.adapter.filterSelectListener = null;
        super.onDestroy();
    }

    @Override
    public ImmersionBar initImmersionBar() {
        return super.initImmersionBar().titleBar(((ActivityAppControlBinding) this.binding).toolbar);
    }

    @Override
    public void initView() {
        ((ActivityAppControlBinding) this.binding).back.setOnClickListener(new ClickDispatcher(this, 2));
        this.adapter = new FileListAdapter(this, 1, true);
        ((ActivityAppControlBinding) this.binding).rvHomeTab.setAdapter(this.adapter);
        // Position 0 is uninstall, 1 is app clear and 2 is installer packages, matching the
        // fragment order in initData.
        this.adapter.addTitle("卸载");
        this.adapter.addTitle("应用清空");
        this.adapter.addTitle("安装包");
        this.adapter.filterSelectListener = new TabSelectListener();
    }

    @Override
    public ViewBinding createBinding() {
        // id tracks the lookup in progress, so the exception names the first missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_app_control, null, false);
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.rv_home_tab;
            RecyclerView rvHomeTab = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_home_tab);
            if (rvHomeTab != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.vp_home_pager;
                    NestedViewPager pager = (NestedViewPager) ViewBindings.findChildViewById(view, R.id.vp_home_pager);
                    if (pager != null) {
                        return new ActivityAppControlBinding((LinearLayout) view, back, rvHomeTab, toolbar, pager);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public BasePresenter createPresenter() {
        return new PictureListHolder();
    }

    @Override
    public void initData() {
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter<>(this);
        // limitOffscreen is cleared. When the adapter already has a pager, one page on each side
        // of the current one is kept alive.
        fragmentListPagerAdapter.limitOffscreen = false;
        ViewPager viewPager = fragmentListPagerAdapter.viewPager;
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(1);
        }
        fragmentListPagerAdapter.addFragment(new UninstallFragment());
        fragmentListPagerAdapter.addFragment(new AllDeleteFragment());
        fragmentListPagerAdapter.addFragment(new PackageFragment());
        ((ActivityAppControlBinding) this.binding).vpHomePager.setAdapter(fragmentListPagerAdapter);
        // Kept in a field so onDestroy can remove this same instance.
        this.pageListener = new PageChangeListener();
        ((ActivityAppControlBinding) this.binding).vpHomePager.addOnPageChangeListener(this.pageListener);
    }
}
