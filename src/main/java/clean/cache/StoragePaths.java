package clean.cache;

import android.os.Environment;

import com.cloud.cleanjunksdk.cache.CacheReader;

import java.util.ArrayList;

/** Resolves the storage paths to scan for a junk sweep. */
public final class StoragePaths {

    /** Returns the cache-style paths to scan, falling back to external storage if none found. */
    public static ArrayList<String> getPaths() {
        Object paths = new CacheReader().getCachePaths();
        // A null or empty result falls back to the external storage root, so callers always get at
        // least one path to scan.
        if (paths == null || ((ArrayList<?>) paths).isEmpty()) {
            paths = new ArrayList();
            ((ArrayList<Object>) paths).add(Environment.getExternalStorageDirectory().getPath());
        }
        return (ArrayList<String>) paths;
    }
}
