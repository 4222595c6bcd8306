package node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A tree row for BaseNodeAdapter. Subclasses hand their children out through getSubItems();
 * null or an empty list means a leaf.
 */
public abstract class PictureNode extends BaseNode {
    public abstract List<PictureNode> getSubItems();

    @Override
    public List<BaseNode> getChildNode() {
        return (List) getSubItems();
    }
}
