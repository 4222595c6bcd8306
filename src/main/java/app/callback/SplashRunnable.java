package app.callback;

/**
 * Background and follow-up work of several screens; kind picks the work done on target.
 */
public final class SplashRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SplashRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // Photo viewer delete (worker thread): delete the file, then finish with the result.
                com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity.DeleteDialogListener listener = (com.dralarix.zhihai.chaoji.ui.picture.MediumPhotoActivity.DeleteDialogListener) target;
                boolean ok = app.util.FileUtils.deleteByRename(listener.activity.previewNode.file);
                thread.MainThreadPoster.post(new com.dralarix.zhihai.chaoji.ui.picture.ActivityFinishRunnable(listener, ok, 0));
                break;
            }
            case 6: {
                // Video viewer delete (worker thread): delete the file, then finish with the result.
                com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity.DeleteDialogListener listener = (com.dralarix.zhihai.chaoji.ui.picture.MediumVideoActivity.DeleteDialogListener) target;
                boolean ok = app.util.FileUtils.deleteByRename(listener.activity.previewNode.file);
                thread.MainThreadPoster.post(new com.dralarix.zhihai.chaoji.ui.picture.ActivityFinishRunnable(listener, ok, 1));
                break;
            }
            case 9:
                // Last start-up step (after the server time): the launcher opens the main screen.
                ((com.dralarix.zhihai.chaoji.ui.splash.SplashPresenter) target).openMain();
                break;
            case 1: {
                // 500 ms after the app-data tab opened the app's details page: the storage guide.
                app.manage.AllDeleteFragment.UninstallListener listener = (app.manage.AllDeleteFragment.UninstallListener) target;
                android.app.Activity activity = listener.fragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new android.content.Intent(activity, com.dralarix.zhihai.chaoji.ui.apk.AppDeleteOutGuideActivity.class));
                }
                break;
            }
            case 2: {
                // APK scan results reach the package tab.
                app.manage.PackagePresenter presenter = (app.manage.PackagePresenter) target;
                if (presenter.fragment.isViewAlive()) {
                    presenter.fragment.entities = presenter.apkEntities;
                    presenter.fragment.updateButtonState();
                }
                break;
            }
            case 3: {
                // 500 ms after opening the usage-access settings: the guide overlay; its close
                // comes back as request 1001, which rechecks the access.
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
                if (fragment.isAdded()) {
                    fragment.startActivityForResult(new android.content.Intent(fragment.requireActivity(),
                            com.dralarix.zhihai.chaoji.ui.apk.AppOutGuideActivity.class), 1001);
                }
                break;
            }
            default:
                break;
        }
    }
}
