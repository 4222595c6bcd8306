/*
 * Binds preview nodes into the preview item layout. Placeholders get a fixed drawable plus their
 * name and size. Real items get an image chosen by category, a play icon for videos, and, on the
 * last item, a mask showing "+" and the total count.
 */
package app.clean.deep;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.PreviewNode;

public final class PreviewNodeProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {
    @Override
    public final int getItemViewType() {
        // Must equal the number DeepCleanAdapter.getItemType returns for PreviewNode, since that
        // is how the adapter picks this provider.
        return 1;
    }

    @Override
    public final int getLayoutId() {
        // 预览项布局
        return R.layout.item_sp_clean_deep_preview_layout;
    }

    @Override
    public final void convert(BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
        // The cast relies on the adapter sending only PreviewNode items to this view type;
        // anything else throws ClassCastException.
        PreviewNode item = (PreviewNode) data;

        // Placeholders return early, so the category image below is never set for them; the video
        // icon is hidden in their branch.
        if (item.isPlaceholder) {
            // ✅ 占位图：用资源里现成的占位图
            helper.setImageResource(R.id.deep_item_preview_img, R.drawable.shape_white_empty);
            helper.setText(R.id.deep_item_preview_title, item.name);
            helper.setText(R.id.deep_item_preview_size, item.size);
            // 占位卡片不显示 mask
            helper.setVisible(R.id.deep_item_end_mask, false);
            helper.setVisible(R.id.deep_item_ic_video, false);
            return;
        }

        helper.setText(R.id.deep_item_preview_title, item.name);
        helper.setText(R.id.deep_item_preview_size, item.size);
        AppCompatImageView iv = helper.getView(R.id.deep_item_preview_img);
        // Categories 0 and 2 load item.path through Glide with full disk caching and no fade; 1
        // and 5 use a fixed icon, grey when the item is the last preview; any other category sets
        // no image.
        switch (item.category) {
            case 0:
                Glide.with(getContext())
                        .load(item.path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(iv);
                break;
            case 2:
                Glide.with(getContext())
                        .load(item.path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(iv);
                break;
            case 1:
                // 用音频占位图，避免空图
                int audioRes = item.isLast
                        ? R.mipmap.ic_audio_gray
                        : R.mipmap.ic_audio;
                iv.setImageResource(audioRes);
                break;
            case 5:
                // 用语音占位图
                int voiceRes = item.isLast
                        ? R.mipmap.ic_voice_gray
                        : R.mipmap.ic_voice;
                iv.setImageResource(voiceRes);
                break;
        }
        // 视频显示播放图标
        helper.setVisible(R.id.deep_item_ic_video,
                item.category == 2);

        // 处理“更多”蒙层
        if (item.isLast) {
            helper.setVisible(R.id.deep_item_end_mask, true);
            // The mask text is "+" followed by totalCount, e.g. totalCount 37 shows "+37".
            helper.setText(R.id.deep_item_end_mask, "+" + item.totalCount);
        } else {
            // Hiding it explicitly matters because views are recycled and may come from a last
            // item that showed the mask.
            helper.setVisible(R.id.deep_item_end_mask, false);
        }
    }
}
