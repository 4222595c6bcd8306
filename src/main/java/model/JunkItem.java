package model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One file row of a deep-clean page. itemType: 0 grid cell, 1 list row. */
public class JunkItem implements MultiItemEntity {
    public long id;
    public String name;
    public String date;
    public String path;
    public String absolutePath;
    public long size;
    public int fileType;
    public int iconRes;
    public int itemType;
    public boolean checked;

    @Override
    public int getItemType() {
        return itemType;
    }
}
