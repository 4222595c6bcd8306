/*
 * Provides one shared cache, created when the class loads, that JunkScanTask uses to turn hashed
 * path keys into real paths. nameMap maps hash keys to paths relative to a storage root. visited
 * records the relative directories already listed. Both sit behind soft references, so the garbage
 * collector may drop them. searchRoots holds the storage roots to list.
 */
package junk.cache;

import android.os.Environment;

import com.cloud.cleanjunksdk.cache.CacheReader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class JunkPathCache {

    public static JunkPathCache instance = new JunkPathCache();

    public SoftReference<HashMap<String, String>> nameMap = null;
    public SoftReference<HashSet<String>> visited = null;
    public ArrayList<String> searchRoots = null;

    public JunkPathCache() {
        nameMap = new SoftReference<HashMap<String, String>>(new HashMap<String, String>());
        visited = new SoftReference<HashSet<String>>(new HashSet<String>());
        searchRoots = new CacheReader().getStoragePaths();
        // Falls back to the primary external storage only when it is mounted. Otherwise
        // searchRoots stays null or empty, and no keys can be resolved.
        if (searchRoots == null || searchRoots.isEmpty()) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                searchRoots = new ArrayList<>();
                searchRoots.add(Environment.getExternalStorageDirectory().getPath());
            }
        }
    }
}
