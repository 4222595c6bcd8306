/*
 * Runnable whose kind picks the job done with owner, data and extra. Kinds 5 and 4 each work
 * through one chunk of scanned files and count down a CountDownLatch passed as extra, so the
 * thread waiting on all chunks can go on. Kind 3 builds the installed-app list, stores it in the
 * helper, and reports to the main thread. Results go into lists owned by the manager, helper or
 * scan, which every chunk of a scan adds to. Other kinds do nothing.
 */
package app.callback;

/**
 * Background work of several scanners (R8 named it androidx.emoji2.text.e_2); kind picks the work
 * done with owner, data and extra.
 */
public final class WorkerTask implements Runnable {
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final int kind;

    public WorkerTask(Object owner, Object data, Object extra, int kind) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // Picture preload: sorts each file of one chunk into one album (files of 10 MB or
                // more, videos, screenshots, all other pictures), as the overview's sums expect.
                try {
                    com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager manager = (com.dralarix.zhihai.chaoji.ui.picture.PreloadPictureFileManager) owner;
                    // data is one chunk: a List of FileScanner.FileInfo.
                    for (Object o : (java.util.List) data) {
                        com.dhl.filescanner.FileScanner.FileInfo info = (com.dhl.filescanner.FileScanner.FileInfo) o;
                        java.io.File file = new java.io.File(info.path);
                        com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode node = new com.dralarix.zhihai.chaoji.ui.picture.node.SecondPreviewNode();
                        node.file = file;
                        node.fileName = file.getName();
                        node.filePath = file.getAbsolutePath();
                        node.size = file.length();
                        node.mimeType = app.util.FileUtils.getFileModifiedTime(file);
                        node.isVideo = app.util.FileUtils.isVideoFile(node.filePath);
                        // Video is checked first, and a file counts as a picture only when it is
                        // not a video, so at most one of the two flags is set.
                        node.isPicture = !node.isVideo && app.util.FileUtils.isImageFile(node.filePath);
                        if (!node.isVideo && !node.isPicture) {
                            // Files that are neither are dropped and go into no album.
                            continue;
                        }
                        if (node.isVideo) {
                            try {
                                // A RuntimeException while reading the duration sets it to 0, so
                                // one unreadable video does not stop the rest of the chunk.
                                node.fileType = app.util.FileUtils.getMediaDuration(node.filePath);
                            } catch (RuntimeException e) {
                                node.fileType = 0;
                            }
                        }
                        // 10L * 1024 * 1024 = 10,485,760 bytes. Size is tested first, so a 12 MB
                        // video goes to largePictures rather than videos; the order of the
                        // branches decides which album wins.
                        if (node.size >= 10L * 1024 * 1024) {
                            manager.largePictures.add(node);
                        } else if (node.isVideo) {
                            manager.videos.add(node);
                        } else if (node.filePath.toLowerCase(java.util.Locale.ROOT).contains("screenshot")) {
                            manager.screenshots.add(node);
                        } else {
                            manager.dcimPictures.add(node);
                        }
                    }
                } finally {
                    ((java.util.concurrent.CountDownLatch) extra).countDown();
                }
                break;
            case 3: {
                // StorageStatsHelper.runWithCallback: installed user apps with their sizes become
                // cachedPackages, then the listener hears onFinish on the main thread.
                app.manage.StorageStatsHelper helper = (app.manage.StorageStatsHelper) owner;
                // data carries the Context and extra carries the listener, which may be null.
                android.content.Context context = (android.content.Context) data;
                final app.manage.StorageStatsHelper.FinishListener listener = (app.manage.StorageStatsHelper.FinishListener) extra;
                android.content.pm.PackageManager pm = context.getPackageManager();
                java.util.Map<String, android.app.usage.UsageStats> usage = null;
                // Usage stats are read only when access is granted; otherwise usage stays null and
                // every lastUsedTime becomes 0.
                if (helper.hasUsageAccess(context)) {
                    long now = System.currentTimeMillis();
                    usage = ((android.app.usage.UsageStatsManager) context.getSystemService(android.content.Context.USAGE_STATS_SERVICE))
                            .queryAndAggregateUsageStats(now - 365L * 24 * 3600 * 1000, now);
                }
                java.util.ArrayList<com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity> apps = new java.util.ArrayList<>();
                for (android.content.pm.PackageInfo info : pm.getInstalledPackages(0)) {
                    android.content.pm.ApplicationInfo ai = info.applicationInfo;
                    // Skips entries with no applicationInfo, system apps, and this app's own
                    // package.
                    if (ai == null || (ai.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0
                            || info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity entity = new com.dralarix.zhihai.chaoji.ui.apk.data.AppPkgInfoEntity();
                    entity.packageName = info.packageName;
                    entity.appName = ai.loadLabel(pm).toString();
                    entity.icon = ai.loadIcon(pm);
                    entity.version = info.versionName;
                    entity.path = ai.sourceDir;
                    entity.installTime = info.firstInstallTime;
                    android.app.usage.UsageStats stats = usage == null ? null : usage.get(info.packageName);
                    entity.lastUsedTime = stats == null ? 0 : stats.getLastTimeUsed();
                    // Sizes are looked up for each package on this worker thread before the entity
                    // is added.
                    helper.queryPackageSize(context, info.packageName, entity);
                    apps.add(entity);
                }
                // The finished list is assigned only after the loop, so cachedPackages is never
                // set to a list that is still being filled.
                helper.cachedPackages = apps;
                if (listener != null) {
                    // onFinish is posted so the listener runs on the main thread, and only when a
                    // listener was given.
                    thread.MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                        }
                    });
                }
                break;
            }
            case 4:
                // Duplicate scan: MD5 of each file of one chunk (MD5File.path = hash, md5Prefix = file
                // path, md5 = last-modified date, as DuplicateScanCallback reads them).
                try {
                    duplicate.handlers.DuplicateScanCallback scan = (duplicate.handlers.DuplicateScanCallback) owner;
                    for (Object o : (java.util.List) data) {
                        com.dhl.filescanner.FileScanner.FileInfo info = (com.dhl.filescanner.FileScanner.FileInfo) o;
                        java.io.File file = new java.io.File(info.path);
                        String md5 = duplicate.handlers.FileMd5.of(file);
                        // Files with no hash and empty files are skipped, so zero-byte files are
                        // never grouped as duplicates.
                        if (md5 == null || file.length() == 0) {
                            continue;
                        }
                        com.dralarix.zhihai.chaoji.ui.duplicate.data.MD5File md5File = new com.dralarix.zhihai.chaoji.ui.duplicate.data.MD5File();
                        md5File.path = md5;
                        md5File.md5Prefix = file.getAbsolutePath();
                        // A new SimpleDateFormat is made for each file, because that class is not
                        // thread-safe and several chunks can run at once.
                        md5File.md5 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                                .format(new java.util.Date(file.lastModified()));
                        md5File.name = file.getName();
                        md5File.size = file.length();
                        md5File.file = file;
                        // Each hashed file is added to the scan owner's observers list, which
                        // collects the results of all chunks.
                        scan.owner.observers.add(md5File);
                    }
                } finally {
                    ((java.util.concurrent.CountDownLatch) extra).countDown();
                }
                break;
            default:
                break;
        }
    }
}
