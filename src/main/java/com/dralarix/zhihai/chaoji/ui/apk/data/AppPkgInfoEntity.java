package com.dralarix.zhihai.chaoji.ui.apk.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Plain holder with public fields; sizes stay 0/null until StorageStatsHelper sets them.
 */
public class AppPkgInfoEntity implements Serializable {


    public String appName;
    /** Cache size as text, e.g. "1.2 MB". */
    public String cacheSize;
    /** App data size as text. */
    public String dataUsage;
    /** Epoch ms: last use (from usage stats) and first install. */
    public long lastUsedTime;
    public long installTime;
    public long dataSize;
    public Drawable icon;
    public boolean isSelected;
    public String packageName;
    public String version;
    public String path;
    public long totalSize;
}
