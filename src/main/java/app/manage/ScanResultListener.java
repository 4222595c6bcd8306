/*
 * Turns scanner callbacks into APK entries for PackagePresenter. onScanStarted stores the start
 * time. onFilesFound reads each found archive with PackageManager and builds an ApkEntity with
 * label, icon, package name, version, size and whether that package is installed and enabled. It
 * appends each entry to presenter.apkEntities and finally posts a SplashRunnable for the presenter
 * to the main thread.
 */
package app.manage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dhl.filescanner.FileScanner;
import com.dralarix.zhihai.chaoji.ui.apk.data.ApkEntity;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.callback.SplashRunnable;
import app.scan.ScanListener;
import thread.MainThreadPoster;
import app.util.AppContext;
import app.util.FileUtils;

/**
 * 扫描回调
 */
public final class ScanResultListener implements ScanListener {
    public final PackagePresenter presenter;

    public ScanResultListener(PackagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onScanStarted() {
        presenter.scanStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onFilesFound(List files) {
        // A null or empty result adds nothing and posts nothing.
        if (files != null && files.size() > 0) {
            Log.d(presenter.tag, "onScanFinish: files:" + files.size() + "    time:" + (System.currentTimeMillis() - presenter.scanStartTime));
            Objects.requireNonNull(presenter);
            //读取扫描到的apk信息
            for (FileScanner.FileInfo file : (List<FileScanner.FileInfo>) files) {
                // A null entry or an empty path returns from the whole method, so later files are
                // dropped and the final post is skipped.
                if (file == null) return;
                String path = file.path;
                if (TextUtils.isEmpty(path)) return;
                File file2 = new File(path);
                Context context = AppContext.InstanceHolder.instance.application;
                if (context == null) return;
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                // Files that PackageManager cannot parse as a package are skipped.
                if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing both source paths at the archive lets loadLabel and loadIcon read
                    // resources from an APK that is not installed.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    //app info
                    ApkEntity entity = new ApkEntity();
                    entity.file = file2;
                    entity.path = path;
                    entity.lastModified = FileUtils.getFileModifiedTime(file2);
                    // The size comes from the scanner's record, not from the File.
                    entity.appSize = file.size;
                    entity.appName = appInfo.loadLabel(packageManager).toString();
                    entity.icon = appInfo.loadIcon(packageManager);
                    entity.packageName = appInfo.packageName;
                    entity.version = packageInfo.versionName;
                    //查询该包名是否已安装并启用
                    PackageManager pm = context.getPackageManager();
                    boolean isInstall;
                    ApplicationInfo ai;
                    try {
                        ai = pm.getApplicationInfo(entity.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        ai = null;
                    }
                    // A package that is installed but disabled counts as not installed.
                    isInstall = ai != null && ai.enabled;
                    entity.isInstall = isInstall;
                    presenter.apkEntities.add(entity);
                }
            }
            // One post covers the whole batch, after every entry has been appended.
            MainThreadPoster.post(new SplashRunnable(presenter, 2));
        }
    }
}
