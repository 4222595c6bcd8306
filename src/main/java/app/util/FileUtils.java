/*
 * Static, stateless helpers for local storage: recursive deletion in two styles, recursive
 * listings, size and date formatting, media duration probing through MediaPlayer, storage-root
 * lookup and file-type checks. deletePath dispatches to deleteFile or deleteDirectory. Those two
 * recurse into each other and stop at the first failure. deleteRecursively instead renames each
 * entry before deleting it and ignores every result. listVisibleFiles depends on VisibleFileFilter
 * to skip hidden dot-entries.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;


import androidx.viewbinding.ViewBindings;
import util.ViewFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public final class FileUtils {

    /**
     * Deletes the contents depth-first and then the directory itself. It returns false if the path
     * is missing, is not a directory, cannot be listed, or any child fails to delete; after a
     * failure the remaining children are left in place.
     */
    public static boolean deleteDirectory(String str) {
        boolean deleted;
        if (!str.endsWith(File.separator)) {
            str = str + File.separator;
        }
        File file = new File(str);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return false;
        }
        boolean success = true;
        for (File child : listFiles) {
            if (child.isFile()) {
                deleted = deleteFile(child.getAbsolutePath());
            } else if (!child.isDirectory()) {
                continue;
            } else {
                deleted = deleteDirectory(child.getAbsolutePath());
            }
            success = deleted;
            if (!success) {
                break;
            }
        }
        if (!success) {
            return false;
        }
        // Runs only after every child succeeded, because File.delete fails on a non-empty
        // directory.
        if (file.delete()) {
            return true;
        }
        return false;
    }

    public static boolean deletePath(String str) {
        File file = new File(str);
        if (!file.exists()) {
            Log.e("--Method--", "删除文件失败:" + str + "不存在！");
            return false;
        } else if (file.isFile()) {
            return deleteFile(str);
        } else {
            return deleteDirectory(str);
        }
    }

    public static boolean deleteByRename(File file) {
        if (file == null) {
            return false;
        }
        // The new name is the current millisecond time in the same parent folder. The rename
        // result is not checked, so if the rename fails, the delete targets a nonexistent path and
        // returns false.
        File renamed = new File(file.getParent() + File.separator + System.currentTimeMillis());
        file.renameTo(renamed);
        return renamed.delete();
    }

    public static boolean deleteFile(String str) {
        File file = new File(str);
        if (!file.exists() || !file.isFile() || !file.delete()) {
            return false;
        }
        return true;
    }

    /**
     * Post-order: children go first so the directory is empty when its own delete runs. Return
     * values are dropped, so failures go unreported.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            deleteByRename(file);
        } else if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (!(listFiles == null || listFiles.length == 0)) {
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
            }
            deleteByRename(file);
        }
    }

    /**
     * Returns a flat list of every non-directory file below the path, descending only into
     * directories that pass the filter. A missing path gives an empty list, and an exception gives
     * whatever had been collected before it.
     */
    public static List<File> listVisibleFiles(String str) {
        ArrayList<File> arrayList = new ArrayList<>();
        try {
            File file = new File(str);
            if (!file.exists()) {
                return arrayList;
            }
            File[] listFiles = file.listFiles(VisibleFileFilter.instance);
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        arrayList.addAll(listVisibleFiles(child.getAbsolutePath()));
                    } else {
                        arrayList.add(child);
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            return arrayList;
        }
    }

    /**
     * Pre-order list of absolute paths, with each directory before its descendants. Unlike
     * listVisibleFiles, no filter is applied, so hidden directories are included.
     */
    public static List<String> listSubDirectories(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        try {
            File file = new File(str);
            if (!file.exists()) {
                return arrayList;
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        String absolutePath = child.getAbsolutePath();
                        arrayList.add(absolutePath);
                        arrayList.addAll(listSubDirectories(absolutePath));
                    }
                }
            }
            return arrayList;
        } catch (Exception e) {
            return arrayList;
        }
    }

    @SuppressLint({"DefaultLocale"})
    public static String getMediaDurationSeconds(String str) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
            String valueOf = String.valueOf(mediaPlayer.getDuration() / 1000);
            mediaPlayer.release();
            return valueOf;
        } catch (IOException e) {
            mediaPlayer.release();
            return "";
        }
    }

    public static String getAppFilesPath(Context context) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED. The internal files directory is
        // used when storage is not mounted or getExternalFilesDir returns null.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns {number, unit}. B and KB are truncated integers; MB and GB carry two truncated
     * decimals. Example: 1,572,864 bytes gives kb = 1536 and mb = 1, so mbScaled = 150 and the
     * result is {"1.50", "MB"}.
     */
    public static String[] formatFileSize(long bytes) {
        long unit = 1024;
        String[] strArr = new String[2];
        if (bytes < unit) {
            strArr[0] = String.valueOf(bytes);
            strArr[1] = "B";
            return strArr;
        }
        long kb = bytes / unit;
        if (kb < unit) {
            strArr[0] = String.valueOf(kb);
            strArr[1] = "KB";
            return strArr;
        }
        long mb = kb / unit;
        long scale = 100;
        // Megabytes times 100, so two decimal places survive integer division.
        long mbScaled = kb * scale / unit;
        if (mb < unit) {
            strArr[0] = String.valueOf(mbScaled / scale) + "." + String.format("%02d", mbScaled % scale);
            strArr[1] = "MB";
        } else {
            // Dividing by 1024 again gives gigabytes times 100. For 3,221,225,472 bytes, mbScaled
            // = 307,200 and gbScaled = 300, giving {"3.00", "GB"}.
            long gbScaled = mbScaled / unit;
            strArr[0] = String.valueOf(gbScaled / scale) + "." + String.format("%02d", gbScaled % scale);
            strArr[1] = "GB";
        }
        return strArr;
    }

    /**
     * Reads the length through FileChannel.size. A missing path, a directory or an IO error all
     * give 0, so 0 cannot tell an empty file from a failure.
     */
    public static long getFileSize(File file) {
        FileChannel fileChannel = null;
        long size = 0;
        try {
            if (!file.exists() || !file.isFile()) {
                Log.e("getFileSize", "file doesn't exist or is not a file");
            } else {
                fileChannel = new FileInputStream(file).getChannel();
                size = fileChannel.size();
            }
        } catch (IOException e) {
            Log.e("getFileSize", e.getMessage());
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    Log.e("getFileSize", e.getMessage());
                }
            }
        }
        return size;
    }

    public static String getFormattedFileSize(File file) {
        FileChannel fileChannel = null;
        long size = 0;
        try {
            if (!file.exists() || !file.isFile()) {
                Log.e("getFileSize", "file doesn't exist or is not a file");
            } else {
                fileChannel = new FileInputStream(file).getChannel();
                size = fileChannel.size();
            }
        } catch (IOException e) {
            Log.e("getFileSize", e.getMessage());
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    Log.e("getFileSize", e.getMessage());
                }
            }
        }
        // Failures reach the formatter as size 0.
        return ViewFinder.formatSize(size);
    }

    public static String getFileModifiedTime(File file) {
        // Formats in the device's default time zone. A missing file has lastModified 0, which
        // formats as the epoch in local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(file.lastModified());
        return simpleDateFormat.format(instance.getTime());
    }

    public static String getStorageRoot(Context context) {
        File dir;
        if (Environment.getExternalStorageState().equals("mounted")) {
            int i = Build.VERSION.SDK_INT;
            dir = context.getExternalFilesDir("");
            // From API 29, the path climbs parents until it leaves the "/Android" tree; for
            // example, /storage/emulated/0/Android/data/pkg/files becomes /storage/emulated/0.
            // Below 29 the app-specific directory itself is returned. requireNonNull throws if
            // getExternalFilesDir or a parent is null.
            if (i >= 29) {
                // Walk up the app-specific directory until it is outside the "/Android" tree
                do {
                    Objects.requireNonNull(dir);
                    dir = dir.getParentFile();
                    Objects.requireNonNull(dir);
                } while (dir.getAbsolutePath().contains("/Android"));
            }
        } else {
            dir = Environment.getRootDirectory();
        }
        return dir.getPath();
    }

    /**
     * Returns milliseconds. Any exception from setting the source or preparing gives -1 after the
     * player is released.
     */
    public static int getMediaDuration(String str) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            return -1;
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }

    /**
     * Maps the MIME type guessed from the name's extension to a code: 0 image, 1 audio, 5 audio
     * containing "amr", 2 video, 3 Android package, 4 office documents, PDF and plain text, and -1
     * for unknown or unguessable types. The checks run in this order, so "audio/amr" gives 5.
     */
    public static int getFileType(String str) {
        String guessContentTypeFromName = URLConnection.guessContentTypeFromName(str);
        if (guessContentTypeFromName != null) {
            if (guessContentTypeFromName.startsWith("image")) {
                return 0;
            }
            if (guessContentTypeFromName.startsWith("audio")) {
                return guessContentTypeFromName.contains("amr") ? 5 : 1;
            }
            if (guessContentTypeFromName.startsWith("video")) {
                return 2;
            }
            if (guessContentTypeFromName.contains("vnd.android.package-archive")) {
                return 3;
            }
            if (guessContentTypeFromName.contains("sheet") || guessContentTypeFromName.contains("document") || guessContentTypeFromName.contains("presentation") || guessContentTypeFromName.contains("pdf") || guessContentTypeFromName.contains("text/plain")) {
                return 4;
            }
        }
        return -1;
    }

    public static boolean isImageFile(String str) {
        // Case-insensitive suffix test with no dot required, so any name whose last letters match
        // counts, such as "xjpg".
        String lowerCase = str.toLowerCase();
        if (!lowerCase.endsWith("jpg") && !lowerCase.endsWith("jpeg") && !lowerCase.endsWith("png") && !lowerCase.endsWith("gif")) {
            return false;
        }
        return true;
    }

    public static boolean isVideoFile(String str) {
        // Same dot-less, case-insensitive suffix rule as isImageFile.
        String lowerCase = str.toLowerCase();
        if (lowerCase.endsWith("mp4") || lowerCase.endsWith("avi") || lowerCase.endsWith("mkv") || lowerCase.endsWith("3gp") || lowerCase.endsWith("rmvb")) {
            return true;
        }
        return false;
    }
}
