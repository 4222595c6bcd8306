/*
 * Leaf node for one junk file with path, size, title, type and a checked flag that defaults to
 * true; it has no sub-items.
 */
package junk;

import java.util.ArrayList;
import java.util.List;

import node.PictureNode;

public final class JunkItem extends PictureNode {
    public String path;
    public long size;
    public String title;
    public int type;
    public boolean checked = true;
    public boolean expanded = false;
    public final ArrayList<String> children = new ArrayList<>();
    @Override
    public final List<PictureNode> getSubItems() {
        return null;
    }
}
