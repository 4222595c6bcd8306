/*
 * One row of the path table: hashed path key, label number and default label.
 */
package junk.cache;

public final class CacheItem {

    /**
     * 以"+"连接的哈希路径键
     */
    public String path;
    /**
     * 名称表中的编号
     */
    public int category;
    /**
     * 默认显示名称
     */
    public String label;
}
