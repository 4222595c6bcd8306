package com.cloud.cleanjunksdk.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Path keys of the bundled junk databases and file sizes. */
public final class PathUtil {

    /** Key form of one path segment: trimmed and lower-case. */
    public static String normalize(String segment) {
        return segment == null ? "" : segment.trim().toLowerCase(Locale.ENGLISH);
    }

    /** Key form of a "/dir/sub" path or a package name: lower-case, no trailing '/'. */
    public static String normalizePath(String path) {
        String key = normalize(path);
        while (key.length() > 1 && key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    /** Size of a file, or of everything under a directory; 0 when it does not exist. */
    public static long getFileSize(Context context, File file) {
        return FileSizer.sizeOf(file);
    }

    /** isoparser's Utf8.utf8StringLengthInBytes, merged here by R8 (mp4 sample entries call it). */
    public static int utf8Length(String s) {
        return com.coremedia.iso.Utf8.utf8StringLengthInBytes(s);
    }

    /** isoparser's Utf8.convert(String), merged here by R8. */
    public static byte[] utf8Bytes(String s) {
        return com.coremedia.iso.Utf8.convert(s);
    }
}
