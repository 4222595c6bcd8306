/*
 * Carries one presenter load for a DeepCleanPreviewFragment onto a worker thread, chosen by an
 * action code fixed at construction. It reads the fragment's folderName and fileType at run time
 * and does nothing while the fragment has no presenter.
 */
package app.clean.preview;

import mvp.BasePresenter;

public final class DeepCleanRunnable implements Runnable {
    /**
     * Selects the work in run; only 0 is treated specially.
     */
    public final int action;
    public final DeepCleanPreviewFragment fragment;

    public DeepCleanRunnable(DeepCleanPreviewFragment deepCleanPreviewFragment, int action) {
        this.action = action;
        this.fragment = deepCleanPreviewFragment;
    }

    // Action 0 loads the first page and the count title, any other action loads the next page.
    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DeepCleanPreviewFragment deepCleanPreviewFragment = this.fragment;
                int mode = DeepCleanPreviewFragment.DEFAULT_MODE;
                BasePresenter presenter = deepCleanPreviewFragment.presenter;
                // With no presenter the load is skipped and nothing schedules a retry. In the
                // first-page path, requireActivity throws if the fragment has been detached by
                // then.
                if (presenter != null) {
                    ((DeepCleanPresenter) presenter).loadFiles(deepCleanPreviewFragment.folderName, deepCleanPreviewFragment.fileType, true);
                    ((DeepCleanPresenter) deepCleanPreviewFragment.presenter).showCountTitle(deepCleanPreviewFragment.requireActivity(), deepCleanPreviewFragment.folderName, deepCleanPreviewFragment.fileType);
                    return;
                }
                return;
            default:
                DeepCleanPreviewFragment deepCleanPreviewFragment2 = this.fragment;
                int pagingMode = DeepCleanPreviewFragment.DEFAULT_MODE;
                BasePresenter pagingPresenter = deepCleanPreviewFragment2.presenter;
                if (pagingPresenter != null) {
                    ((DeepCleanPresenter) pagingPresenter).loadFiles(deepCleanPreviewFragment2.folderName, deepCleanPreviewFragment2.fileType, false);
                    return;
                }
                return;
        }
    }
}
