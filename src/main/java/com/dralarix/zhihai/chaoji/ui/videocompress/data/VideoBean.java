/*
 * Carries one video's name, length, size, file and output path; newInstance returns a shallow copy
 * of the static template, and length() formats lengthSeconds through TimeFormatter.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress.data;

import java.io.File;
import java.io.Serializable;

import prefs.TimeFormatter;

public class VideoBean implements Serializable, Cloneable {
    public String displayName;
    public int lengthSeconds;
    public long sizeBytes;
    public File file;
    public String outputPath;

    public static VideoBean newInstance() {
        try {
            return (VideoBean) VideoBean.template.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String length() {
        return TimeFormatter.format(this.lengthSeconds);
    }

    /**
     * Any field set on this template carries into every later newInstance copy.
     */
    public static VideoBean template = new VideoBean();
}
