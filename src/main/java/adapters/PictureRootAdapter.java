/*
 * Node adapter that maps every node to one of three view types by its class, and registers one
 * provider per type to inflate and bind that row. Title and footer providers are registered as
 * full-span, so in a grid they fill a whole row while preview cells share rows. getItemType sends
 * every node that is neither a title nor a footer to the preview provider, which casts it to
 * SecondPreviewNode.
 */
package adapters;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootFooterNode;
import com.dralarix.zhihai.chaoji.ui.picture.node.RootTitleNode;
import com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode;

import java.util.List;

/** Album overview: a title row per album, up to five preview cells, and a footer that opens the album. */
public final class PictureRootAdapter extends BaseNodeAdapter {
    /**
     * These values must equal what each provider returns from getItemViewType, or getItemType
     * would point at no provider.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_PREVIEW = 1;
    public static final int TYPE_FOOTER = 2;

    public PictureRootAdapter() {
        super(null);
        // Full-span registration makes the title and footer stretch across every grid column;
        // preview cells use the normal single-column span.
        addFullSpanNodeProvider(new TitleProvider());
        addNodeProvider(new PreviewProvider());
        addFullSpanNodeProvider(new FooterProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof RootTitleNode) {
            return TYPE_TITLE;
        }
        // Any other node class falls through to TYPE_PREVIEW, so such nodes must be
        // SecondPreviewNode or the preview cast fails.
        return node instanceof RootFooterNode ? TYPE_FOOTER : TYPE_PREVIEW;
    }

    static final class TitleProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_TITLE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.picture_root_title_item;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode item) {
            RootTitleNode node = (RootTitleNode) item;
            holder.setText(R.id.tv_title, node.title);
            holder.setText(R.id.tv_size, node.subtitle);
        }
    }

    static final class PreviewProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_PREVIEW;
        }

        @Override
        public int getLayoutId() {
            return R.layout.picture_preview_item;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode item) {
            SecondPreviewNode node = (SecondPreviewNode) item;
            // Padding cells have no file and stay blank.
            if (node.file != null) {
                // Glide loads the file itself, center-cropped to fill the square cell.
                Glide.with(getContext()).load(node.file).centerCrop().into((android.widget.ImageView) holder.getView(R.id.img_preview));
            } else {
                // Clearing the image is needed because a recycled holder would otherwise keep
                // another album's picture.
                holder.setImageDrawable(R.id.img_preview, null);
            }
        }
    }

    static final class FooterProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_FOOTER;
        }

        @Override
        public int getLayoutId() {
            return R.layout.picture_root_footer_item;
        }

        /**
         * Binds nothing: the footer's layout is static, and its click is handled outside this
         * provider.
         */
        @Override
        public void convert(BaseViewHolder holder, BaseNode item) {
        }
    }
}
