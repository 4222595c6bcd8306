package app.callback;

/**
 * Posted work of several screens (R8 named it androidx.emoji2.text.k_2); kind picks the work.
 */
public final class PendingTask implements Runnable {
    public final Object target;
    public final int kind;

    public PendingTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                // Picture preload merged: tells the waiting listener (Home) on the main thread.
                com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager manager = (com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager) target;
                if (manager.listener != null) {
                    manager.listener.onFinish();
                }
                break;
            }
            case 11:
                // Delete guide overlay closes itself after 10 s.
                ((com.dralarix.zhihai.chaoji.ui.apk.AppDeleteOutGuideActivity) target).finish();
                break;
            case 12: {
                // Package tab: scans the storage for .apk files on this worker thread.
                app.manage.PackagePresenter presenter = (app.manage.PackagePresenter) target;
                String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
                app.scan.ScanManager.SingletonHolder.INSTANCE.startScan(new String[]{root}, new String[]{"apk"}, true,
                        new app.manage.ScanResultListener(presenter));
                break;
            }
            case 14: {
                // Large photo: deletes the file, then finishes with result 1 and "delete".
                com.dralarix.zhihai.chaoji.ui.large.LargePhotoActivity activity =
                        ((com.dralarix.zhihai.chaoji.ui.large.LargePhotoDeleteListener) target).activity;
                deleteAndFinish(activity, activity.largeFile.file);
                break;
            }
            case 18: {
                // Virus scan: shows the result (or the error) 2 s after the last step.
                progress.ScanStepRunnable.showResult((com.dralarix.zhihai.chaoji.ui.virus.VirusActivity) target);
                break;
            }
            case 17: {
                // Video compress: hands the scanned videos to every list waiting for them.
                com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager scanner =
                        (com.dralarix.zhihai.chaoji.ui.videocompress.VideoScanManager) target;
                for (Object listener : scanner.listeners) {
                    ((com.dralarix.zhihai.chaoji.ui.videocompress.VideoListCallback) listener)
                            .onVideosLoaded(scanner.videos);
                }
                break;
            }
            case 16: {
                // WeChat deep scan done: hands the category nodes to the waiting overview.
                com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache cache =
                        (com.dralarix.zhihai.chaoji.ui.special.deep.DeepScanCache) target;
                if (cache.listener != null) cache.listener.onDataLoaded(cache.nodes);
                break;
            }
            case 5: {
                // Load-more request posted by LoadMoreHelper.requestLoadMore.
                app.ui.adapter.LoadMoreHelper helper = (app.ui.adapter.LoadMoreHelper) target;
                if (helper.loadMoreView != null) helper.loadMoreView.onLoadMore();
                break;
            }
            default:
                break;
        }
    }

    /** Large-file viewers: deletes the file, then finishes on the main thread with result 1 and "delete". */
    static void deleteAndFinish(final android.app.Activity activity, java.io.File file) {
        final boolean deleted = app.util.FileUtils.deleteByRename(file);
        thread.MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                activity.setResult(1, new android.content.Intent().putExtra("delete", deleted));
                activity.finish();
            }
        });
    }
}
