/*
 * Binds image pages of the preview pager: view type 0 pairs with items whose type is 0, and each
 * page loads the item's absolute file path into the preview image view through Glide.
 */
package app.preview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import app.model.JunkItem;

public final class ImagePreviewProvider extends BaseItemProvider<JunkItem> {

    @Override
    public final int getItemViewType() {
        return 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.preview_img_item;
    }

    @Override
    public final void convert(BaseViewHolder holder, JunkItem item) {
        // ALL keeps both the source file and the fitted result in the disk cache; dontAnimate
        // shows the image without a fade.
        Glide.with(getContext())
            .load(item.absolutePath)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .dontAnimate()
            .into((ImageView) holder.getView(R.id.preview_img));
    }
}
