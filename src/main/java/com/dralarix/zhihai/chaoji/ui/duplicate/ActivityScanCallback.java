package com.dralarix.zhihai.chaoji.ui.duplicate;

/**
 * Passed to DuplicateManager.startScan so results reach the activity that asked for them.
 */
public final class ActivityScanCallback implements DuplicatePresenter.ScanCallback {

    public final DuplicateFileActivity activity;

    public ActivityScanCallback(DuplicateFileActivity activity) {
        this.activity = activity;
    }


}
