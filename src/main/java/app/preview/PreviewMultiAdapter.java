package app.preview;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.pro.a0_2;

import app.model.JunkItem;
import app.ui.adapter.LoadMoreHelper;
import app.ui.adapter.LoadMoreHelperFactory;

import java.util.List;

public final class PreviewMultiAdapter extends BaseProviderMultiAdapter<JunkItem> implements LoadMoreHelperFactory {

    /**
     * Creates the three preview providers, one for each view type.
     */
    public PreviewMultiAdapter() {
        R(new VideoPreviewProvider());
        R(new ImagePreviewProvider());
        R(new AudioPreviewProvider());
    }

    @Override
    public final int getItemType(List<? extends JunkItem> data, int position) {
        // The item's type field picks the provider: 0 is image, 1 is audio and 2 is video.
        return data.get(position).type;
    }

    @Override
    public final LoadMoreHelper create(BaseQuickAdapter baseQuickAdapter) {
        return a0_2.a(baseQuickAdapter);
    }
}
