package node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * An expandable tree row (BaseNodeAdapter expand/collapse); children through getSubItems().
 */
public abstract class PictureGroup extends BaseExpandNode {
    public abstract List<PictureNode> getSubItems();

    @Override
    public List<BaseNode> getChildNode() {
        return (List) getSubItems();
    }
}
