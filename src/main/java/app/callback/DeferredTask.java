package app.callback;

/**
 * Delayed and background work of several screens (R8 named it androidx.appcompat.widget.w0_2); kind picks the work.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // Usage-access guide overlay closes itself after 5 s.
                ((com.dralarix.zhihai.chaoji.ui.apk.AppOutGuideActivity) target).finish();
                break;
            case 9: {
                // Large files: builds the group tabs on the main thread from the startup scan.
                app.largefile.LargeFileSortPresenter presenter = (app.largefile.LargeFileSortPresenter) target;
                thread.MainThreadPoster.post(new app.task.runner.DispatchTask(presenter,
                        app.largefile.LargeFileScanner.InstanceHolder.INSTANCE.groupedFiles, 5));
                break;
            }
            case 11: {
                // Large video: deletes the file, then finishes with result 1 and "delete".
                com.dralarix.zhihai.chaoji.ui.large.LargeVideoPlayActivity activity =
                        ((com.dralarix.zhihai.chaoji.ui.large.LargeVideoDeleteListener) target).activity;
                PendingTask.deleteAndFinish(activity, activity.largeFile.file);
                break;
            }
            case 14: {
                // Virus scan: after the clean animation, opens the result screen.
                android.app.Activity activity = (android.app.Activity) target;
                activity.startActivity(new android.content.Intent(activity,
                        com.dralarix.zhihai.chaoji.ui.virus.VirusResultActivity.class));
                activity.finish();
                break;
            }
            case 13: {
                // Compressed video player: deletes the shown file.
                com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity activity =
                        (com.dralarix.zhihai.chaoji.ui.videocompress.VideoPlayActivity) target;
                activity.videoBean.file.delete();
                break;
            }
            default:
                break;
        }
    }
}
