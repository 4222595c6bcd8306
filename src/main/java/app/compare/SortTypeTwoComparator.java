/*
 * Orders large files oldest first by their file's modification time, through one shared stateless
 * INSTANCE.
 */
package app.compare;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.Comparator;

/** Large-file sort order: oldest first. */
public final class SortTypeTwoComparator implements Comparator<LargeFileEntity> {
    public static final SortTypeTwoComparator INSTANCE = new SortTypeTwoComparator();

    @Override
    public int compare(LargeFileEntity a, LargeFileEntity b) {
        // File.lastModified gives 0 for a missing file, so such entries sort first.
        return Long.compare(a.file.lastModified(), b.file.lastModified());
    }
}
