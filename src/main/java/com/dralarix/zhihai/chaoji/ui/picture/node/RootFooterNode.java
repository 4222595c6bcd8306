package com.dralarix.zhihai.chaoji.ui.picture.node;

import c4.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Footer row holding one line of text. a() returns null, so it has no children.
 */
public class RootFooterNode extends b_2 implements Serializable {
    public String footerText;

    public RootFooterNode(String footerText) {
        this.footerText = footerText;
    }

    @Override
    public final List<b_2> a() {
        return null;
    }
}
