package app.model;

/** One page of the full-screen preview: a wechat_deep file. type: 0 image, 1 audio, 2 video. */
public class JunkItem {
    public String name;
    public String lastModified;
    public String path;
    public long size;
    public String absolutePath;
    public int type;
    public boolean selected;
    public int iconRes;
}
