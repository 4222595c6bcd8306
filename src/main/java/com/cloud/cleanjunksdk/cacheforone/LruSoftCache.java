/*
 * Caps an access-ordered LinkedHashMap of soft-referenced CacheEntry values, each a string list
 * split into front and back parts that iterate as one sequence. The cap lives in the shared static
 * maxEntries, computed on the first insertion that finds an application context, and each evicted
 * entry has its lists cleared before the map drops it.
 */
package com.cloud.cleanjunksdk.cacheforone;

import android.app.ActivityManager;
import android.content.Context;

import app.clean.JunkScanController;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruSoftCache {

    /**
     * Stays -1 until an insertion sees a non-null context, then holds a value from 0 to 500.
     */
    public static int maxEntries = -1;

    static {
        new LinkedRemovingHashMap(200, 0.75F, true);
    }

    public static final class CacheEntry extends SegmentedStringList {

    }

    public static class SegmentedStringList implements Iterable<String> {
        public ArrayList<String> front = null;
        public ArrayList<String> back = null;

        public SegmentedStringList() {
            front = new ArrayList<String>();
            back = new ArrayList<String>();
        }

        @Override
        public Iterator<String> iterator() {
            return new Iterator<String>() {
                int cursor = 0;

                @Override
                public boolean hasNext() {
                    return cursor < front.size() + back.size();
                }

                @Override
                public String next() {
                    // The old cursor picks the list and cursor - 1 is the index: with two front
                    // items and one back item, cursors 0 and 1 read front and cursor 2 reads
                    // back[0].
                    return cursor++ < front.size() ? front.get(cursor - 1) :
                            back.get(cursor - 1 - front.size());
                }

                @Override
                public void remove() {
                }
            };
        }
    }

    private static class LinkedRemovingHashMap extends LinkedHashMap<String, SoftReference<CacheEntry>> {

        public LinkedRemovingHashMap(int capacity, float loadFactor, boolean accessOrder) {
            super(capacity, loadFactor, accessOrder);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, SoftReference<CacheEntry>> eldest) {
            // LinkedHashMap calls this after inserting, so size() already counts the new entry;
            // with no context the cap stays -1 and every insert evicts the eldest.
            int numEntries = size();
            if (maxEntries == -1) {
                Context context = JunkScanController.appContext;
                if (context != null) {
                    // headroom in MB between the app's memory class and the heap already in use
                    int freeMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                            - (int) (Runtime.getRuntime().totalMemory() / 1024L / 1024L);
                    // E.g. a 64 MB memory class with 40 MB of heap gives 24, so the cap is (24 -
                    // 3) * 20 = 420; a 128 MB class with 50 MB of heap gives 1500, clipped to 500.
                    // Below 8 the cap is 0.
                    if (freeMb < 8) {
                        maxEntries = 0;
                    } else {
                        freeMb -= 3;
                        if ((maxEntries = freeMb * 20) > 500) {
                            maxEntries = 500;
                        }
                    }
                }
            }
            if (numEntries >= maxEntries) {
                SoftReference<CacheEntry> ref = eldest.getValue();
                // The collector may already have cleared the referent, so both reference and value
                // are null-checked before the lists are emptied.
                if (ref != null) {
                    CacheEntry val = ref.get();
                    if (val != null) {
                        val.front.clear();
                        val.front = null;
                        val.back.clear();
                        val.back = null;
                    }
                }
                return true;
            }
            return false;
        }
    }
}
