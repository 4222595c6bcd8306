/*
 * Scans external storage in the background for junk files and feeds each hit to a JunkScanManager
 * on the UI thread. doInBackground lists the storage root and descends through scanDirectory up to
 * maxDepth levels, publishing each matching file as a FileRecord after a 50 ms pause.
 * onProgressUpdate sorts records by extension: APK and temp files become AllaTix rows inserted
 * through the manager's database, and log files go to onJunkEmitOne. Errors are reported as
 * onError(10) only while the task isn't cancelled, and scanning then moves on to the next entry.
 */
package app.junk.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;


import app.clean.JunkScanListener;
import app.clean.PackageAddedReceiver;
import app.allatix.AllaTix;
import app.util.Logger2;

import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import java.io.File;

/**
 * Raw AsyncTask whose parameters are unused, whose progress values are FileRecord arrays and whose
 * result is a Boolean.
 */
public final class JunkScanTask extends AsyncTask {
    /**
     * Must be a JunkScanManager, because every callback casts it to that type.
     */
    public JunkScanListener listener;
    /**
     * Must not be null. When empty, APK, temp and log files are all reported; otherwise a name
     * must end with this text and the text must end with the matching extension.
     */
    public String filter;
    /**
     * Checked before each entry and each directory; once it is set, scanning stops and errors are
     * no longer reported.
     */
    public boolean cancelled;

    /**
     * The deepest currentDepth that scanDirectory will list; 0 scans only the root's own files,
     * and a negative value skips the scan entirely.
     */
    public int maxDepth = 6;

    @Override
    public final Object doInBackground(final Object[] array) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (!this.cancelled && externalStorageDirectory != null && externalStorageDirectory.exists() && this.maxDepth >= 0) {
            File[] listFiles = externalStorageDirectory.listFiles();
            // listFiles returns null on an I/O error, and the task then ends as done without
            // reporting any error.
            if (listFiles == null) {
                return Boolean.TRUE;
            }

            try {
                for (File file : listFiles) {
                    if (this.cancelled) {
                        break;
                    }

                    // Each entry has its own try block, so a failing file or subdirectory is
                    // reported and the loop continues with the next one.
                    try {
                        if (file.isFile()) {
                            final String name = file.getName();
                            final String absolutePath = file.getAbsolutePath();

                            if (name.endsWith(".apk") || name.endsWith(".log") || name.endsWith("") || name.endsWith(".tmp")) {
                                FileRecord fileBean = new FileRecord();
                                fileBean.name = file.getName();
                                fileBean.path = file.getAbsolutePath();
                                fileBean.size = file.length();
                                // The 50 ms pause before each publish spaces out UI-thread
                                // updates; an interrupt during the sleep lands in the catch below
                                // and is reported as an error.
                                Thread.sleep(50L);
                                publishProgress(new FileRecord[]{fileBean});
                            }
                        } else if (this.maxDepth > 0) {
                            try {
                                // Direct children of the storage root are scanned at depth 1.
                                scanDirectory(file, 1);
                            } catch (Exception e) {
                                if (!this.cancelled) {
                                    ((JunkScanManager) this.listener).onError(10);
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        if (!this.cancelled) {
                            ((JunkScanManager) this.listener).onError(10);
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                if (!this.cancelled) {
                    ((JunkScanManager) this.listener).onError(10);
                    e.printStackTrace();
                }
            }
        }

        // Reached with true even after cancellation or errors; onPostExecute doesn't read the
        // value.
        return true;
    }

    /**
     * Lists dir, publishes its .apk, .log and .tmp files, and recurses into subdirectories with
     * currentDepth + 1. With maxDepth 6, the call at depth 5 still recurses because 5 < 6, while
     * the depth-6 call lists its files but goes no deeper, so files up to seven levels below the
     * storage root are found.
     */
    public final void scanDirectory(File dir, int currentDepth) {
        if (this.cancelled) {
            return;
        }

        // Guards direct callers that pass a depth beyond maxDepth; recursion itself stops earlier
        // because of the currentDepth < maxDepth test below.
        if (!dir.exists() || currentDepth > this.maxDepth) {
            return;
        }

        File[] listFiles = dir.listFiles();
        if (listFiles == null) {
            return;
        }

        try {
            for (File file : listFiles) {
                if (this.cancelled) {
                    // Uses return rather than break, so a cancel ends this level and each caller's
                    // loop then sees the flag too.
                    return;
                }

                try {
                    if (file.isFile()) {
                        final String name = file.getName();
                        final String absolutePath = file.getAbsolutePath();

                        if (name.endsWith(".apk") || name.endsWith(".log") || name.endsWith(".tmp")) {
                            FileRecord fileBean = new FileRecord();
                            fileBean.name = file.getName();
                            fileBean.path = file.getAbsolutePath();
                            fileBean.size = file.length();
                            Thread.sleep(50L);
                            publishProgress(new FileRecord[]{fileBean});
                        }
                    } else if (currentDepth < this.maxDepth) {
                        try {
                            scanDirectory(file, currentDepth + 1);
                        } catch (Exception e) {
                            if (!this.cancelled) {
                                ((JunkScanManager) this.listener).onError(10);
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (!this.cancelled) {
                        ((JunkScanManager) this.listener).onError(10);
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            if (!this.cancelled) {
                ((JunkScanManager) this.listener).onError(10);
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onProgressUpdate(final Object[] progTitle) {
        final FileRecord[] progTitle_Obj = (FileRecord[]) progTitle;
        super.onProgressUpdate(progTitle_Obj);

        if (this.filter.isEmpty()) {
            if (progTitle_Obj[0].name.endsWith(".apk")) {
                final String name = progTitle_Obj[0].name;
                final String apkPath = progTitle_Obj[0].path;
                final long size = progTitle_Obj[0].size;
                // Reads package info straight from the archive file; a file that can't be parsed
                // as a package is dropped silently.
                final PackageManager pm = PackageAddedReceiver.appContext.getPackageManager();
                final PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(apkPath, 0);

                if (packageArchiveInfo == null) {
                    return;
                }

                final ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                if (applicationInfo == null) {
                    return;
                }

                // Pointing sourceDir and publicSourceDir at the archive lets loadIcon and
                // loadLabel read resources from the uninstalled APK.
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
                applicationInfo.loadIcon(pm);

                try {
                    final String label = (String) packageArchiveInfo.applicationInfo.loadLabel(pm);
                    final String path = progTitle_Obj[0].path;
                    final JunkScanManager junkManager = (JunkScanManager) this.listener;

                    Logger2.i("Junk", "onApkJunkEmitOne");

                    // abs keeps the stored size non-negative; File.length() already returns 0 for
                    // a file that is missing.
                    long fileSize = Math.abs(size);

                    Logger2.i("Junk", "onApkJunkEmitOne: " + name);

                    AllaTix allaTix = new AllaTix();
                    allaTix.path = apkPath;
                    allaTix.size = fileSize;
                    allaTix.name = name;
                    // APK rows are stored with motherIndex 4, and the insert goes through the
                    // manager's DAO on this thread.
                    allaTix.motherIndex = 4;

                    junkManager.database.dao().insert(allaTix);
                } catch (Resources.NotFoundException e) {
                    ((JunkScanManager) this.listener).onError(10);
                    e.getLocalizedMessage();
                }
            }

            // A temp file needs no package parsing, so its record is stored directly with
            // motherIndex 3.
            if (progTitle_Obj[0].name.endsWith(".tmp")) {
                final String name = progTitle_Obj[0].name;
                final String path = progTitle_Obj[0].path;
                final long size = progTitle_Obj[0].size;
                final JunkScanManager junkManager = (JunkScanManager) this.listener;

                Logger2.i("Junk", "onTmpJunkEmitOne");

                long fileSize = Math.abs(size);

                Logger2.i("Junk", "onTmpJunkEmitOne: " + name);

                AllaTix allaTix = new AllaTix();
                allaTix.path = path;
                allaTix.size = fileSize;
                allaTix.name = name;
                allaTix.motherIndex = 3;

                junkManager.database.dao().insert(allaTix);
            }

            // Log files aren't stored here; they are copied into a FileBean and handed to the
            // manager.
            if (progTitle_Obj[0].name.endsWith(".log")) {
                FileBean fileBean = new FileBean();
                fileBean.name = progTitle_Obj[0].name;
                fileBean.path = progTitle_Obj[0].path;
                fileBean.size = progTitle_Obj[0].size;

                ((JunkScanManager) this.listener).onJunkEmitOne(fileBean);
            }
        } else {
            // Filtered mode works like this: with filter ".apk", the name "base.apk" passes, but
            // with filter "old.apk" the name "base.apk" fails because it doesn't end with
            // "old.apk".
            if (progTitle_Obj[0].name.endsWith(this.filter) && this.filter.endsWith(".apk")) {
                final String name = progTitle_Obj[0].name;
                final String apkPath = progTitle_Obj[0].path;
                final long size = progTitle_Obj[0].size;
                final PackageManager pm = PackageAddedReceiver.appContext.getPackageManager();
                final PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(apkPath, 0);

                if (packageArchiveInfo == null) {
                    return;
                }

                final ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                if (applicationInfo == null) {
                    return;
                }

                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
                applicationInfo.loadIcon(pm);

                final String label = (String) packageArchiveInfo.applicationInfo.loadLabel(pm);
                final String path = progTitle_Obj[0].path;
                final JunkScanManager junkManager = (JunkScanManager) this.listener;

                Logger2.i("Junk", "onApkJunkEmitOne");

                long fileSize = Math.abs(size);

                Logger2.i("Junk", "onApkJunkEmitOne: " + name);

                AllaTix allaTix = new AllaTix();
                allaTix.path = apkPath;
                allaTix.size = fileSize;
                allaTix.name = name;
                allaTix.motherIndex = 4;

                junkManager.database.dao().insert(allaTix);
            }

            if (progTitle_Obj[0].name.endsWith(this.filter) && this.filter.endsWith(".tmp")) {
                final String name = progTitle_Obj[0].name;
                final String path = progTitle_Obj[0].path;
                final long size = progTitle_Obj[0].size;
                final JunkScanManager junkManager = (JunkScanManager) this.listener;

                Logger2.i("Junk", "onTmpJunkEmitOne");

                long fileSize = Math.abs(size);

                Logger2.i("Junk", "onTmpJunkEmitOne: " + name);

                AllaTix allaTix = new AllaTix();
                allaTix.path = path;
                allaTix.size = fileSize;
                allaTix.name = name;
                allaTix.motherIndex = 3;

                junkManager.database.dao().insert(allaTix);
            }

            if (progTitle_Obj[0].name.endsWith(this.filter) && this.filter.endsWith(".log")) {
                FileBean fileBean = new FileBean();
                fileBean.name = progTitle_Obj[0].name;
                fileBean.path = progTitle_Obj[0].path;
                fileBean.size = progTitle_Obj[0].size;

                ((JunkScanManager) this.listener).onJunkEmitOne(fileBean);
            }
        }
    }

    @Override
    public final void onPostExecute(final Object progResult) {
        // Sets apkDone, tmpDone and logDone in turn and calls checkAllFinish after each one,
        // whatever filter was used, so all three flags are true after every scan.
        super.onPostExecute((Boolean) progResult);

        JunkScanManager junkScanManager = (JunkScanManager) this.listener;

        Logger2.i("Junk", "onApkJunkScanSucceed");

        junkScanManager.apkDone = true;
        junkScanManager.checkAllFinish();

        junkScanManager = (JunkScanManager) this.listener;

        Logger2.i("Junk", "onTmpJunkScanSucceed");

        junkScanManager.tmpDone = true;
        junkScanManager.checkAllFinish();

        junkScanManager = (JunkScanManager) this.listener;

        Logger2.i("Junk", "onLogJunkScanSucceed");

        junkScanManager.logDone = true;
        junkScanManager.checkAllFinish();
    }

    /**
     * filter is used as given, and passing "" selects the unfiltered path.
     */
    public JunkScanTask(final JunkScanListener listener, final String filter) {
        this.listener = listener;
        this.filter = filter;
    }
}
