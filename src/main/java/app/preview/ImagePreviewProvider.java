package app.preview;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;

import app.model.JunkItem;

public final class ImagePreviewProvider extends BaseItemProvider<JunkItem> {

    @Override
    public final int getItemViewType() {
        // Type 0 is the image slot, and getItemType returns JunkItem.type, so image items must
        // carry 0.
        return 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.preview_img_item;
    }

    @Override
    public final void convert(BaseViewHolder holder, JunkItem item) {
        // The image comes from item.absolutePath and is shown in this holder's preview_img view.
        com.bumptech.glide.request.a_2 options = com.bumptech.glide.b_2
            .e(getContext())
            .o(item.absolutePath)
            .f(com.bumptech.glide.load.engine.j_2.a);
        com.bumptech.glide.request.a_2 fitted = options.s(DownsampleStrategy.a, new n_2());
        fitted.y = true;
        ((com.bumptech.glide.f_2) fitted)
            .F()
            .C((ImageView) holder.getView(R.id.preview_img));
    }
}
