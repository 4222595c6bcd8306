package app.voice;

import java.util.ArrayList;
import java.util.List;

import node.PictureNode;

/** The voice files of one day; checking the group checks all of them. */
public final class VoiceGroup extends PictureNode {
    public String title;
    public boolean selected;
    public ArrayList<VoiceItem> children = new ArrayList<>();

    @Override
    public List<PictureNode> getSubItems() {
        return (List) children;
    }
}
