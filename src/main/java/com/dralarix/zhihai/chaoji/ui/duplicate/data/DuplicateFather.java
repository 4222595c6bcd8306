/*
 * Groups duplicate files that share one MD5, with a total size, selection flag, path and name; the
 * constructor creates an empty copy-on-write child list, so toString can always print it.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate.data;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class DuplicateFather implements Serializable, Cloneable {

    public String md5;
    public long totalSize;
    public boolean selected;
    public String path;
    public String name;

    public CopyOnWriteArrayList<DuplicateChild> childList;

    public DuplicateFather() {
        this.childList = new CopyOnWriteArrayList<>();
    }

    @Override
    public final String toString() {
        return "DuplicateFather{" + "md5='" + md5 + '\'' + ", childList=" + childList + '}';
    }
}
