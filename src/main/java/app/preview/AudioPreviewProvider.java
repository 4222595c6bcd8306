/*
 * Supplies the audio page of the preview pager: view type 1, which PreviewMultiAdapter pairs with
 * items whose type is 1, and the audio item layout; PlayPageRunnable attaches the player when that
 * page is shown.
 */
package app.preview;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import app.model.JunkItem;

public final class AudioPreviewProvider extends BaseItemProvider<JunkItem> {

    @Override
    public final int getItemViewType() {
        return 1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.preview_audio_item;
    }

    @Override
    public final void convert(BaseViewHolder helper, JunkItem item) {

    }
}
