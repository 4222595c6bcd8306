/*
 * Counts and sums the selected DuplicateChild entries of a list, and removes selected entries
 * while queueing each one's file for background deletion. The three methods work only on the lists
 * passed in.
 */
package duplicate.handlers;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

import java.util.List;

import mvp.BasePresenter;

/**
 * 选择计算
 */
public final class DuplicateSelectionCalculator extends BasePresenter {

    public DuplicateSelectionCalculator() {
        super(2);
    }

    /**
     * 计算被选中的数量
     */
    public final int countSelected(List<DuplicateChild> childList) {
        final int count;
        // An empty list returns 0 at once; for three children with two selected, the loop gives 2.
        if (childList.size() < 1) {
            return 0;
        } else {
            int selected = 0;
            for (DuplicateChild child : childList) {
                if (child.selected) {
                    selected++;
                }
            }
            count = selected;
        }
        return count;
    }

    /**
     * 计算被选中文件的总大小
     */
    public final long sumSelectedSize(List<DuplicateChild> childList) {
        final long size;
        // For sizes 100, 200 and 300 with the first and last selected, the sum is 400; an empty
        // list gives 0.
        if (childList.size() < 1) {
            return 0;
        } else {
            long selectedSize = 0L;
            for (DuplicateChild child : childList) {
                if (child.selected) {
                    selectedSize += child.fileSize;
                }
            }
            size = selectedSize;
        }
        return size;
    }

    /**
     * Takes the selected copies out of children (in place) into removed and deletes their files;
     * returns children.
     */
    public final java.util.concurrent.CopyOnWriteArrayList removeSelected(java.util.concurrent.CopyOnWriteArrayList children, List<DuplicateChild> removed) {
        // The loop walks a snapshot of the CopyOnWriteArrayList, so removing during it is allowed;
        // removed is only appended to, never cleared first.
        for (Object o : children) {
            DuplicateChild child = (DuplicateChild) o;
            if (child.selected) {
                children.remove(child);
                removed.add(child);
                threads.ThreadUtils.execute(new tasks.DeleteTask(child, 3));
            }
        }
        return children;
    }
}
