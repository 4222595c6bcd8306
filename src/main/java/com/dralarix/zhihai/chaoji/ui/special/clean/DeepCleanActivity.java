/*
 * Shows the files of one deep-clean category split into tabs, and lets the user switch the current
 * tab between list and grid layouts or re-sort it. initData reads a TitleNode from the
 * "targetFile" extra and sets the title from its category. It then copies the node's keywords into
 * the DeepCleanSession as tab titles and wires a ViewPager2 to DeepCleanPagerAdapter through a
 * TabLayoutMediator. The layout toggle, the sort menu and the broadcast receiver act only on the
 * visible page's fragment. They find that fragment by the tag "f" plus the page position and go
 * through its DeepCleanPresenter and adapter. The receiver is registered on the local broadcast
 * bus in initView and removed in onDestroy.
 */
package com.dralarix.zhihai.chaoji.ui.special.clean;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuInflater;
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
import androidx.viewpager2.widget.ViewPager2;

import base.BaseActivity;
import base.BaseFragment;


import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import sorting.DateNewestComparator;
import comparators.SizeComparator;

import app.ui.binding.DeepCleanBinding;
import app.ui.binding.DeepCleanListBinding;


import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.listeners.IndexedClickListener;

import mvp.BasePresenter;

import sorting.NameComparator;

import app.clean.preview.DeepCleanPagerAdapter;
import app.clean.preview.DeepCleanPresenter;
import app.clean.preview.DeepCleanPreviewFragment;
import app.clean.preview.DeepCleanSession;
import app.clean.preview.DeepCleanView;
import app.clean.preview.TabTitleBinder;

import app.ui.adapter.RunnableDispatcher;

import ordering.DateOldestComparator;

import model.JunkItem;

import thread.MainThreadPoster;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public class DeepCleanActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, DeepCleanView {

    public static final int DEFAULT_TAB = 0;

    /**
     * Category and keywords of the content shown; set from the intent in initData.
     */
    public TitleNode titleNode;
    /**
     * Set in initData. onClick, onMenuItemClick and FileUpdateReceiver dereference it, so they
     * depend on initData having run.
     */
    public FragmentManager fragmentManager;
    public LocalBroadcastManager broadcastManager;
    public FileUpdateReceiver receiver;
    /**
     * true means the screen starts in the list layout; each tap on layout_list flips it.
     */
    public boolean isListMode = true;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.deep_clean, null, false);
        int id = R.id.deep_clean_tab;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.deep_clean_tab);
        if (tabLayout != null) {
            id = R.id.deep_clean_toolbar_title;
            AppCompatTextView toolbarTitle = (AppCompatTextView) ViewBindings.findChildViewById(view,
                    R.id.deep_clean_toolbar_title);
            if (toolbarTitle != null) {
                id = R.id.deep_clean_view_page;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.deep_clean_view_page);
                if (viewPager != null) {
                    id = R.id.go_back;
                    AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
                    if (goBack != null) {
                        id = R.id.ic_grid;
                        AppCompatImageView gridIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_grid);
                        if (gridIcon != null) {
                            id = R.id.iv_sort;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_sort) != null) {
                                id = R.id.layout_list;
                                FrameLayout layoutList = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_list);
                                if (layoutList != null) {
                                    id = R.id.layout_sort;
                                    FrameLayout layoutSort = (FrameLayout) ViewBindings.findChildViewById(view,
                                            R.id.layout_sort);
                                    if (layoutSort != null) {
                                        id = R.id.toolbar;
                                        if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                            return new DeepCleanBinding((LinearLayoutCompat) view, tabLayout,
                                                    toolbarTitle, viewPager, goBack, gridIcon, layoutList, layoutSort);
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
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        return immersionBar;
    }

    @Override
    public final BasePresenter createPresenter() {
        // The session keeps this activity as its view, and initData casts that view back to
        // DeepCleanActivity.
        return new DeepCleanSession(this);
    }

    @Override
    public final void initView() {
        ((DeepCleanBinding) binding).goBack.setOnClickListener(new IndexedClickListener(this, 19));
        ((DeepCleanBinding) binding).layoutList.setOnClickListener(this);
        ((DeepCleanBinding) binding).layoutSort.setOnClickListener(this);

        // Local broadcasts stay inside this app. The receiver is kept in a field so that onDestroy
        // can unregister the same instance.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("time_to_delete_file");
        intentFilter.addAction("time_to_update_file");
        this.receiver = new FileUpdateReceiver();
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_sort:
                // The sort menu is anchored on the tapped view, and the chosen item arrives in
                // onMenuItemClick.
                PopupMenu popup = new PopupMenu(this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.sort_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
                break;
            case R.id.layout_list:
                // Trace: starting from true, the first tap sets false, so gridMode is true,
                // itemType becomes 1, the icon shows ic_grid and the recycler gets
                // linearLayoutManager. A second tap returns to itemType 0 and layoutManager.
                isListMode = !isListMode;
                ((DeepCleanBinding) binding).gridIcon.setImageResource(isListMode ? R.mipmap.ic_list : R.mipmap.ic_grid);
                int currentItem = ((DeepCleanBinding) binding).viewPager.getCurrentItem();
                // The visible page's fragment is looked up by tag "f" followed by its position,
                // for example "f2" on the third tab. When no fragment carries that tag, the tap
                // changes only the flag and the icon.
                String tag = "f" + currentItem;
                DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    boolean gridMode = !isListMode;
                    DeepCleanPresenter presenter = (DeepCleanPresenter) fragment.presenter;
                    // The new itemType is written both to the presenter's items and to every row
                    // in the adapter's data: 0 for list and 1 for grid.
                    if (!gridMode) {
                        for (Object file : presenter.items) {
                            ((JunkItem) file).itemType = 0;
                        }
                    } else {
                        for (Object file : presenter.items) {
                            ((JunkItem) file).itemType = 1;
                        }
                    }
                    int itemType = gridMode ? 1 : 0;
                    // listMode is set true exactly when itemType is 1, which is the grid layout.
                    presenter.listMode = itemType != 0;
                    DeepCleanPreviewFragment previewView = (DeepCleanPreviewFragment) presenter.view;
                    for (Object file : previewView.previewAdapter.getData()) {
                        ((JunkItem) file).itemType = itemType;
                    }
                    ((DeepCleanListBinding) previewView.binding).recyclerView.setLayoutManager(
                            itemType != 0 ? previewView.linearLayoutManager : previewView.layoutManager);
                    // A full refresh rebinds every row, so each row picks up its new itemType and
                    // the swapped layout manager.
                    previewView.previewAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public final void initData() {
        // The intent must carry "targetFile"; if it is missing, titleNode is null and reading its
        // category below throws.
        this.titleNode = getIntent().getParcelableExtra("targetFile");
        // Categories 0, 5, 1 and 2 pick the image, voice, audio and video title strings. Any other
        // category keeps the title text from the layout.
        switch (titleNode.category) {
            case 0:
                ((DeepCleanBinding) binding).toolbarTitle.setText(getString(R.string.sp_clean_wechat_deep_title_img));
                break;
            case 5:
                ((DeepCleanBinding) binding).toolbarTitle.setText(getString(R.string.sp_clean_wechat_deep_title_voice));
                break;
            case 1:
                ((DeepCleanBinding) binding).toolbarTitle.setText(getString(R.string.sp_clean_wechat_deep_title_audio));
                break;
            case 2:
                ((DeepCleanBinding) binding).toolbarTitle.setText(getString(R.string.sp_clean_wechat_deep_title_video));
                break;
        }
        DeepCleanSession session = (DeepCleanSession) presenter;
        // Tab titles are filled before the pager adapter and the tab mediator are created below.
        session.tabTitles.addAll(titleNode.keywords);
        DeepCleanActivity activity = (DeepCleanActivity) session.view;
        DeepCleanBinding activityBinding = (DeepCleanBinding) activity.binding;
        // -1 is ViewPager2's default offscreen limit.
        activityBinding.viewPager.setOffscreenPageLimit(-1);
        ((RecyclerView) activityBinding.viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        activityBinding.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        FragmentManager manager = activity.getSupportFragmentManager();
        // Stored for the tag lookups in onClick, onMenuItemClick and FileUpdateReceiver.
        activity.fragmentManager = manager;
        activityBinding.viewPager.setAdapter(new DeepCleanPagerAdapter(activity, manager, activity.getLifecycle()));
        new TabLayoutMediator(activityBinding.tabLayout, activityBinding.viewPager, new TabTitleBinder(activity)).attach();
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration from initViews.
        broadcastManager.unregisterReceiver(receiver);
        // A null presenter throws here, before super.onDestroy runs.
        Objects.requireNonNull((DeepCleanSession) presenter);
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Menu ids map to sort codes: 1 newest date, 2 oldest date, 3 size and 4 name. Any other
        // id gives -1, which matches no sort case, yet the list is still set back on the adapter
        // below.
        final int sort;
        switch (item.getItemId()) {
            case R.id.sort_date_old:
                sort = 2;
                break;
            case R.id.sort_date_new:
                sort = 1;
                break;
            case R.id.sort_size:
                sort = 3;
                break;
            case R.id.sort_name:
                sort = 4;
                break;
            default:
                sort = -1;
                break;
        }
        int currentItem = ((DeepCleanBinding) binding).viewPager.getCurrentItem();
        String tag = "f" + currentItem;
        DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            DeepCleanPresenter presenter = (DeepCleanPresenter) fragment.presenter;
            // Sorting happens in place on the adapter's own data list, which is then set again
            // through the presenter's view.
            List files = fragment.previewAdapter.getData();
            Objects.requireNonNull(presenter);
            // Lists with zero or one file are left untouched, and setList is not called for them.
            if (files.size() > 1) {
                switch (sort) {
                    case 1:
                        Collections.sort(files, DateNewestComparator.INSTANCE);
                        break;
                    case 2:
                        Collections.sort(files, DateOldestComparator.INSTANCE);
                        break;
                    case 3:
                        Collections.sort(files, SizeComparator.INSTANCE);
                        break;
                    case 4:
                        Collections.sort(files, NameComparator.INSTANCE);
                        break;
                }
                ((DeepCleanPreviewFragment) presenter.view).previewAdapter.setList(files);
            }
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    /**
     * Reloads the visible tab from the database when a "time_to_update_file" broadcast arrives,
     * using the same "f" plus position lookup as the toggle and sort paths.
     */
    public final class FileUpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("time_to_update_file")) {
                // If the sender omits the extras, countItem defaults to 10 and currentPage to 0.
                int countItem = intent.getIntExtra("countItem", 10);
                int currentPage = intent.getIntExtra("currentPage", 0);

                int currentItem = ((DeepCleanBinding) binding).viewPager.getCurrentItem();
                String tag = "f" + currentItem;
                DeepCleanPreviewFragment fragment = (DeepCleanPreviewFragment) fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    DeepCleanPresenter presenter = (DeepCleanPresenter) fragment.presenter;
                    String folderName = fragment.folderName;
                    int fileType = fragment.fileType;
                    // The file DAO is queried with the fragment's file type, its folder name and
                    // countItem, and the result is loaded into the presenter for that file type.
                    presenter.loadItems(fileType,
                            presenter.database.fileDao().queryFiles(fileType, folderName, countItem));
                    // The page offset from the broadcast is stored after the items are loaded.
                    presenter.pageOffset = currentPage;
                    BaseFragment previewView = (DeepCleanPreviewFragment) presenter.view;
                    // The UI update is posted to the main thread with the presenter's items, and
                    // only while the fragment is still added to its activity.
                    if (previewView.isAdded()) {
                        MainThreadPoster.post(new RunnableDispatcher(previewView, presenter.items, 8));
                    }
                }
            }
        }
    }

}
