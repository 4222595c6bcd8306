package com.cloud.cleanjunksdk.cache;

/** Listing mode of the cache scan (0: plain File.list). */
public final class CacheConfig {
    public static int mode = 0;
}
