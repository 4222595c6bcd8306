/*
 * Plain serializable record pairing a file, its size, name and path with MD5 strings.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate.data;

import java.io.File;
import java.io.Serializable;

public final class MD5File implements Serializable {
    public String md5;
    public File file;
    public long size;

    public String name;

    public String path;
    public String md5Prefix;
}
