/*
 * Full-screen pager that shows one file per page for a folder and file type passed in the intent,
 * with a load-more footer after the last item. initView reads the extras, builds the adapter and
 * registers the pager callbacks. initData relies on those fields to query the view model, fill the
 * adapter and jump to the tapped item. Selecting a page posts a delayed play task, and starting a
 * drag releases the shared player. Going back broadcasts the remaining item count and the page to
 * the list screen.
 */
package com.dralarix.zhihai.chaoji.ui.preview;

import androidx.viewbinding.ViewBinding;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.dralarix.zhihai.chaoji.R;

import base.BaseActivity;
import app.ui.binding.PreviewBinding;
import app.callback.ClickHandler;
import app.ui.adapter.ClickDispatcher;
import app.dialog.ClickListener;
import androidx.viewbinding.ViewBindings;
import thread.MainThreadPoster;
import app.model.JunkItem;
import app.listeners.IndexedClickListener;
import mvp.BasePresenter;
import app.preview.LoadMoreViewProvider;
import app.preview.PlayPageRunnable;
import app.preview.PlayerHolder;
import app.preview.PreviewMultiAdapter;
import app.preview.PreviewView;
import app.preview.PreviewViewModel;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreviewAllActivity extends BaseActivity implements PreviewView {

    /**
     * Item on the most recently selected data page; it is set only in onPageSelected, so it stays
     * null until a data page is selected.
     */
    public JunkItem currentNode;

    /**
     * Index of the tapped item from the intent, or -1 when the extra is absent; initData finishes
     * the activity when this is not below the loaded list size.
     */
    public int position;

    /**
     * Starting page from the intent, copied into the view model's pageCount in initView.
     */
    public int page;

    public int adapterDataCount;

    public int fileType;

    public String folderName;

    public PreviewMultiAdapter adapter;

    @Override
    public final BasePresenter createPresenter() {
        return new PreviewViewModel(this);
    }

    @Override
    public final void onBackPressed() {
        PreviewViewModel viewModel = (PreviewViewModel) presenter;
        int count = adapter.getData().size(); // the rows, not the load-more footer
        // tell the list page the remaining item count and the current page
        Intent intent = new Intent("time_to_update_file");
        // currentPage is the view model's pageCount, which initView seeds from the page extra.
        intent.putExtra("countItem", count);
        intent.putExtra("currentPage", viewModel.pageCount);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required child is looked up in turn, and i is set to that ID first so the exception
        // names the first view that is missing; the toolbar is only checked, not kept. If
        // preview_file_name were absent, i would hold that ID and the message would name it.
        View view = getLayoutInflater().inflate(R.layout.preview_for_all_layout, null, false);
        int i = R.id.go_back;
        AppCompatImageView goBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.go_back);
        if (goBack != null) {
            i = R.id.preview_count_index;
            AppCompatTextView countIndex = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.preview_count_index);
            if (countIndex != null) {
                i = R.id.preview_current_index;
                AppCompatTextView currentIndex = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.preview_current_index);
                if (currentIndex != null) {
                    i = R.id.preview_delete;
                    AppCompatTextView delete = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.preview_delete);
                    if (delete != null) {
                        i = R.id.preview_file_name;
                        AppCompatTextView fileName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.preview_file_name);
                        if (fileName != null) {
                            i = R.id.preview_select_checkbox;
                            AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.preview_select_checkbox);
                            if (checkbox != null) {
                                i = R.id.preview_vp;
                                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.preview_vp);
                                if (pager != null) {
                                    i = R.id.toolbar;
                                    if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                        return new PreviewBinding((LinearLayout) view, goBack, countIndex, currentIndex,
                                                delete, fileName, checkbox, pager);
                                    }
                                }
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
        ImmersionBar immersionBar = super.initImmersionBar();
        immersionBar.statusBarDarkFont(true);
        return immersionBar;
    }

    @Override
    public final void initData() {
        PreviewViewModel viewModel = (PreviewViewModel) presenter;
        // Needs initView to have run, because adapter, fileType and folderName are set there; the
        // query result goes into loadItems, and the view model's items list is what gets shown.
        viewModel.loadItems(viewModel.database.fileDao().queryFiles(fileType, folderName, adapterDataCount), fileType);
        CopyOnWriteArrayList list = viewModel.items;
        PreviewAllActivity activity = (PreviewAllActivity) viewModel.activity;
        // The counter is one-based: with position 2 the pager opens on the third item without
        // animation, and currentIndex reads 3.
        activity.adapter.setList(list);
        // jump to the tapped item, or close when it no longer exists
        if (activity.position < list.size()) {
            ((PreviewBinding) activity.binding).pager.setCurrentItem(activity.position, false);
            ((PreviewBinding) activity.binding).checkbox.setChecked(((JunkItem) list.get(activity.position)).selected);
            ((PreviewBinding) activity.binding).fileName.setText(((JunkItem) list.get(activity.position)).name);
            ((PreviewBinding) activity.binding).currentIndex.setText(String.valueOf(activity.position + 1));
        } else {
            // finish() does not end this method, so refreshCount below still runs.
            activity.finish();
        }
        ((PreviewViewModel) presenter).refreshCount(folderName, fileType);
    }

    @Override
    public final void initView() {
        // fileType and position fall back to -1 when absent, while page and adapterDataCount fall
        // back to 0.
        folderName = getIntent().getStringExtra("folderName");
        fileType = getIntent().getIntExtra("fileType", -1);
        position = getIntent().getIntExtra("position", -1);
        page = getIntent().getIntExtra("page", 0);
        adapterDataCount = getIntent().getIntExtra("adapterDataCount", 0);
        ((PreviewViewModel) presenter).pageCount = page;
        ((PreviewBinding) binding).goBack.setOnClickListener(new ClickListener(this, 15));
        ((PreviewBinding) binding).delete.setOnClickListener(new IndexedClickListener(this, 15));
        ((PreviewBinding) binding).checkbox.setOnClickListener(new ClickDispatcher(this, 11));

        // The adapter must exist before initData fills it and before the pager callbacks read its
        // data size.
        adapter = new PreviewMultiAdapter();
        ((PreviewBinding) binding).pager.setAdapter(adapter);
        // ViewPager2's first child is its internal RecyclerView; requireNonNull fails fast if it
        // has no layout manager, and turning prefetch off stops neighbouring pages from being
        // bound ahead of a scroll.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((PreviewBinding) binding).pager.getChildAt(0)).getLayoutManager();
        Objects.requireNonNull(layoutManager);
        layoutManager.setItemPrefetchEnabled(false);
        ((PreviewBinding) binding).pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The load-more footer is an extra page after the data, which is why the callbacks compare
        // positions with getData().size().
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreViewProvider());
        adapter.getLoadMoreModule().setOnLoadMoreListener(new ClickHandler(this, 11));
        // register the page change callback
        ((PreviewBinding) binding).pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // With 5 items the footer sits at index 5, so scrolling onto it animates back to index
            // 4; the position > 0 check keeps an empty list from targeting -1.
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // When the scrolled position reaches the load-more footer, the pager animates
                // back to the last data item.
                if (position > 0 && position == adapter.getData().size()) {
                    ((PreviewBinding) binding).pager.setCurrentItem(position - 1, true);
                }
            }

            // page selected
            @Override
            public final void onPageSelected(int position) {
                // Skips the footer page and an empty list; for a data page it records the item and
                // posts PlayPageRunnable with a 300 ms delay.
                if (adapter != null && adapter.getData().size() >= 1 && position < adapter.getData().size()) {
                    currentNode = adapter.getItem(position);
                    MainThreadPoster.postDelayed(new PlayPageRunnable(PreviewAllActivity.this, position), 300L);
                }
            }

            // scroll state changed: release the player once the user starts dragging
            @Override
            public final void onPageScrollStateChanged(int state) {
                // When a drag starts, the shared player is released and its reference cleared so a
                // later drag does not release it again; the player view reference is dropped too.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    PlayerHolder holder = PlayerHolder.getInstance();
                    com.google.android.exoplayer2.SimpleExoPlayer player = holder.player;
                    if (player != null) {
                        player.release();
                        holder.player = null;
                    }
                    if (holder.playerView != null) {
                        holder.playerView = null;
                    }
                }
            }        });
    }

}
