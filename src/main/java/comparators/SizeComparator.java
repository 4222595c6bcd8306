package comparators;

import java.util.Comparator;

import fensaren.DownloadItem;

/** Download rows, largest first. */
public final class SizeComparator implements Comparator<Object> {
    public static final SizeComparator INSTANCE = new SizeComparator();

    @Override
    public int compare(Object a, Object b) {
        if (a instanceof com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) {
            // Duplicate groups, largest total first.
            return Long.compare(((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) b).totalSize, ((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) a).totalSize);
        }
        if (a instanceof model.JunkItem) {
            // Deep-clean file rows.
            return Long.compare(((model.JunkItem) b).size, ((model.JunkItem) a).size);
        }
        // Download rows (FensaRenActivity). The class name is shared: other row models add a branch here.
        return Long.compare(((DownloadItem) b).size, ((DownloadItem) a).size);
    }
}
