/*
 * Binds the full-width rows of the WeChat overview grid. The role given to the constructor picks
 * both the view type and the layout, while convert picks the fields by the node's class. A
 * TitleNode gets its title, subtitle and formatted total size, and a DescriptionNode gets its
 * text.
 */
package providers;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralarix.zhihai.chaoji.R;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import app.clean.deep.DescriptionNode;

/**
 * Full-width rows of the WeChat overview grid: role 2 = a category title (item type 0), role 1 =
 * the description line under the previews (item type 2, the "open" button).
 */
public final class SpanProvider extends BaseNodeProvider {
    private final int role;

    public SpanProvider(int role) {
        this.role = role;
    }

    @Override
    public int getItemViewType() {
        // Any role other than 2 maps to view type 2 and the description layout.
        return role == 2 ? 0 : 2;
    }

    @Override
    public int getLayoutId() {
        return role == 2 ? R.layout.item_sp_clean_deep_title_layout : R.layout.item_sp_clean_deep_des_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        if (item instanceof TitleNode) {
            TitleNode t = (TitleNode) item;
            helper.setText(R.id.deep_title, t.title);
            helper.setText(R.id.deep_title_des, t.subtitle);
            // The total size is shown as text, so 1536 bytes reads "1.50KB".
            helper.setText(R.id.deep_title_size, util.ViewFinder.formatSize(t.totalSize));
        } else if (item instanceof DescriptionNode) {
            helper.setText(R.id.deep_bottom_des, ((DescriptionNode) item).text);
        }
    }
}
