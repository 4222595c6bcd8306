package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Creates the {@link LoadMoreHelper} for an adapter.
 */
public interface LoadMoreHelperFactory {
    /**
     * Builds a LoadMoreHelper bound to the given adapter.
     */
    LoadMoreHelper create(BaseQuickAdapter<?, ?> adapter);
}
