/*
 * Leaf node carrying one text line; it reports null, not an empty list, for sub-items.
 */
package app.clean.deep;

import java.util.List;

import node.PictureNode;

public final class DescriptionNode extends PictureNode {
    public String text;

    public DescriptionNode(String text) {
        this.text = text;
    }

    @Override
    public final List<PictureNode> getSubItems() {
        return null;
    }
}
