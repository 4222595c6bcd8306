/*
 * Orders large files by fileName alphabetically, without regard to case, through one shared
 * stateless INSTANCE.
 */
package app.sort;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.Comparator;

/** Large-file sort order: by name. */
public final class SortTypeFourComparator implements Comparator<LargeFileEntity> {
    public static final SortTypeFourComparator INSTANCE = new SortTypeFourComparator();

    @Override
    public int compare(LargeFileEntity a, LargeFileEntity b) {
        // The compare ignores case, so Notes.txt and notes.txt compare as equal.
        return a.fileName.compareToIgnoreCase(b.fileName);
    }
}
