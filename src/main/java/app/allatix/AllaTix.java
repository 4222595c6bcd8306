/*
 * Junk entry row: a file or cache group with its size, a motherIndex grouping key, a selection
 * flag and cache paths stored as JSON text.
 */
package app.allatix;

import java.util.ArrayList;
import java.util.List;

/**
 垃圾文件, 应用缓存本质也是一种垃圾
 */
public final class AllaTix {
    public int id;

    public int motherIndex;

    public java.lang.String name;

    public java.lang.String path;

    // item 项的大小
    public long size;

    public boolean isSelect = true;

    // 是缓存或者缓存类
    public boolean isAppCache = false;

    public List<String> cachePaths = new ArrayList<>();
}
