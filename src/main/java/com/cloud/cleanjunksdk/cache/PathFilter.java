/*
 * Empty interface; FileLister.list2 casts any non-null filter to FileCollector.PathNameFilter.
 */
package com.cloud.cleanjunksdk.cache;

public interface PathFilter {
}
