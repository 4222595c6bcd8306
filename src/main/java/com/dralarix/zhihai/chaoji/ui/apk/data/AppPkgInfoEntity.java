package com.dralarix.zhihai.chaoji.ui.apk.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Plain holder with public fields; the three sizes stay 0 until set.
 */
public class AppPkgInfoEntity implements Serializable {


    public String appName;
    public long cacheSize;
    public long dataSize;
    public Drawable icon;
    public boolean isSelected;
    public String packageName;
    public String version;
    public String path;
    public long totalSize;
}
