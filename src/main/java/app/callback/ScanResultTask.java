package app.callback;

/**
 * Scan and result hand-over work of several screens; kind picks the work done on target.
 */
public final class ScanResultTask implements Runnable {
    public final Object target;
    public final int kind;

    public ScanResultTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // Duplicate scan result, on the main thread, to the screen that asked for it.
                com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager manager = (com.dralarix.zhihai.chaoji.ui.duplicate.DuplicateManager) target;
                if (manager.callback != null) {
                    manager.callback.onScanResult(manager.duplicateFathers);
                }
                break;
            }
            case 3: {
                // Scans the page's folder ("all" = every download folder).
                fensaren.FensaRenFragment fragment = (fensaren.FensaRenFragment) target;
                ((fensaren.FensaRenPresenter) fragment.presenter).scan(fragment.rootPath);
                break;
            }
            case 5: {
                // Special clean: deletes the checked rows' files, then shows what is left.
                final com.dralarix.zhihai.chaoji.ui.special.SpecialCleanActivity activity =
                        (com.dralarix.zhihai.chaoji.ui.special.SpecialCleanActivity) target;
                final specialclean.CleanPresenter presenter = (specialclean.CleanPresenter) activity.presenter;
                presenter.cleanChecked();
                thread.MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        long left = 0;
                        for (specialclean.JunkItem item : presenter.items) left += item.size;
                        String size = util.ViewFinder.formatSize(left);
                        app.ui.binding.SpecialCleanBinding b = (app.ui.binding.SpecialCleanBinding) activity.binding;
                        // The cleaning page closes after one 3000 ms cycle of its animation, so a
                        // page that comes up after a quick clean is closed too.
                        thread.MainThreadPoster.postDelayed(com.dralarix.zhihai.chaoji.ui.animpage.LottieAnimActivity::finishAnimActivity, 3000);
                        activity.adapter.notifyDataSetChanged();
                        b.allSize.setText(size);
                        b.cleanButton.setText(activity.getString(com.dralarix.zhihai.chaoji.R.string.download_clean_del_btn, size));
                    }
                });
                break;
            }
            case 6: {
                // Deep-clean page after a delete: the loaded pages are read again (deleted rows
                // moved later rows up) and the count title is refreshed.
                app.clean.preview.DeepCleanPreviewFragment fragment = (app.clean.preview.DeepCleanPreviewFragment) target;
                app.clean.preview.DeepCleanPresenter presenter = (app.clean.preview.DeepCleanPresenter) fragment.presenter;
                android.content.Context context = fragment.getContext();
                if (presenter == null || context == null) break;
                presenter.loadItems(fragment.fileType,
                        presenter.database.fileDao().queryFiles(fragment.fileType, fragment.folderName, presenter.pageOffset * 10));
                thread.MainThreadPoster.post(new app.ui.adapter.RunnableDispatcher(fragment, new java.util.ArrayList(presenter.items), 8));
                presenter.showCountTitle(context, fragment.folderName, fragment.fileType);
                break;
            }
            case 7: {
                // Deep-clean titles rebuilt after a delete (RefreshTitleTask): the overview shows them.
                com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache cache =
                        (com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache) target;
                if (cache.listener != null) cache.listener.onDataLoaded(cache.nodes);
                break;
            }
            default:
                break;
        }
    }
}
