package app.clean.deep;

import com.dralarix.zhihai.chaoji.ui.special.deep.PreviewNode;
import com.dralarix.zhihai.chaoji.ui.special.deep.TitleNode;

import java.util.List;

import node.PictureNode;
import providers.SpanProvider;

public final class DeepCleanAdapter extends com.chad.library.adapter.base.b_2 {
    public DeepCleanAdapter() {
        // 注册各类型对应的 provider
        this.V(new SpanProvider(2));
        // The item type each provider serves must match the values returned by T.
        this.R(new PreviewNodeProvider());
        this.V(new SpanProvider(1));
    }

    /**
     * TitleNode maps to 0, PreviewNode to 1 and DescriptionNode to 2. Any other node gives -1.
     */
    @Override
    public final int T(List<? extends PictureNode> data, int position) {
        PictureNode node = data.get(position);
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
