package scan;

import com.cloud.cleanjunksdk.cache.PathFilter;

/** Name filters used when listing directories. */
public final class FileCollector {
    public interface PathNameFilter extends PathFilter {
        boolean accept(String name, boolean isDir);
    }
}
