/*
 * Runs as an AsyncTask that finds video files on external storage and hands each one to the UI
 * thread as a MediaFile through publishProgress. doInBackground first queries MediaStore for
 * videos of nonzero size, dropping paths under the excluded folders of the primary and secondary
 * storage roots. It then records the scan start time and the storage roots, and walks the
 * installed non-system packages. For two of the listed package names, it reads per-item folders
 * under a folder on primary storage and turns each folder's one-line "info" JSON into a MediaFile
 * carrying the summed folder size, app label and timings. onPostExecute calls the listener's
 * onTimeOut when the background work threw.
 */
package com.alterel.scan.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import collector.FileCollector;

import com.cloud.cleanjunksdk.cache.CacheReader;
import com.cm.plugincluster.junkengine.junk.bean.JunkInfoBase;
import com.cm.plugincluster.junkengine.junk.bean.MediaFile;
import com.cm.plugincluster.junkengine.junk.engine.IJunkRequest;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import config.ScanConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.reflect.h_2;

import app.clean.JunkScanListener;

import model.FileEntry;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.JunkReporter;

import sizing.DirSizeCalculator;

import util.PathUtil;

public final class VideoJunkScanner extends AsyncTask {

    /**
     * Folder names relative to storageRoot; isExcluded rejects any video path that starts with
     * storageRoot, a separator and one of these. scanPackages also passes entries 1 and 2 to
     * scanPackageDir as the folder to read for the package at the same index of junkPackageNames.
     */
    public static String[] excludedDirs = { new String(h_2.p("")),
            new String(h_2.p("")), new String(h_2.p("")),
            new String(h_2.p("")),
            new String(h_2.p("")),
            new String(h_2.p("")), new String(h_2.p("")),
            new String(h_2.p("")),
            new String(h_2.p("")), new String(h_2.p("")) };

    /**
     * Folder names relative to secondaryRoot, tested by isExcluded in the same prefix way as
     * excludedDirs.
     */
    public static String[] excludedSecondaryDirs;

    /**
     * Ten package names that scanPackages compares, by index, against each installed package name.
     */
    public static String[] junkPackageNames;

    /**
     * Serves both as a column name in the MediaStore projection and as the JSON key whose value
     * becomes MediaFile.title in buildMediaFile.
     */
    public String titleKey = "title";
    public Context context;
    public JunkScanListener listener;
    /**
     * Non-system packages gathered by the constructor; scanPackages iterates them, and
     * buildMediaFile searches them for an app label.
     */
    public ArrayList<PackageInfo> installedPackages;
    public String storageRoot;
    public String secondaryRoot;
    /**
     * Zero until doInBackground sets it after scanVideos; buildMediaFile subtracts the stored
     * times from it, so it has to be set before scanPackages runs.
     */
    public long scanStartTime;
    /**
     * Null until doInBackground fills it with the primary root and the other storage paths;
     * scanPackages does nothing while it is null or empty.
     */
    public ArrayList<String> scanRoots;
    /**
     * Read before the installed-package search in buildMediaFile; a hit skips loading the label
     * from the package manager.
     */
    public HashMap<String, String> labelCache;

    static {
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        new String(h_2.p(""));
        // Ten entries, each built from its own encoded value when the class loads.
        excludedSecondaryDirs = new String[] { new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")), new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")),
                new String(h_2.p("")) };
        junkPackageNames = new String[] { new String(h_2.p("")), new String(h_2.p("")),
                new String(h_2.p("")), new String(h_2.p("")),
                new String(h_2.p("")), new String(h_2.p("")),
                new String(h_2.p("")), new String(h_2.p("")),
                new String(h_2.p("")), new String(h_2.p("")) };
    }

    /**
     * Only captures the context, the listener and the installed apps; no scanning happens until
     * the task is executed.
     */
    public VideoJunkScanner(Context ctx, JunkScanListener scanListener) {
        this.context = ctx;
        this.listener = scanListener;
        // The application context's package manager is used here and later in buildMediaFile to
        // load labels.
        Context appContext = ctx.getApplicationContext();
        ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
        try {
            // Collect only non-system apps.
            for (PackageInfo info : appContext.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
                // Skips null entries, entries with no applicationInfo, and any app flagged
                // FLAG_SYSTEM, so only user-installed apps are kept.
                if ((info == null) || (info.applicationInfo == null) ||
                        ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
                    continue;
                packages.add(info);
            }
            packages.size();
        } catch (RuntimeException e) {
            // If the package manager throws, the list falls back to empty, so scanPackages
            // iterates nothing and buildMediaFile finds no label.
            packages = new ArrayList<PackageInfo>();
        }
        this.installedPackages = packages;
        // Primary external storage path, the base for both isExcluded and the folder that
        // scanPackageDir reads.
        this.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        this.secondaryRoot = null;
        this.scanStartTime = 0L;
        this.scanRoots = null;
        this.labelCache = new HashMap<String, String>();
    }

    /**
     * Turns one item folder (infoFilePath is the folder that holds the "info" file) into a
     * MediaFile. It returns null when FileCollector finds no names in the folder, with "1.png",
     * "info" and "" passed in the map with value 0. Otherwise it sums the folder tree's sizes,
     * attaches the package's label and the thumbnail path, and copies the timing fields from the
     * parsed JSON.
     */
    public final MediaFile buildMediaFile(String packageName,
                                          String infoFilePath,
                                          JSONObject labelCacheJsonObject) {
        ArrayList<String> whitelistedFilenames = new ArrayList<String>();
        ArrayList<FileEntry> whitelistedExtensions = new ArrayList<FileEntry>();
        HashMap<String, Integer> excludeFiles = new HashMap<String, Integer>();
        Integer zero = 0;
        excludeFiles.put("1.png", zero);
        excludeFiles.put("info", zero);
        excludeFiles.put("", zero);
        ArrayList<String> excludeDirs = new ArrayList<String>();

        excludeDirs.add(infoFilePath);
        FileCollector.collect(whitelistedFilenames, whitelistedExtensions, excludeDirs, excludeFiles, false);
        // A null return makes scanPackageDir skip the folder without publishing anything.
        if (whitelistedFilenames.isEmpty()) return null;
        MediaFile mediaFile = new MediaFile(IJunkRequest.EM_JUNK_DATA_TYPE.MYVIDEO);
        mediaFile.mediaType = 3;
        mediaFile.videoType = 1;
        // Accumulator that DirSizeCalculator.measure fills; stat[0] is read afterwards as the
        // total size in bytes.
        long[] stat = new long[3];
        new ArrayList<String>();
        // Sum up the directory sizes, walking nested directories depth first.
        for (String dirPath : excludeDirs) {
            File dir = new File(dirPath);
            ArrayList<String> subDirs = new ArrayList<String>();
            DirSizeCalculator.measure(dir, stat, subDirs);
            DirSizeCalculator.DirStack pending = new DirSizeCalculator.DirStack();
            walk:
            while (true) {
                pending.push(subDirs);
                // subDirs is reused to collect the children of the next folder measured.
                subDirs.clear();
                subDirs.trimToSize();
                while (!pending.isEmpty()) {
                    String next;
                    if (pending.isEmpty()) {
                        next = null;
                    } else {
                        // peek and removeFirst both act on the head of levels, so the head is
                        // always the newest level; a level is dropped once its last path is taken.
                        List top = (List) pending.levels.peek();
                        int last = top.size() - 1;
                        next = (String) top.get(last);
                        top.remove(last);
                        if (top.isEmpty()) {
                            pending.levels.removeFirst();
                        }
                    }
                    // Empty paths are skipped, and popping goes on with the next entry.
                    if (!TextUtils.isEmpty(next)) {
                        DirSizeCalculator.measure(new File(next), stat, subDirs);
                        stat[1] -= 1L;
                        continue walk;
                    }
                }
                break;
            }
        }
        mediaFile.size = stat[0];
        mediaFile.path = infoFilePath;
        mediaFile.apk = packageName;
        String label;
        // A cached label wins; otherwise the first installed package with the same name supplies
        // it, and the label stays "" when none matches.
        if ((this.labelCache != null) && (this.labelCache.get(packageName) != null)) {
            label = this.labelCache.get(packageName);
        } else {
            label = "";
            if (this.installedPackages != null) {
                for (PackageInfo per : this.installedPackages) {
                    if ((per != null) && per.packageName.equals(packageName)) {
                        label = per.applicationInfo.loadLabel(this.context.getApplicationContext().getPackageManager()).toString();
                        break;
                    }
                }
            }
        }
        mediaFile.apkLabel = label;
        // The thumbnail is the "1.png" inside the item folder, the same name kept out of the
        // collected files above.
        mediaFile.thumbnail = PathUtil.concat(new StringBuilder(infoFilePath), File.separator, "1.png");
        try {
            // Known keys map onto fields and others are ignored. finishtime and lastPlayTime
            // become ages measured from scanStartTime, and playTime and seconds are scaled from
            // seconds to milliseconds. Example: scanStartTime 50,000 and finishtime 20,000 give
            // lastModified 30,000, and seconds 90 gives duration 90,000.
            Iterator<String> keys = labelCacheJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals(this.titleKey)) {
                    mediaFile.title = labelCacheJsonObject.getString(key);
                } else if (key.equals("finishtime")) {
                    long lf = labelCacheJsonObject.getLong(key);
                    // A stored zero leaves the field at its default instead of setting it to the
                    // whole of scanStartTime.
                    if (lf != 0) {
                        mediaFile.lastModified = (this.scanStartTime - lf);
                    }
                } else if (key.equals("lastPlayTime")) {
                    long lf = labelCacheJsonObject.getLong(key);
                    if (lf != 0) {
                        mediaFile.mLastPlayTime = (this.scanStartTime - lf);
                    }
                } else if (key.equals("playTime")) {
                    mediaFile.mLastPlayLength = (labelCacheJsonObject.getLong(key) * 1000);
                } else if (key.equals("seconds")) {
                    mediaFile.duration = (labelCacheJsonObject.getLong(key) * 1000);
                }
            }
        } catch (JSONException ignored) {
            // A malformed entry leaves the remaining fields unset.
        }
        return mediaFile;
    }

    /**
     * Publishes one MediaFile for each MediaStore video whose size is above zero, whose path is
     * non-empty and not excluded, and only while a listener is set.
     */
    public final void scanVideos() {
        String[] projection;
        // The columns are read below by position 0 to 9, so their order has to stay the same in
        // both branches.
        if (Build.VERSION.SDK_INT >= 29) {
            projection = new String[] {
                    "",
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    titleKey,
                    MediaStore.Video.Media.RESOLUTION,
                    MediaStore.Video.Media.MIME_TYPE
            };
        } else {
            projection = new String[] {
                    "",
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    titleKey,
                    MediaStore.Video.Media.RESOLUTION,
                    MediaStore.Video.Media.MIME_TYPE
            };
        }
        Cursor query = null;
        try {
            // Queries the external video collection with only the SIZE > 0 filter and no sort
            // order.
            query = context.getContentResolver().query(MediaStore.Video.Media.getContentUri("external"), projection,
                    MediaStore.Video.Media.SIZE + " > 0", null, null);
            // A null cursor ends the scan without publishing anything.
            if (query == null) {
                return;
            } else {
                query.getCount();
            }
            if (query.moveToFirst()) {
                do {
                    int id = query.getInt(0);
                    String path = query.getString(1);
                    String name = query.getString(6);
                    if (Build.VERSION.SDK_INT >= 29) {
                        // The data column's file path is kept; a file of that display name in a
                        // well-known folder is preferred, and the media URI stands in only for an empty column.
                        long mediaId = query.getLong(query.getColumnIndexOrThrow(""));

                        if (TextUtils.isEmpty(path))
                            path = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + mediaId).getPath();
                        // The Movies check runs last, so when both folders hold the name, the
                        // Movies path wins. Example: "clip.mp4" present in both gives
                        // /sdcard/Movies/clip.mp4.
                        String camera = "/sdcard/DCIM/Camera/" + name;
                        if (new File(camera).exists()) {
                            path = camera;
                        }
                        String movies = "/sdcard/Movies/" + name;
                        if (new File(movies).exists()) {
                            path = movies;
                        }
                    }
                    // Positions follow the projection: 2 size, 3 duration, 4 modified, 5 added and
                    // 9 MIME type.
                    long size = query.getLong(2);
                    int duration = query.getInt(3);
                    long dateModified = query.getLong(4);
                    long dataAdded = query.getLong(5);
                    query.getString(7);
                    query.getString(8);
                    String mimeType = query.getString(9);
                    if (TextUtils.isEmpty(path))
                        continue;

                    // Each check is a plain string prefix test, see isExcluded.
                    if (isExcluded(path))
                        continue;
                    MediaFile metadata = new MediaFile(IJunkRequest.EM_JUNK_DATA_TYPE.MYVIDEO);
                    metadata.mediaType = 3;
                    metadata.id = id;
                    metadata.path = path;
                    metadata.size = size;
                    metadata.duration = duration;

                    long now = (new Date()).getTime();
                    // DATE_MODIFIED is in seconds, so it is scaled to milliseconds and turned into
                    // an age. Example: now 100,000 ms and dateModified 40 give 60,000.
                    metadata.lastModified = now - dateModified * 1000;
                    metadata.dateTaken = dataAdded;
                    metadata.title = name;
                    metadata.mimeType = mimeType;
                    // Without a listener, rows are still read but none is published.
                    if (listener == null)
                        continue;
                    int lastDirIndex = path.lastIndexOf('/');
                    if (lastDirIndex >= 0) {
                        path.substring(lastDirIndex);
                    }
                    // Publications are spaced at least 50 ms apart; an interrupt throws out of the
                    // loop into the catch below.
                    Thread.sleep(50L);
                    publishProgress(new MediaFile[]{metadata});
                } while (query.moveToNext());
            }

        } catch (Exception exception) {
            // Any failure ends the whole loop; rows already published stay delivered.
            exception.printStackTrace();
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            try {
                // The cursor is closed on every path, including early return and errors.
                if ((query != null) && (!query.isClosed())) {
                    query.close();
                }
            } catch (Exception err) {
                err.printStackTrace();
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Reads the folder storageRoot/apkLabel, where apkLabel is a folder name and not an app label.
     * Each path that FileCollector gathers there is treated as an item folder, and only folders
     * holding an "info" file are used. Each resulting MediaFile is added to the given list and,
     * when a listener is set, published.
     */
    public final void scanPackageDir(String packageName,
                                     List<JunkInfoBase> whitelistedFilenames,
                                     String apkLabel) {
        String dirs = PathUtil.concat(new StringBuilder().append(storageRoot), File.separator, apkLabel);

        int scanBigFilesLevel = ScanConfig.level;
        ArrayList<String> whitelistedExtensions = new ArrayList<String>();
        ArrayList<FileEntry> bigFiles = new ArrayList<FileEntry>();
        HashMap<String, Integer> junkDirsToCheckMd5sums = new HashMap<String, Integer>();
        ArrayList<String> infoFilePaths = new ArrayList<String>();
        ArrayList<String> mp3Filenames = new ArrayList<String>();

        infoFilePaths.add(dirs);
        FileCollector.collect(whitelistedExtensions, bigFiles, infoFilePaths, junkDirsToCheckMd5sums, true);
        if (!TextUtils.isEmpty(null)) {
            Pattern pat = Pattern.compile(null);

            Matcher mat = pat.matcher("");
            for (FileEntry fe : bigFiles) {
                String path = fe.path.toLowerCase();
                String scannedFilename = path.substring(dirs.length());
                mat.reset(scannedFilename);
                if (!mat.matches())
                    continue;
                mp3Filenames.add(fe.path);
            }
        } else {
            // Every collected entry path becomes a candidate item folder.
            for (FileEntry fe : bigFiles) {
                mp3Filenames.add(fe.path);
            }
        }
        for (String str : mp3Filenames) {
            String infoPath = PathUtil.concat(new StringBuilder(str), File.separator, "info");
            // Folders without an "info" file are skipped silently.
            if (!new File(infoPath).exists())
                continue;
            MediaFile mediaFile;
            try {
                FileInputStream fileInputStream = new FileInputStream(infoPath);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Only the first line is read, so the whole JSON object has to sit on that line;
                // an empty first line skips the folder.
                String labelJsonStr = bufferedReader.readLine();
                if (TextUtils.isEmpty(labelJsonStr))
                    continue;
                JSONObject labelCache = new JSONObject(labelJsonStr);
                Objects.requireNonNull(dirs);
                mediaFile = buildMediaFile(packageName, str, labelCache);
                // A null result means the folder held no files other than the excluded names.
                if (mediaFile == null)
                    continue;
                whitelistedFilenames.add(mediaFile);
                if (this.listener == null)
                    continue;
            } catch (IOException | JSONException e) {
                // An unreadable file or invalid JSON skips just that item.
                continue;
            }
            try {
                // Same 50 ms spacing as scanVideos; here an interrupt is swallowed and publishing
                // continues.
                Thread.sleep(50L);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
            publishProgress(new MediaFile[]{mediaFile});
        }
    }

    /**
     * Goes through the installed non-system packages and matches each name against
     * junkPackageNames. Matches at index 1 or 2 read the matching excludedDirs folder through
     * scanPackageDir and then move on without reporting. Matches at index 0 or 3 to 9 reach
     * JunkReporter.report, and unmatched packages are skipped. The per-package list is local, so
     * results leave only through publishProgress.
     */
    public final void scanPackages() {
        if (this.installedPackages == null)
            return;
        if ((this.scanRoots == null) || (this.scanRoots.isEmpty()))
            return;
        Iterator<PackageInfo> iterator = this.installedPackages.iterator();
        while (iterator.hasNext()) {
            PackageInfo packageInfo = iterator.next();
            String packageName = packageInfo.packageName;
            ArrayList<JunkInfoBase> junkList = new ArrayList<JunkInfoBase>();
            if (packageName.equals(junkPackageNames[0])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[1])) {
                scanPackageDir(packageName, junkList, excludedDirs[1]);
                continue;
            } else if (packageName.equals(junkPackageNames[2])) {
                scanPackageDir(packageName, junkList, excludedDirs[2]);
                continue;
            } else if (packageName.equals(junkPackageNames[3])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[4])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[5])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[6])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[7])) {
                new String(h_2.p(""));
            } else if (packageName.equals(junkPackageNames[8])) {
                new String(h_2.p(""));
            } else {
                if (!packageName.equals(junkPackageNames[9]))
                    continue;
                new String(h_2.p(""));
            }
            JunkReporter.report();
        }
    }

    /**
     * Returns true when the path begins with either root, a separator and any listed folder name.
     * It is a plain prefix test, so an entry "abc" also matches a sibling folder "abcd".
     */
    public final boolean isExcluded(String video) {
        String[] arrayOfString = excludedDirs;
        int count = arrayOfString.length;
        for (int index = 0; index < count; index++) {
            String value = storageRoot + File.separator + arrayOfString[index];
            if (video.startsWith(value))
                return true;
        }
        arrayOfString = excludedSecondaryDirs;
        count = arrayOfString.length;
        for (int index = 0; index < count; index++) {
            // During scanVideos, secondaryRoot is still null, so this prefix begins with "null"
            // and only the primary list can match real paths.
            String reportVal = this.secondaryRoot + File.separator + arrayOfString[index];
            if (video.startsWith(reportVal)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Boolean result;
        try {
            scanVideos();
            this.scanStartTime = System.currentTimeMillis();
            this.scanRoots = new ArrayList<String>();
            this.scanRoots.add(this.storageRoot);

            // The primary root is skipped; if several other paths come back, the last one ends up
            // as secondaryRoot, while all of them go into scanRoots.
            ArrayList<String> paths = new CacheReader().getStoragePaths();
            if (paths != null) {
                for (String str : paths) {
                    if (str.equals(this.storageRoot))
                        continue;
                    this.secondaryRoot = str;
                    this.scanRoots.add(str);
                }
            }
            scanPackages();
            result = Boolean.TRUE;
        } catch (Throwable err) {
            // Any throwable, errors included, turns into FALSE, which onPostExecute reports as a
            // timeout.
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object resultObject) {
        Boolean success = (Boolean) resultObject;
        super.onPostExecute(success);
        if (this.listener != null) {
            if (success) {
                Objects.requireNonNull(this.listener);
                return;
            }
            ((JunkScanManager) this.listener).onTimeOut();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        MediaFile[] files = (MediaFile[]) values;
        super.onProgressUpdate(files);
        JunkScanListener scanListener = this.listener;
        if (scanListener != null) {
            MediaFile video = files[0];
            Objects.requireNonNull(scanListener);
        }
    }
}
