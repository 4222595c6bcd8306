/*
 * Supplies the footer view for the adapter's load-more module. The root comes from the load-more
 * layout, and the loading, failed, complete and end states all resolve to the same child view, so
 * no state gets a separate look.
 */
package app.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class LoadMoreViewProvider extends BaseLoadMoreView {

    @Override
    public final View getLoadingView(BaseViewHolder helper) {
        return helper.findView(R.id.load_more_view);
    }

    @Override
    public final View getLoadFailView(BaseViewHolder helper) {
        return helper.findView(R.id.load_more_view);
    }

    @Override
    public final View getLoadComplete(BaseViewHolder helper) {
        return helper.findView(R.id.load_more_view);
    }

    @Override
    public final View getLoadEndView(BaseViewHolder helper) {
        return helper.findView(R.id.load_more_view);
    }

    @Override
    public final View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter attaches the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load_more, parent, false);
    }
}
