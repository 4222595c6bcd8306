/*
 * Tracks the load-more footer state of a BaseQuickAdapter and decides when to ask the
 * OnLoadMoreListener for more data. preloadIfNeeded takes an item position and calls
 * requestLoadMore only if canLoadMore passes, the position is near the end, the status is Complete
 * and canAutoLoad is set. requestLoadMore sets the status to Loading and reaches the listener.
 * loadMoreComplete, loadMoreEnd and retryLoadMore change the status and refresh the footer row at
 * getDataCount. setLoadMoreView comes first, since canLoadMore stays false until a listener is
 * set.
 */
package app.ui.adapter;

import android.view.View;

import app.callback.PendingTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.TaskRunnable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

/**
 * Load-more helper for a BaseQuickAdapter.
 */

public final class LoadMoreHelper {

    /**
     * Starts as Complete. Only Complete lets preloadIfNeeded fire, and only Loading makes
     * retryLoadMore do nothing.
     */
    public LoadMoreStatus status;
    public boolean loadMoreEnabled;
    /**
     * Cleared by loadMoreEnd. canLoadMore refuses only when the status is End while this is still
     * true.
     */
    public boolean hasMore;
    public final BaseQuickAdapter<?, ?> adapter;
    /**
     * While this is null, canLoadMore returns false, so no load, footer update or preload happens.
     */
    public OnLoadMoreListener loadMoreView;

    /**
     * Whether reaching the end of the list may trigger loading more.
     */
    public boolean canAutoLoad;


    public LoadMoreHelper(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.adapter = baseQuickAdapter;
        canAutoLoad = true;
        status = LoadMoreStatus.Complete;
        dispatcher = LoadMoreModuleConfig.getDefLoadMoreView();
        preloadEnabled = true;
        layoutReady = true;
        preloadOffset = 1;
    }

    /**
     * Returns at once while layoutReady is true, as the constructor sets it. Otherwise auto-load
     * is switched off and a check is posted 50 ms later, but only for linear or staggered layouts.
     * With any other layout manager, auto-load stays off.
     */
    public void postLayoutCheck() {
        if (layoutReady) {
            return;
        }
        canAutoLoad = false;
        RecyclerView recyclerView = adapter.getRecyclerViewOrNull();
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            recyclerView.postDelayed(new TaskRunnable(this, layoutManager, 1), 50L);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            recyclerView.postDelayed(new RunnableDispatcher(layoutManager, this, 0), 50L);
        }
    }

    public BaseLoadMoreView dispatcher;
    public boolean preloadEnabled;
    public boolean layoutReady;
    public int preloadOffset;

    public int getDataCount() {
        // Position of the footer row: 10 data items put it at 10, and it is -1 while the adapter
        // shows its empty view.
        return adapter.hasEmptyView() ? -1 : adapter.getData().size();
    }

    public boolean canLoadMore() {
        if (loadMoreView == null) {
            return false;
        }
        if (!loadMoreEnabled) {
            return false;
        }
        if (status == LoadMoreStatus.End && hasMore) {
            return false;
        }
        // An empty list never loads more, even with a listener set and loading enabled.
        return !adapter.getData().isEmpty();
    }

    public void requestLoadMore() {
        status = LoadMoreStatus.Loading;
        View target = adapter.getRecyclerViewOrNull();
        if (target != null) {
            // With a RecyclerView attached, the work is posted as a task instead of calling the
            // listener directly. Without one, the listener is called at once.
            target.post(new PendingTask(this, 5));
        } else if (loadMoreView != null) {
            loadMoreView.onLoadMore();
        }
    }

    public void preloadIfNeeded(int position) {
        if (!preloadEnabled) {
            return;
        }
        if (!canLoadMore()) {
            return;
        }
        // Example: with 21 items and offset 1, only positions 20 and up pass this check.
        if (position < adapter.getItemCount() - preloadOffset) {
            return;
        }
        if (status != LoadMoreStatus.Complete) {
            return;
        }
        if (status == LoadMoreStatus.Loading) {
            return;
        }
        if (!canAutoLoad) {
            return;
        }


        requestLoadMore();
    }

    public void loadMoreComplete() {
        if (!canLoadMore()) {
            return;
        }

        status = LoadMoreStatus.Complete;
        adapter.notifyItemChanged(getDataCount());
        // Each completed page runs the layout check again, which may switch auto-load off.
        postLayoutCheck();
    }

    public void loadMoreEnd() {
        if (canLoadMore()) {
            hasMore = false;
            status = LoadMoreStatus.End;
            adapter.notifyItemChanged(getDataCount());
        }
    }

    public void retryLoadMore() {

        // A retry that arrives while a load is running is ignored.
        if (status == LoadMoreStatus.Loading) {
            return;
        }

        status = LoadMoreStatus.Loading;
        adapter.notifyItemChanged(getDataCount());
        requestLoadMore();
    }

    public void setLoadMoreView(OnLoadMoreListener p0) {
        loadMoreView = p0;
        enableLoadMore();
    }

    public void enableLoadMore() {
        // The value before and after the change is compared, so the footer is inserted only when
        // loading first becomes possible. In that case the status is reset to Complete.
        boolean oldEnable = canLoadMore();
        loadMoreEnabled = true;
        boolean newEnable = canLoadMore();
        if (oldEnable) {
            if (!newEnable) {
                adapter.notifyItemRemoved(getDataCount());
            }
        } else {
            if (newEnable) {
                status = LoadMoreStatus.Complete;
                adapter.notifyItemInserted(getDataCount());

            }
        }
    }
}
