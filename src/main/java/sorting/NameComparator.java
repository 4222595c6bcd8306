package sorting;

import java.util.Comparator;

import fensaren.DownloadItem;

/** Download rows by file name, A to Z, ignoring case. */
public final class NameComparator implements Comparator<Object> {
    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public int compare(Object a, Object b) {
        if (a instanceof com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) {
            return ((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) a).name.compareToIgnoreCase(((com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather) b).name);
        }
        if (a instanceof model.JunkItem) {
            return ((model.JunkItem) a).name.compareToIgnoreCase(((model.JunkItem) b).name);
        }
        // Download rows (FensaRenActivity). The class name is shared: other row models add a branch here.
        return ((DownloadItem) a).title.compareToIgnoreCase(((DownloadItem) b).title);
    }
}
