/*
 * Adapter for the deep-clean list: getItemType maps each node class to a view-type number, and the
 * constructor registers the providers that render those types.
 */
package app.clean.deep;

import com.dralarix.zhihai.chaoji.ui.special.deep.PreviewNode;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import java.util.List;

import node.PictureNode;
import providers.SpanProvider;

public final class DeepCleanAdapter extends com.chad.library.adapter.base.BaseNodeAdapter {
    public DeepCleanAdapter() {
        // 注册各类型对应的 provider
        this.addFullSpanNodeProvider(new SpanProvider(2));
        this.addNodeProvider(new PreviewNodeProvider());
        this.addFullSpanNodeProvider(new SpanProvider(1));
    }

    /**
     * PreviewNode must map to 1, the type PreviewNodeProvider declares, or its items find no
     * provider; a node of any other class yields -1.
     */
    @Override
    public final int getItemType(List<? extends com.chad.library.adapter.base.entity.node.BaseNode> data, int position) {
        com.chad.library.adapter.base.entity.node.BaseNode node = data.get(position);
        if (node instanceof TitleNode) {
            return 0;
        } else if (node instanceof PreviewNode) {
            return 1;
        } else if (node instanceof DescriptionNode) {
            return 2;
        }
        return -1;
    }
}
