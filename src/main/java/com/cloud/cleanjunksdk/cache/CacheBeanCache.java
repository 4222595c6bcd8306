/*
 * Keeps a static least-recently-used map from string keys to soft references of path lists, with
 * its entry limit derived from free heap at the first eviction check. Once the map's size reaches
 * maxEntries, it evicts its eldest entry and releases that entry's lists first. PathList joins two
 * string lists, primary then secondary, into one indexed and iterable sequence;
 * ReleasableCacheBean adds release, which empties and drops both lists.
 */
package com.cloud.cleanjunksdk.cache;

import android.app.ActivityManager;
import android.content.Context;

import app.clean.JunkScanController;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CacheBeanCache {


    /**
     * The third constructor argument true puts the map in access order, so get and put move an
     * entry to the tail and the eldest is the least recently used; removeEldestEntry runs after
     * each put and sees the new size.
     */
    public static Map<String, SoftReference<ReleasableCacheBean>> cache = new LinkedHashMap<String, SoftReference<ReleasableCacheBean>>(200, 0.75f, true) {
        @Override
        public final boolean removeEldestEntry(Map.Entry<String, SoftReference<ReleasableCacheBean>> eldest) {
            int entries = size();
            // derive the entry limit once from the free heap, capped at 500
            if(maxEntries == -1) {
                Context context = JunkScanController.appContext;
                if(context != null) {
                    ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    int smallMemoryClass = mAm.getMemoryClass();
                    int largeMemoryClass = smallMemoryClass;
                    // largeMemoryClass just copies the memory class, and detectMemoryClass is that
                    // class in MB minus the heap already allocated in MB. Example: class 64 with
                    // 24 MB allocated gives 40, then (40-3)*20 = 740, capped to 500; a result of
                    // 10 gives 140; anything under 8 gives 0.
                    int detectMemoryClass = largeMemoryClass
                            - (int) (Runtime.getRuntime().totalMemory() / 1024 / 1024);

                    if (detectMemoryClass < 8) {
                        maxEntries = 0;
                    } else {
                        maxEntries = (detectMemoryClass - 3) * 20;
                        if (maxEntries > 500) {
                            maxEntries = 500;
                        }
                    }
                }
            }
            // If appContext was null, maxEntries is still -1 and this test always passes, as it
            // also does when the limit is 0, so the eldest entry is dropped after every put.
            if (entries >= maxEntries) {
                // The soft reference may already have been cleared, so both the reference and its
                // referent are null-checked before release.
                SoftReference<ReleasableCacheBean> ref = eldest.getValue();
                if (ref != null) {
                    ReleasableCacheBean cacheValue = ref.get();
                    if (cacheValue != null) {
                        cacheValue.release();
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * -1 means not yet computed; the first eviction check that finds a non-null appContext sets it
     * once.
     */
    public static int maxEntries = -1;
    public static Object lock = new Object();

    public static final class ReleasableCacheBean extends CacheBeanCache.PathList implements FileLister.PathCollection {

        /**
         * After release both lists are null, so getPath, size2 and iteration on this object throw
         * NullPointerException; it must not be used again.
         */
        public final void release() {
            this.primary.clear();
            this.primary = null;
            this.secondary.clear();
            this.secondary = null;
        }
    }


    public static class PathList implements FileLister.PathIterable {
        public List<String> primary = null;  // priority..
        public List<String> secondary = null;

        /**
         * Indexes primary first, then continues into secondary. Example: with primary size 3,
         * position 4 reads secondary index 1; a position at or past size2 throws from
         * secondary.get.
         */
        public final String getPath(int position) {
            if(this.primary.size() > position) { // references primary
                return this.primary.get(position);
            } else {
                // fix index
                position -= this.primary.size();
                return this.secondary.get(position);
            }
        }

        public final int size2() {
            return this.primary.size() + this.secondary.size();
        }

        public final Iterator<String> iterator() {
            return new Iterator<String>() {
                int index = 0;
                public final boolean hasNext() {
                    return this.index < PathList.this.size2();
                }
                public final String next() {
                    return PathList.this.getPath(this.index++);
                }
                // Removal is a no-op; the iterator only reads.
                public final void remove() {
                }
            };
        }

        public PathList() {
            this.primary = new ArrayList();
            this.secondary = new ArrayList();
        }
    }
}
