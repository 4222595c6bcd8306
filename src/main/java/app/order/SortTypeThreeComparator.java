/*
 * Orders large files by fileSize, largest first, through one shared stateless INSTANCE.
 */
package app.order;

import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import java.util.Comparator;

/** Large-file sort order: largest first. */
public final class SortTypeThreeComparator implements Comparator<LargeFileEntity> {
    public static final SortTypeThreeComparator INSTANCE = new SortTypeThreeComparator();

    @Override
    public int compare(LargeFileEntity a, LargeFileEntity b) {
        // The arguments are swapped to reverse the order: sizes 5 and 9 compare as 9 against 5, a
        // positive result, so the 9 goes first.
        return Long.compare(b.fileSize, a.fileSize);
    }
}
