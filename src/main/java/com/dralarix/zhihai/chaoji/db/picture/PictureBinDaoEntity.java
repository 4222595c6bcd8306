/*
 * Holds one picture record, meaning name, path, raw bytes, size and time plus a selection flag;
 * the five-argument constructor leaves id at 0.
 */
package com.dralarix.zhihai.chaoji.db.picture;

import java.io.Serializable;

public class PictureBinDaoEntity implements Serializable {
    public int id = 0;
    //图片名字
    public String fileName;
    //图片路径
    public String filePath;
    //图片byte
    public byte[] bytes;
    //图片大小
    public long fileSize;
    //是否被选中
    public boolean selected;
    public long time;

    public PictureBinDaoEntity() {
    }

    public PictureBinDaoEntity(String fileName, String filePath, byte[] bytes, long fileSize, long time) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.bytes = bytes;
        this.fileSize = fileSize;
        // selected has no matching column in picture_bin, so each new object starts unselected
        // here.
        this.selected = false;
        this.time = time;
    }
}
