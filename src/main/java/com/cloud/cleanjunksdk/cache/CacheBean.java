/*
 * Holds one app's cache-junk record: package and app name start as empty strings, pathBeen starts
 * as an empty list of PathBean entries, and size is a total that stays 0 until set; toString
 * labels the package field PackageName.
 */
package com.cloud.cleanjunksdk.cache;

import java.util.ArrayList;

public final class CacheBean {


    public String packageName = "";
    public String appName = "";
    public ArrayList<PathBean> pathBeen = new ArrayList<>();
    public long size;

    @Override
    public String toString() {
        return "CacheBean{" +
                "PackageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", pathBeen=" + pathBeen +
                ", size=" + size +
                '}';
    }
}
