/*
 * Header node for a tree list that holds a title, a subtitle and child nodes. getChildNode hands
 * back the same list reference the constructor received.
 */
package com.dralarix.zhihai.chaoji.ui.picture.node;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class RootTitleNode extends BaseNode implements Serializable {
    public String subtitle;
    public String title;
    public List<BaseNode> children;

    public RootTitleNode(String title,String subtitle,List<BaseNode> children) {
        this.title = title;
        this.subtitle = subtitle;
        this.children = children;
    }

    @Override
    public final List<BaseNode> getChildNode() {
        return this.children;
    }
}
