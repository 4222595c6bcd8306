package tasks;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateChild;

import comparators.DuplicateChildComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deletes duplicate copies from storage. Kind 3: the one DuplicateChild target. Kind 4: a whole
 * group (list of DuplicateChild), all copies but the one recommended to keep.
 */
public final class DeleteTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeleteTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((DuplicateChild) target).file.delete();
                break;
            case 4: {
                List<DuplicateChild> copies = new ArrayList<>((List<DuplicateChild>) target);
                Collections.sort(copies, DuplicateChildComparator.INSTANCE);
                for (int i = 1; i < copies.size(); i++) {
                    copies.get(i).file.delete();
                }
                break;
            }
            default:
                break;
        }
    }
}
