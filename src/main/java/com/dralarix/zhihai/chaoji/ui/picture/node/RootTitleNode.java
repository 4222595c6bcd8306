package com.dralarix.zhihai.chaoji.ui.picture.node;

import c4.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Title row. a() returns the children list exactly as it was passed in, so later changes to that
 * list show through.
 */
public class RootTitleNode extends b_2 implements Serializable {
    public String subtitle;
    public String title;
    public List<b_2> children;

    public RootTitleNode(String title,String subtitle,List<b_2> children) {
        this.title = title;
        this.subtitle = subtitle;
        this.children = children;
    }

    @Override
    public final List<b_2> a() {
        return this.children;
    }
}
