/*
 * Serializable record for one file in a duplicate set, holding its path, size, MD5, file handle
 * and selection flag; toString prints only the path and size.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate.data;

import java.io.File;
import java.io.Serializable;

public class DuplicateChild implements Serializable, Cloneable {

    /**
     * 重复文件的路经
     */
    public String path;

    /**
     * 重复文件的大小
     */
    public long fileSize;

    /**
     * 重复文件的 MD5
     */
    public String md5;

    /**
     * 重复文件
     */
    public File file;

    public boolean selected;

    @Override
    public final String toString() {
        return "path = " + path + " fileSize = " + fileSize;
    }


}
