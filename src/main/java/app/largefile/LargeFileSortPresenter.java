/*
 * Sorts a LargeFileActivity list in place with one of four comparators. Holds the activity and
 * passes 2 to BasePresenter.
 */
package app.largefile;

import com.dralarix.zhihai.chaoji.ui.large.LargeFileActivity;
import com.dralarix.zhihai.chaoji.ui.large.data.LargeFileEntity;

import app.compare.SortTypeTwoComparator;
import mvp.BasePresenter;
import app.order.SortTypeThreeComparator;
import app.sort.SortTypeFourComparator;
import app.sort.SortTypeOneComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LargeFileSortPresenter extends BasePresenter {

    public LargeFileActivity activity;

    public LargeFileSortPresenter(LargeFileActivity largeFileActivity) {
        super(2);
        this.activity = largeFileActivity;
    }

    /**
     * Type 1 to 4 picks the matching comparator; a null or empty list, or any other type, returns
     * with the list untouched. Collections.sort is stable, so entries that compare equal keep
     * their order.
     */
    public final void sortFiles(List<LargeFileEntity> list, int type) {
        if (list == null || list.size() < 1) {
            return;
        }
        Comparator comparator;
        switch (type) {
            case 1:
                comparator = SortTypeOneComparator.INSTANCE;
                break;
            case 2:
                comparator = SortTypeTwoComparator.INSTANCE;
                break;
            case 3:
                comparator = SortTypeThreeComparator.INSTANCE;
                break;
            case 4:
                comparator = SortTypeFourComparator.INSTANCE;
                break;
            default:
                return;
        }
        Collections.sort(list, comparator);
    }
}
