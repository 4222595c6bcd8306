/*
 * Runs the duplicate-file screen. After the storage permissions are granted, it asks the shared
 * DuplicateManager for a scan, and ActivityScanCallback then fills duplicateFiles and builds the
 * list. setupRecyclerView creates a grid or list DuplicateAdapter according to isGridMode.
 * refreshSummary then loads duplicateFiles into the adapter and updates the group count and the
 * delete button from the presenter's selected-size total. Sorting reorders duplicateFiles in
 * place, and a result for request code 1 reloads the list from the manager.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import analytics.AnalyticsConstants;
import base.BaseActivity;
import androidx.viewbinding.ViewBinding;
import duplicate.handlers.DuplicateToolbarClickListener;
import databinding.DuplicateFileBinding;
import helper.PermissionCallback;
import helper.PermissionHelper;
import androidx.viewbinding.ViewBindings;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;
import app.click.MultiCallbackHandler;
import app.callback.CallbackDispatcher;
import app.util.FileUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuplicateFileActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    public static final int REQUEST_CODE;
    /**
     * Replaced on every setupRecyclerView call and null until the first one runs. refreshSummary
     * and onMenuItemClick both check for that null.
     */
    public DuplicateAdapter adapter;
    public boolean isGridMode = false;

    /**
     * Reassigned to the manager's list by the scan callback and by onActivityResult. Iterators of
     * a CopyOnWriteArrayList work on a snapshot, so iterating does not throw if the list changes
     * meanwhile.
     */
    public List<DuplicateFather> duplicateFiles = new CopyOnWriteArrayList<>();
    /**
     * Written by the permission callback and the scan callback, and read by setupRecyclerView and
     * onMenuItemClick. Being volatile makes each write visible to reads on other threads.
     */
    public volatile boolean isBusy = false;

    static {
        REQUEST_CODE = 0;
    }

    /**
     * Takes the base class's status-bar setup and switches the status-bar text and icons to dark.
     */
    @Override
    public final ImmersionBar initImmersionBar() {
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        return immersionBar;
    }

    // Binds the layout's views; throws if a required view is missing
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_duplicate_file, null, false);
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that exact view.
        int id = R.id.all_chose;
        AppCompatCheckBox allChose = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.all_chose);
        if (allChose != null) {
            id = R.id.btn_delete;
            AppCompatTextView btnDelete = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_delete);
            if (btnDelete != null) {
                id = R.id.duplicate_all_chose_layout;
                RelativeLayout duplicateAllChoseLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.duplicate_all_chose_layout);
                if (duplicateAllChoseLayout != null) {
                    id = R.id.duplicate_tip_know;
                    AppCompatTextView duplicateTipKnow = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.duplicate_tip_know);
                    if (duplicateTipKnow != null) {
                        id = R.id.duplicate_tip_layout;
                        RelativeLayout duplicateTipLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.duplicate_tip_layout);
                        if (duplicateTipLayout != null) {
                            id = R.id.duplicate_value;
                            AppCompatTextView duplicateValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.duplicate_value);
                            if (duplicateValue != null) {
                                id = R.id.empty_view;
                                FrameLayout emptyView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.empty_view);
                                if (emptyView != null) {
                                    id = R.id.go_back;
                                    AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
                                    if (goBack != null) {
                                        id = R.id.ic_grid;
                                        AppCompatImageView icGrid = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_grid);
                                        if (icGrid != null) {
                                            id = R.id.iv_search;
                                            // iv_search, iv_sort, layout_search,
                                            // special_clean_toolbar_title and toolbar are only
                                            // checked for presence; the binding does not keep
                                            // them.
                                            if (ViewBindings.findChildViewById(view, R.id.iv_search) != null) {
                                                id = R.id.iv_sort;
                                                if (ViewBindings.findChildViewById(view, R.id.iv_sort) != null) {
                                                    id = R.id.layout_list;
                                                    FrameLayout layoutList = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_list);
                                                    if (layoutList != null) {
                                                        id = R.id.layout_search;
                                                        if (ViewBindings.findChildViewById(view, R.id.layout_search) != null) {
                                                            id = R.id.layout_sort;
                                                            FrameLayout layoutSort = (FrameLayout) ViewBindings.findChildViewById(view,
                                                                    R.id.layout_sort);
                                                            if (layoutSort != null) {
                                                                id = R.id.recycler;
                                                                RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view,
                                                                        R.id.recycler);
                                                                if (recycler != null) {
                                                                    id = R.id.special_clean_toolbar_title;
                                                                    if (ViewBindings.findChildViewById(view,
                                                                            R.id.special_clean_toolbar_title) != null) {
                                                                        id = R.id.toolbar;
                                                                        if (ViewBindings.findChildViewById(view, R.id.toolbar)
                                                                                != null) {
                                                                            // Reached only when every lookup above succeeded.
                                                                            // The inflated root is cast to RelativeLayout.
                                                                            return new DuplicateFileBinding((RelativeLayout) view, allChose,
                                                                                    btnDelete, duplicateAllChoseLayout, duplicateTipKnow,
                                                                                    duplicateTipLayout, duplicateValue, emptyView, goBack,
                                                                                    icGrid, layoutList, layoutSort, recycler);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        // The presenter is later cast back to DuplicatePresenter by refreshSummary and
        // onMenuItemClick.
        return new DuplicatePresenter();
    }

    @Override
    public final void initData() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.addPermissions(AnalyticsConstants.storagePermissions);
        permissionHelper.request(new PermissionCallback() {
            @Override
            public final void onResult(boolean allGranted) {
                // The scan starts only when every requested permission is granted. onDenied does
                // nothing.
                if (allGranted) {
                    DuplicateFileActivity activity = DuplicateFileActivity.this;
                    ActivityScanCallback callback = new ActivityScanCallback(activity);
                    // Set before the scan starts so that sorting and list rebuilds are ignored
                    // until ActivityScanCallback clears the flag.
                    activity.isBusy = true;
                    DuplicateManager.InstanceHolder.INSTANCE.startScan(callback);
                }
            }

            @Override
            public final void onDenied() {
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager for the current isGridMode: a two-column grid
     * showing the list icon, or a vertical list showing the grid icon. It then attaches the click
     * handlers and fills the adapter. Does nothing while a scan is running.
     */
    public final void setupRecyclerView() {
        if (isBusy) return;

        ((DuplicateFileBinding) binding).duplicateAllChoseLayout.setVisibility(View.VISIBLE);

        if (isGridMode) {
            adapter = new DuplicateAdapter(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            ((DuplicateFileBinding) binding).recycler.setLayoutManager(gridLayoutManager);
            ((DuplicateFileBinding) binding).icGrid.setImageResource(R.mipmap.ic_list);
        } else {
            adapter = new DuplicateAdapter(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            ((DuplicateFileBinding) binding).recycler.setLayoutManager(linearLayoutManager);
            ((DuplicateFileBinding) binding).icGrid.setImageResource(R.mipmap.ic_grid);
        }

        // Handlers are attached to each new adapter, because switching modes replaces the adapter
        // along with its listeners.
        adapter.itemChoseListener = new MultiCallbackHandler(this, 4);
        adapter.setOnItemClickListener(new CallbackDispatcher(this, 8));
        ((DuplicateFileBinding) binding).recycler.setAdapter(adapter);
        // The adapter was created with no data, so refreshSummary is what loads duplicateFiles
        // into it.
        refreshSummary();
    }

    /**
     * Connects the back, select-all, list area, delete, tip and sort controls to handlers built
     * from this activity and an integer value. The delete label starts at 0B until something is
     * selected.
     */
    @Override
    public final void initView() {
        ((DuplicateFileBinding) binding).goBack.setOnClickListener(new DuplicateToolbarClickListener(this, 0));
        ((DuplicateFileBinding) binding).allChose.setOnClickListener(new ClickHandler(this, 7));
        ((DuplicateFileBinding) binding).layoutList.setOnClickListener(new app.ui.adapter.ClickDispatcher(this, 8));
        ((DuplicateFileBinding) binding).btnDelete.setText(getString(R.string.str_delete, "0B"));
        ((DuplicateFileBinding) binding).btnDelete.setOnClickListener(new ClickDispatcher(this, 8));
        ((DuplicateFileBinding) binding).duplicateTipKnow.setOnClickListener(new IndexedClickListener(this, 7));
        ((DuplicateFileBinding) binding).layoutSort.setOnClickListener(new DuplicateToolbarClickListener(this, 1));
    }

    /**
     * Returns early until setupRecyclerView has made an adapter. Otherwise it loads duplicateFiles
     * into the adapter and shows the group count. It then styles the delete button from the summed
     * totalSize of the selected groups. For example, selected groups of 1 MB and 3 MB give the
     * filled button labelled with the formatted 4 MB, while no selection gives the grey button
     * labelled 0B.
     */
    public final void refreshSummary() {
        if (adapter == null) return;

        adapter.setList(duplicateFiles);
        ((DuplicateFileBinding) binding).duplicateValue.setText(getString(R.string.str_duplicate_value, String.valueOf(duplicateFiles.size())));

        long selectedSize = ((DuplicatePresenter) presenter).getSelectedSize(duplicateFiles);
        if (selectedSize > 0) {
            ((DuplicateFileBinding) binding).btnDelete.setBackgroundResource(R.drawable.shape_ff646cf6_20);
            ((DuplicateFileBinding) binding).btnDelete.setTextColor(getResources().getColor(R.color.white));
            String[] split = FileUtils.formatFileSize(selectedSize);
            ((DuplicateFileBinding) binding).btnDelete.setText(getString(R.string.str_delete, split[0] + split[1]));
        } else {
            ((DuplicateFileBinding) binding).btnDelete.setBackgroundResource(R.drawable.shape_f8f8f8_20);
            ((DuplicateFileBinding) binding).btnDelete.setTextColor(getResources().getColor(R.color.black0));
            ((DuplicateFileBinding) binding).btnDelete.setText(getString(R.string.str_delete, "0B"));
        }
    }

    /**
     * Maps sort_date_new, sort_date_old, sort_size and sort_name to presenter types 1 to 4 and
     * sorts duplicateFiles in place. Any other item only re-sets the adapter data. Ignored while
     * busy, and returns false in every case.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (isBusy) return false;
        switch (item.getItemId()) {
            case R.id.sort_date_new:
                ((DuplicatePresenter) presenter).sortDuplicates(duplicateFiles, 1);
                break;
            case R.id.sort_date_old:
                ((DuplicatePresenter) presenter).sortDuplicates(duplicateFiles, 2);
                break;
            case R.id.sort_size:
                ((DuplicatePresenter) presenter).sortDuplicates(duplicateFiles, 3);
                break;
            case R.id.sort_name:
                ((DuplicatePresenter) presenter).sortDuplicates(duplicateFiles, 4);
                break;
            default:
                break;
        }
        // The null check covers a sort chosen before any scan result has built the adapter.
        if (adapter != null) adapter.setList(duplicateFiles);
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and only when an Intent came back. The manager's current
        // list replaces duplicateFiles, so changes made by the other screen show up here.
        if (1 == requestCode) {
            if (data == null) return;
            duplicateFiles = DuplicateManager.InstanceHolder.INSTANCE.duplicateFathers;
            refreshSummary();
        }

    }
}
