/*
 * Pager adapter that picks a page provider for each item. getItemType returns the item's type
 * field, which must equal a registered provider's view type (0 image, 1 audio, 2 video). Because
 * the adapter implements LoadMoreModule, the library attaches the BaseLoadMoreModule that
 * addLoadMoreModule builds.
 */
package app.preview;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.model.JunkItem;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public final class PreviewMultiAdapter extends BaseProviderMultiAdapter<JunkItem> implements LoadMoreModule {

    public PreviewMultiAdapter() {
        addItemProvider(new VideoPreviewProvider());
        addItemProvider(new ImagePreviewProvider());
        addItemProvider(new AudioPreviewProvider());
    }

    @Override
    public final int getItemType(List<? extends JunkItem> data, int position) {
        return data.get(position).type;
    }

    @Override
    public final BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
