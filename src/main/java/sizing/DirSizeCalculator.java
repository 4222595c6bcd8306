package sizing;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Directory sizes, one level per call: callers walk the subdirectories with a DirStack. */
public final class DirSizeCalculator {

    /**
     * Adds the sizes of the files directly in dir to stat[0], counts dir in stat[1] and its files
     * in stat[2], and appends its subdirectories to subDirs.
     */
    public static void measure(File dir, long[] stat, ArrayList<String> subDirs) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        stat[1]++;
        for (File child : children) {
            if (child.isDirectory()) {
                subDirs.add(child.getPath());
            } else {
                stat[0] += child.length();
                stat[2]++;
            }
        }
    }

    /** Pending directories, one list per level; the newest level is first. */
    public static final class DirStack {
        public final Deque<List> levels = new ArrayDeque<>();

        /** Pushes a copy, so the caller may reuse its list; an empty list is not pushed. */
        public void push(List list) {
            if (!list.isEmpty()) {
                levels.push(new ArrayList(list));
            }
        }

        public boolean isEmpty() {
            return levels.isEmpty();
        }
    }
}
