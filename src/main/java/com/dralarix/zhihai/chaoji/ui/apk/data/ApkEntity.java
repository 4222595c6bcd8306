/*
 * Serializable data holder for one APK file found on storage: app name, package, version, file and
 * path, icon, size, selection and install flags, and last-modified text. All fields are public and
 * unchecked, and toString renders them for logging.
 */
package com.dralarix.zhihai.chaoji.ui.apk.data;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.Serializable;

public class ApkEntity implements Serializable {

    public String appName;

    public String packageName;

    public String version;

    public File file;

    public Drawable icon;

    public String path;

    public long appSize;

    public boolean isSelected;

    public boolean isInstall;

    public String lastModified;


    @Override
    public final String toString() {
        // The package name is printed under the shorter label pkg, so log lines do not match the
        // field name.
        return "ApkEntity{" +
                "appName='" + appName + '\'' +
                ", pkg='" + packageName + '\'' +
                ", version='" + version + '\'' +
                ", file=" + file +
                ", icon=" + icon +
                ", path='" + path + '\'' +
                ", appSize=" + appSize +
                ", isSelected=" + isSelected +
                ", isInstall=" + isInstall +
                ", lastModified='" + lastModified + '\'' +
                '}';
    }
}
