/*
 * Orders large files newest first by their file's modification time, through one shared stateless
 * INSTANCE.
 */
package app.sort;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.Comparator;

/** Large-file sort order: newest first. */
public final class SortTypeOneComparator implements Comparator<LargeFileEntity> {
    public static final SortTypeOneComparator INSTANCE = new SortTypeOneComparator();

    @Override
    public int compare(LargeFileEntity a, LargeFileEntity b) {
        // b is read before a to reverse the order; a missing file's time reads as 0, so it sorts
        // last.
        return Long.compare(b.file.lastModified(), a.file.lastModified());
    }
}
