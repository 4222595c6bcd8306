/*
 * Applies a duplicate-scan result to the duplicate-file screen: it stores the groups, shows the
 * empty view when there are none, and rebuilds the list.
 */
package com.dralarix.zhihai.chaoji.ui.duplicate;

public final class ActivityScanCallback implements DuplicatePresenter.ScanCallback {

    public final DuplicateFileActivity activity;

    public ActivityScanCallback(DuplicateFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(java.util.List<com.dralarix.zhihai.chaoji.ui.duplicate.data.DuplicateFather> duplicateFathers) {
        // The screen takes the manager's list, so both see the same groups.
        activity.duplicateFiles = duplicateFathers;
        // Must be cleared before setupRecyclerView, because that method returns without doing
        // anything while isBusy is true.
        activity.isBusy = false;
        boolean empty = duplicateFathers.isEmpty();
        ((databinding.DuplicateFileBinding) activity.binding).emptyView.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        activity.setupRecyclerView();
    }

}
