/*
 * Provides the duplicate screen's list logic: sorting the groups in place by a numeric type, and
 * summing the size of the selected groups. It also declares ScanCallback, the interface through
 * which scan results reach the screen.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

import com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather;

import sorting.DateNewestComparator;
import comparators.SizeComparator;
import ordering.DateOldestComparator;
import sorting.NameComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mvp.BasePresenter;

public final class DuplicatePresenter extends BasePresenter {

    public interface ScanCallback {
        void onScanResult(List<DuplicateFather> duplicateFathers);
    }

    public DuplicatePresenter() {
        super(2);
    }

    /**
     * Sorts items in place with the comparator picked by type 1 to 4. A null list, an empty list
     * or any other type leaves the list as it is.
     */
    public final void sortDuplicates(List<DuplicateFather> items, int type) {
        if (items == null) return;

        if (items.size() < 1) {
            return;
        }

        Comparator comparator = null;
        switch (type) {
            case 1:
                comparator = DateNewestComparator.INSTANCE;
                break;
            case 2:
                comparator = DateOldestComparator.INSTANCE;
                break;
            case 3:
                comparator = SizeComparator.INSTANCE;
                break;
            case 4:
                comparator = NameComparator.INSTANCE;
                break;
        }
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    /**
     * Adds the totalSize of each group whose own selected flag is set; child flags are not
     * consulted. An empty list, or one with nothing selected, gives 0.
     */
    public final long getSelectedSize(List<DuplicateFather> items) {
        if (items.size() < 1) {
            return 0;
        }

        long totalSize = 0;
        for (DuplicateFather item : items) {
            if (item.selected) {
                totalSize += item.totalSize;
            }
        }
        return totalSize;
    }

}
