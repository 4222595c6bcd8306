package com.cloud.cleanjunksdk.cache;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/** Roots of the mounted shared storage that the scans walk. */
public final class CacheReader {

    /** The mounted primary external storage root, or an empty list when it is not mounted. */
    public ArrayList<String> getStoragePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        if (root != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(root.getPath());
        }
        return paths;
    }

    public ArrayList<String> readPaths() {
        return getStoragePaths();
    }

    public ArrayList<String> getCachePaths() {
        return getStoragePaths();
    }
}
