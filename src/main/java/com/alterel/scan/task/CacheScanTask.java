/*
 * Finds per-app cache junk in the background and records it for a junk-scan manager.
 * doInBackground reads every installed package and its label, and gives each an MD5-based
 * HashInfo. It then looks up that package's stored cache paths in the appcache table, sums their
 * sizes on disk, and publishes one CacheBean for each app whose total is positive. On the UI
 * thread, onProgressUpdate removes repeated paths from that bean and inserts one AllaTix row
 * through the manager's DAO, and onPostExecute flags the cache scan as done. The listener is cast
 * to JunkScanManager, so it must be one.
 */
package com.alterel.scan.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.cloud.cleanjunksdk.cache.CacheBean;
import com.cloud.cleanjunksdk.cache.PathBean;
import com.cloud.cleanjunksdk.cache.PathUtil;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import appscan.AppInfo;
import appscan.AppScanItem;
import appscan.AppStats;
import codec.PackageCodec;
import clean.cache.AndroidDataAccess;
import junk.cache.DatabaseHelper;
import encoding.HexDigits;
import hashing.HashInfo;
import junkmodel.JunkItem;
import app.clean.JunkScanListener;
import app.allatix.AllaTix;
import app.util.Logger2;
import scanconfig.ScanConfig;

/**
 * Takes no input, publishes one CacheBean per app with cache found, and finishes with a Boolean
 * that the end of doInBackground sets to true.
 */
public final class CacheScanTask extends AsyncTask<Void, CacheBean, Boolean> {
    public Context context;
    public AndroidDataAccess callback;
    public JunkScanListener listener;

    // app包名  app标题
    public static HashMap<String, String> appLabels = new HashMap();
    /**
     * Both maps are static, so all instances share them, and both are keyed by package name and
     * refilled on each run. This one maps each package name to itself, while appLabels holds the
     * label from the package's own ApplicationInfo.
     */
    public static HashMap<String, String> appPackageNames = new HashMap();
    private ScanConfig scanConfig = new ScanConfig();

    public CacheScanTask(Context context, AndroidDataAccess callback, JunkScanListener listener) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Removes later duplicates of each path before storing. For each index i, the indexes from the
     * end down to i+1 with the same cleanPath are marked once and their sizes are subtracted from
     * the bean total. Example: paths a(10), b(5), a(3) with a total of 18 mark index 2, leaving a
     * and b and a total of 15.
     */
    @Override
    public final void onProgressUpdate(CacheBean[] cacheBeans) {
        super.onProgressUpdate(cacheBeans);
        CacheBean cacheBean = cacheBeans[0];

        ArrayList<PathBean> pathBeen = cacheBean.pathBeen;

        //去重复
        List<Integer> removeIndex = new ArrayList<>();
        for (int i = 0; i < pathBeen.size() - 1; i++) {
            String oldPath = pathBeen.get(i).cleanPath;
            for (int j = pathBeen.size() - 1; j > i; j--) {
                if (!removeIndex.contains(j) && pathBeen.get(j).cleanPath.equals(oldPath)) {
                    cacheBean.size -= pathBeen.get(j).size;
                    removeIndex.add(j);
                }
            }
        }
        // Removing from the highest index down keeps the indexes still to be removed valid;
        // removing in ascending order would shift them.
        Collections.sort(removeIndex, Collections.reverseOrder());
        for (int index = 0;index < removeIndex.size();index++){
            // The int cast selects List.remove(int index); passing the Integer would call
            // remove(Object) and look for an equal element instead.
            pathBeen.remove((int) removeIndex.get(index));
        }

        if(listener != null){
            CacheBean routeBean = cacheBeans[0];
            // A listener of any other type throws ClassCastException here.
            JunkScanManager manager = (JunkScanManager) listener;
            Logger2.i("Junk", "onCacheJunkEmitOne routeBeen:" + routeBean);
            String packageName = routeBean.packageName;
            String appName = routeBean.appName;
            // The absolute value of the total is what gets shown.
            long size = Math.abs(routeBean.size);
            JunkItem junkItem = new JunkItem();
            junkItem.size = size;
            junkItem.appName = appName;
            junkItem.packageName = packageName;
            junkItem.type = 0;
            junkItem.checked = true;
            for (PathBean pathBean : routeBean.pathBeen) {
                Logger2.i("Junk", "onCacheJunkEmitOne cacheBean:" + pathBean.cleanPath);
                String cleanPath = pathBean.cleanPath;
                junkItem.paths.add(cleanPath);
            }
            AllaTix allaTix = new AllaTix();
            allaTix.motherIndex = junkItem.type;
            allaTix.name = junkItem.appName;
            // The first remaining path stands for the record, and the package name is used only
            // when no path is left.
            allaTix.path = junkItem.paths.isEmpty() ? junkItem.packageName : junkItem.paths.get(0);
            allaTix.size = junkItem.size;
            allaTix.isAppCache = true;
            allaTix.cachePaths = junkItem.paths;
            // The record is written from the UI thread, once for each published app.
            manager.database.dao().insert(allaTix);
        }
    }

    /**
     * Runs after doInBackground returns. It sets the manager's cacheDone flag before calling
     * checkAllFinish, so that check sees this scan as complete.
     */
    @Override
    public final void onPostExecute(Boolean successed) {
        super.onPostExecute(successed);
        if(listener != null){
            JunkScanManager manager = (JunkScanManager) listener;
            Logger2.i("Junk", "onCacheJunkSucceed");
            manager.cacheDone = true;
            manager.checkAllFinish();
        }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {

        //读取软件
        PackageManager packageManager = this.context.getPackageManager();
        // 64 is the value of PackageManager.GET_SIGNATURES.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(64);
        ArrayList<AppInfo> appInfos = new ArrayList<>(installedPackages.size());
        for (PackageInfo packageInfo : installedPackages) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageInfo.packageName;
            ApplicationInfo applicationInfo;
            // The label falls back to the package name when the lookup fails or returns null.
            try {
                applicationInfo = packageManager.getApplicationInfo(appInfo.packageName, 0);
                if (applicationInfo != null) {
                    String str = String.valueOf(packageManager.getApplicationLabel(applicationInfo)) ;
                    appInfo.label = str;
                } else {
                    appInfo.label = packageInfo.packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                appInfo.label = packageInfo.packageName;
            }
            appInfos.add(appInfo);

            // appLabels takes the label from the PackageInfo's own ApplicationInfo, not from the
            // fallback chosen above.
            appLabels.put(appInfo.packageName, packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
            appPackageNames.put(appInfo.packageName, packageInfo.packageName);
        }

        List<AppScanItem> scanItems;
        // scanItems stays null when no package was found.
        if ((appInfos.size() > 0) && (!appInfos.isEmpty())) {
            List<AppScanItem> itemList = new ArrayList<>(appInfos.size());
            // One MD5 instance is reused for every package; the reset after each digest keeps one
            // package's bytes out of the next.
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
            }
            for (AppInfo appInfo : appInfos) {
                AppScanItem scanItem = new AppScanItem();
                scanItem.appInfo = appInfo;
                scanItem.language = "en";
                scanItem.stats = new AppStats();
                HashInfo hashInfo = new HashInfo();
                messageDigest.update(appInfo.packageName.getBytes());
                byte[] digestBytes = messageDigest.digest();
                messageDigest.reset();
                // hex form of the MD5 digest
                String hex;
                if (digestBytes == null) {
                    hex = null;
                } else if (digestBytes.length == 0) {
                    hex = "";
                } else {
                    // Each byte becomes two characters, high nibble first, looked up in
                    // HexDigits.CHARS. For example, the byte 0xA3 uses indexes 10 and 3, so a
                    // 16-byte digest yields 32 characters.
                    char[] hexChars = new char[digestBytes.length * 2];
                    for (int i = 0; i < digestBytes.length; i++) {
                        hexChars[i * 2] = HexDigits.CHARS[(digestBytes[i] & 0xF0) >>> 4];
                        hexChars[i * 2 + 1] = HexDigits.CHARS[digestBytes[i] & 0xF];
                    }
                    hex = new String(hexChars);
                }
                hashInfo.hex = hex;
                long l = 0L;
                // Only a 16-byte digest is packed. Its first 8 bytes are shifted in big-endian
                // order into a long, and & 0xFF stops negative bytes from sign-extending; bytes 01
                // 02 03 04 05 06 07 08 give 0x0102030405060708. Any other digest leaves the value
                // at 0.
                if (!((digestBytes == null) || (digestBytes.length != 16))) {
                    for (int i = 0; i < 8; i++) {
                        l = l << 8 | digestBytes[i] & 0xFF;
                    }
                }

                hashInfo.value = l;
                scanItem.hashInfo = hashInfo;
                itemList.add(scanItem);
            }
            scanItems = itemList;
        } else {
            scanItems = null;
        }

        //根据packageName从db文件获取cache信息，然后计算文件大小
        for (AppScanItem appScanItem : scanItems) {
            CacheBean mCacheBean = new CacheBean();
            String packageName = appScanItem.appInfo.packageName;
            String label = appScanItem.appInfo.label;
            // The table is keyed by the package name passed through PackageCodec.xor and then
            // bytesToHex, not by the plain name.
            String path = PackageCodec.bytesToHex(PackageCodec.xor(packageName));
            List<String> cachePaths = getCachePaths(path);

            // A null result means the database could not be opened; both null and empty skip the
            // app.
            if (cachePaths == null || cachePaths.isEmpty())
                continue;

            long size = 0;
            for (String cachePath : cachePaths) {
                // Any occurrence of the encoded key inside a stored path is replaced with the real
                // package name before the file is measured.
                cachePath = cachePath.replace(path, packageName);
                mCacheBean.packageName = packageName;
                mCacheBean.appName = label;
                PathBean mPathBean = new PathBean();
                mPathBean.cleanPath = cachePath;
                File cacheFile = new File(cachePath);
                long cacheSize = PathUtil.getFileSize(context, cacheFile);

                //过滤数据/安卓目录，并且大小不能为0
                if (cacheSize <= 0 || cachePath.equalsIgnoreCase("/storage/emulated/0/android") || cachePath.equalsIgnoreCase("/storage/emulated/0/android/"))
                    continue;

                size += cacheSize;

                mPathBean.size = cacheSize;
                mCacheBean.pathBeen.add(mPathBean);
            }

            // Apps whose kept paths total zero are not published; publishProgress hands the bean
            // to onProgressUpdate on the UI thread.
            if (size > 0) {
                mCacheBean.size = size;
                 publishProgress(mCacheBean);
            }

        }

        // A null callback makes this throw NullPointerException, so the task ends with an
        // exception instead of returning true.
        Objects.requireNonNull(this.callback);

        return true;
    }

    //查询数据库文件
    public final List<String> getCachePaths(String packageName) {

        // Returns the path column of each appcache row whose package column equals the given key.
        // The database is opened and closed on every call, which means once per installed package.
        // If it cannot be opened, error 11 is sent to the manager and null is returned. If reading
        // rows throws, error 11 is sent too and the paths read so far are returned.
        final List<String> pathList = new ArrayList<>();

        SQLiteDatabase mDb = DatabaseHelper.openDatabase("e");
        if (mDb == null) {
             Log.w("TL", "Failed to open database e for " + packageName);
             ((JunkScanManager) listener).onError(11);
             return null;
        }
        // The key is bound as a query argument; appending "" turns a null key into the text
        // "null".
        Cursor cursor = mDb.rawQuery("select * from appcache where package = ?", new String[]{packageName + ""});
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    pathList.add(cursor.getString(cursor.getColumnIndex("path")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("TL", "getAppCacheList exception: " + e.getMessage());
            ((JunkScanManager) listener).onError(11);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The finally block closes the cursor and the database on both success and failure.
            mDb.close();
        }
        return pathList;
    }



}
