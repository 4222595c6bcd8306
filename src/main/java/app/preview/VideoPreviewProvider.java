/*
 * Supplies the video page of the preview pager: view type 2 pairs with items whose type is 2, plus
 * the video layout; PlayPageRunnable attaches the player when that page is shown.
 */
package app.preview;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import app.model.JunkItem;

public final class VideoPreviewProvider extends BaseItemProvider<JunkItem> {
    @Override
    public final int getItemViewType() {
        return 2;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.preview_video_item;
    }

    @Override
    public final void convert(BaseViewHolder helper, JunkItem item) {

    }
}
