package ordering;

import java.util.Comparator;

import fensaren.DownloadItem;

/** Download rows, oldest first ("yyyy-MM-dd HH:mm:ss" dates sort as text). */
public final class DateOldestComparator implements Comparator<Object> {
    public static final DateOldestComparator INSTANCE = new DateOldestComparator();

    @Override
    public int compare(Object a, Object b) {
        if (a instanceof com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) {
            // Duplicate groups: path holds the date text.
            return ((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) a).path.compareTo(((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) b).path);
        }
        if (a instanceof model.JunkItem) {
            return ((model.JunkItem) a).date.compareTo(((model.JunkItem) b).date);
        }
        // Download rows (FensaRenActivity). The class name is shared: other row models add a branch here.
        return ((DownloadItem) a).date.compareTo(((DownloadItem) b).date);
    }
}
