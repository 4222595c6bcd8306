package comparators;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

import java.util.Comparator;

/** Copies of one duplicate group: the oldest file (the original) first, then by path; index 0 is the one to keep. */
public final class DuplicateChildComparator implements Comparator<Object> {
    public static final DuplicateChildComparator INSTANCE = new DuplicateChildComparator();

    @Override
    public int compare(Object a, Object b) {
        DuplicateChild x = (DuplicateChild) a;
        DuplicateChild y = (DuplicateChild) b;
        int byDate = Long.compare(x.file.lastModified(), y.file.lastModified());
        return byDate != 0 ? byDate : x.path.compareTo(y.path);
    }
}
