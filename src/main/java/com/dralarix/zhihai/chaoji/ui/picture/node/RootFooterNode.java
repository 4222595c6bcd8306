/*
 * Leaf node for a tree list that holds one footer string. getChildNode returns null, so it has no
 * children.
 */
package com.dralarix.zhihai.chaoji.ui.picture.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class RootFooterNode extends BaseNode implements Serializable {
    public String footerText;

    public RootFooterNode(String footerText) {
        this.footerText = footerText;
    }

    @Override
    public final List<BaseNode> getChildNode() {
        return null;
    }
}
