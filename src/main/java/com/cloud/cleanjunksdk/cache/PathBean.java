/*
 * Pairs a clean path with a size; toString always prints an empty cacheJunkDesc and isDeep=false.
 */
package com.cloud.cleanjunksdk.cache;

public final class PathBean {

    public String cleanPath = "";
    public long size;


    @Override
    public String toString() {
        return "PathBean{" +
                "cacheJunkDesc='" + "" + '\'' +
                ", cleanPath='" + cleanPath + '\'' +
                ", size=" + size +
                ", isDeep=" + false +
                '}';
    }
}
