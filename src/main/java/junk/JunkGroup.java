/*
 * Collapsible tree node for one junk category, holding its icon and title resources, total size,
 * checked flag and JunkItem children; each group starts collapsed.
 */
package junk;

import java.util.ArrayList;
import java.util.List;

import node.PictureGroup;
import node.PictureNode;

public final class JunkGroup extends PictureGroup {
    public Integer iconRes;
    public Integer titleRes;
    public int index;
    public long size;
    public boolean checked;
    public final ArrayList<JunkItem> children = new ArrayList<>();
    public JunkGroup() {
        setExpanded(false);
    }
    @Override
    public final List<PictureNode> getSubItems() {
        return (List) children;
    }
}
