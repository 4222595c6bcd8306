package sorting;

import java.util.Comparator;

import fensaren.DownloadItem;

/** Download rows, newest first ("yyyy-MM-dd HH:mm:ss" dates sort as text). */
public final class DateNewestComparator implements Comparator<Object> {
    public static final DateNewestComparator INSTANCE = new DateNewestComparator();

    @Override
    public int compare(Object a, Object b) {
        if (a instanceof com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) {
            // Duplicate groups: path holds the date text.
            return ((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) b).path.compareTo(((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) a).path);
        }
        if (a instanceof model.JunkItem) {
            return ((model.JunkItem) b).date.compareTo(((model.JunkItem) a).date);
        }
        // Download rows (FensaRenActivity). The class name is shared: other row models add a branch here.
        return ((DownloadItem) b).date.compareTo(((DownloadItem) a).date);
    }
}
