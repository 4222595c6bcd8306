/*
 * Runs the ad-junk scan off the UI thread. It reads hashed path entries from table a of database
 * "a" and chooses a label language from the device locale. It then loads translated labels from
 * table b and resolves each entry's "+"-joined hash key into a directory by listing storage
 * directories and matching MD5 hashes of child names, caching what it learns in JunkPathCache.
 * Each resolved directory that exists under a storage root and has a non-zero size is published as
 * an AdvBean, provided the label table could be opened. onProgressUpdate stores each bean through
 * the manager's DAO, and onPostExecute marks the ad scan finished.
 */
package junk.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.cleanjunksdk.cache.CacheConfig;
import com.cloud.cleanjunksdk.cache.FileLister;
import com.cloud.cleanjunksdk.cache.FileSizer;
import com.cloud.cleanjunksdk.cache.PathUtil;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import app.clean.JunkScanController;
import app.clean.JunkScanListener;
import app.allatix.AllaTix;
import app.util.Logger2;
import clean.cache.StoragePaths;
import config.LanguageConfig;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Progress values are AdvBeans. The Boolean result is null when no entries were loaded and true
 * otherwise, and onPostExecute handles both the same way.
 */
public final class JunkScanTask extends AsyncTask<Void, AdvBean, Boolean> {

    /**
     * Cast to JunkScanManager at every use, so it must be that type or those casts throw.
     */
    public JunkScanListener callback = null;
    /**
     * When true, errors while reading the databases or checking files are swallowed without
     * onError or a stack trace.
     */
    public boolean silent = false;

    @Override
    public final Boolean doInBackground(Void... params) {
        ArrayList<CacheItem> cacheEntries = new ArrayList<CacheItem>();
        // Null when the bundled database was never copied or cannot be opened; cacheEntries then
        // becomes null and the task returns null below.
        SQLiteDatabase database = DatabaseHelper.openDatabase("a");
        if (database == null) {
            cacheEntries = null;
        } else {
            Cursor cursorCount = null;
            try {
                // Column d holds the "+"-joined hash key, b the default label and c the category
                // number used to look up a translated label.
                cursorCount = database.rawQuery("select * from a", null);
                if (cursorCount != null) {
                    if (cursorCount.getCount() > 0) {
                        while (cursorCount.moveToNext()) {
                            CacheItem cacheItem = new CacheItem();
                            int id = cursorCount.getInt(cursorCount.getColumnIndex("_id"));
                            cacheItem.path = cursorCount.getString(cursorCount.getColumnIndex("d"));
                            cacheItem.label = cursorCount.getString(cursorCount.getColumnIndex("b"));
                            cacheItem.category = cursorCount.getInt(cursorCount.getColumnIndex("c"));
                            cacheEntries.add(cacheItem);
                        }
                    }
                }
            } catch (Exception e) {
                // Rows read before a failure stay in cacheEntries and are still scanned; the
                // failure is reported as error 10.
                if (!silent) {
                    ((JunkScanManager) callback).onError(10);
                    e.printStackTrace();
                }
            } finally {
                if (cursorCount != null) {
                    cursorCount.close();
                }
                database.close();
            }
        }

        // With nothing to scan, the result is null and the locale and label work is skipped.
        if (cacheEntries == null || cacheEntries.size() == 0) {
            return null;
        }
        HashMap<String, String> labelMap = new HashMap<String, String>();
        // These defaults stay in effect only when the app context is null.
        String cacheDatabaseLanguage = "language_default";
        String cacheDatabaseCountry = "country_default";
        Context context = JunkScanController.appContext;
        if (context != null) {
            cacheDatabaseLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
        context = JunkScanController.appContext;
        if (context != null) {
            cacheDatabaseCountry = context.getResources().getConfiguration().locale.getCountry();
        }
        String regionCountry = "";
        // A null country becomes "" so the equalsIgnoreCase calls below cannot throw.
        cacheDatabaseCountry = cacheDatabaseCountry == null ? "" : cacheDatabaseCountry;
        {
            int index = 1;
            if (cacheDatabaseLanguage.equalsIgnoreCase("de")) {
                index = 2;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("el")) {
                index = 3;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("es")) {
                if (cacheDatabaseCountry.equalsIgnoreCase("US")) {
                    index = 4;
                } else {
                    index = 5;
                }
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("fr")) {
                index = 6;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("iw")) {
                index = 7;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("he")) {
                // Hebrew and Indonesian are folded to the legacy codes iw and in, so both
                // spellings look up the same label rows.
                cacheDatabaseLanguage = "iw";
                index = 8;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("hu")) {
                index = 9;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("in")) {
                index = 11;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("id")) {
                cacheDatabaseLanguage = "in";
                index = 12;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("it")) {
                index = 13;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ja")) {
                index = 14;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ko")) {
                index = 15;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("pt")) {
                if (cacheDatabaseCountry.equalsIgnoreCase("BR")) {
                    index = 16;
                } else {
                    index = 17;
                }
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ro")) {
                index = 18;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ru")) {
                index = 19;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("sk")) {
                index = 21;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("th")) {
                index = 22;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("tr")) {
                index = 23;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("uk")) {
                index = 24;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("vi")) {
                index = 25;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("zh")) {
                if (cacheDatabaseCountry.equalsIgnoreCase("CN")) {
                    index = 26;
                } else if (cacheDatabaseCountry.equalsIgnoreCase("TW")) {
                    index = 27;
                }
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ar")) {
                index = 28;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("nl")) {
                index = 29;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("nb")) {
                index = 31;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("pl")) {
                index = 32;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("hr")) {
                index = 33;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("cs")) {
                index = 34;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("ms")) {
                index = 35;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("sr")) {
                index = 36;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("bg")) {
                index = 37;
            } else if (cacheDatabaseLanguage.equalsIgnoreCase("da")) {
                index = 38;
            }

            // Unless index is 39, the device country is kept as regionCountry for the Chinese
            // suffix below.
            if (index == 39) {
                cacheDatabaseLanguage = "en";
            } else {
                regionCountry = cacheDatabaseCountry;
            }
        }
        // For non-Chinese languages, the code is matched case-insensitively against the first 22
        // entries of supportedLanguages and takes the array's spelling. A language not among those
        // entries falls back to en.
        if (!"zh".equals(cacheDatabaseLanguage)) {
            String matchedLanguage = "en";
            String[] nativeLanguage = LanguageConfig.supportedLanguages;
            for (int i = 0; i < 22; i++) {
                if (nativeLanguage[i].equalsIgnoreCase(cacheDatabaseLanguage)) {
                    matchedLanguage = nativeLanguage[i];
                    break;
                }
            }
            cacheDatabaseLanguage = matchedLanguage;
        } else {

            // The comparison is case-sensitive, so only exact TW or CN produce zh_TW or zh_CN. For
            // example, zh with country HK queries plain zh.
            if (regionCountry.equals("TW")) {
                cacheDatabaseLanguage += "_TW";
            } else if (regionCountry.equals("CN")) {
                cacheDatabaseLanguage += "_CN";
            }
        }
        // The database is reopened for the label table. If the open fails, labelMap is null and
        // every entry is later skipped before publishing.
        database = DatabaseHelper.openDatabase("a");
        if (database == null) {
            labelMap = null;
        } else {
            // Column b is the numeric label code and c the text. Keys are stored as decimal
            // strings, so code 7 becomes "7" and matches the category + "" lookup below.
            Cursor codeCursor = database.rawQuery("select b,c from b where d=?", new String[]{cacheDatabaseLanguage});
            try {
                if (codeCursor.moveToFirst()) {
                    while (!codeCursor.isAfterLast()) {
                        String label = codeCursor.getString(codeCursor.getColumnIndex("c"));
                        int code = codeCursor.getInt(codeCursor.getColumnIndex("b"));
                        String strCode = new Integer(code).toString();
                        // Rows with an empty label are dropped, so those categories fall back to
                        // the item's own label.
                        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(strCode)) {
                            labelMap.put(strCode, label);
                        }
                        codeCursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Labels read before the failure stay in labelMap; the failure is reported as
                // error 11.
                if (!silent) {
                    ((JunkScanManager) callback).onError(11);
                    e.printStackTrace();
                }
            } finally {
                if (codeCursor != null) {
                    codeCursor.close();
                }
                database.close();
            }

        }

        // mounted storage devices list
        ArrayList<String> storageRoots = StoragePaths.getPaths();
        // Keys are decoded by listing pathCache.searchRoots, but the final directory is probed
        // under storageRoots. A path must therefore resolve in the first set and exist in the
        // second.
        JunkPathCache pathCache = JunkPathCache.instance;

        // 搜索广告
        for (CacheItem cacheItem : cacheEntries) {
            String encodedPath = cacheItem.path;
            // adPath stays null when the key is blank or no search roots exist, and the entry is
            // then skipped.
            String adPath = null;
            // 将以"+"连接的哈希名称键解析为相对于存储根目录的真实路径
            resolve:
            if (encodedPath != null && encodedPath.trim().length() != 0 && pathCache.searchRoots != null) {
                // If the garbage collector drops either reference, both are recreated together. A
                // visited set whose directories have no children in nameMap would stop those
                // directories from ever being listed again.
                if (pathCache.nameMap.get() == null || pathCache.visited.get() == null) {
                    pathCache.nameMap = new SoftReference<HashMap<String, String>>(new HashMap<String, String>());
                    pathCache.visited = new SoftReference<HashSet<String>>(new HashSet<String>());
                }
                HashMap<String, String> nameMap = pathCache.nameMap.get();
                HashSet<String> visited = pathCache.visited.get();
                // These guard against a reference cleared in between. Such a fresh map is not
                // stored back, so its results are not kept for later entries.
                if (nameMap == null) {
                    nameMap = new HashMap<String, String>();
                }
                if (visited == null) {
                    visited = new HashSet<String>();
                }
                synchronized (pathCache) {
                    // A full key resolved by an earlier entry or scan is answered here without any
                    // listing.
                    adPath = nameMap.get(encodedPath);
                    if (!TextUtils.isEmpty(adPath)) {
                        break resolve;
                    }
                }
                // Walks the key one segment at a time starting from "/". For "h1+h2", step 0 finds
                // "h1" among the children of "/", step 1 finds "h1+h2" among the children of that
                // directory, and the last match is the result.
                String[] parts = encodedPath.split("\\+");
                String parentKey = "";
                int last = parts.length - 1;
                String currentKey = "";
                int i = 0;
                adPath = "/";
                while (i <= last) {
                    // Empty segments, as in "h1++h2", are skipped.
                    if (TextUtils.isEmpty(parts[i])) {
                        i++;
                        continue;
                    }
                    if (i == 0) {
                        currentKey = parts[i];
                    } else {
                        currentKey = currentKey + "+" + parts[i];
                    }
                    boolean firstVisit;
                    synchronized (pathCache) {
                        firstVisit = !visited.contains(adPath);
                        // On the first visit the directory is marked as listed and mapped from
                        // parentKey, so a key that ends at this directory also resolves to it.
                        if (firstVisit) {
                            visited.add(adPath);
                            nameMap.put(parentKey, adPath);
                        }
                    }
                    if (firstVisit) {
                        // 在每个根目录下列出该目录，按哈希键登记各子项
                        for (String root : pathCache.searchRoots) {
                            String dirPath = root + adPath;
                            int listMode = CacheConfig.mode;
                            FileLister.FilteredPathList listing = (FileLister.FilteredPathList) FileLister.list2(dirPath, null);
                            // A null listing means this root adds no children.
                            if (listing != null) {
                                FileLister.FilteredPathList dirListing = listing;
                                FileLister.FilteredPathList entries = dirListing;
                                if (entries == null) {
                                    dirListing.clear();
                                } else {
                                    FileLister.FilteredPathList dirEntries = entries;
                                    int count = dirEntries.names.length;
                                    int j = 0;
                                    while (j < count) {
                                        File file = new File(dirPath, dirEntries.names[j]);
                                        String absolutePath = file.getAbsolutePath();
                                        String keyPrefix;
                                        // Children of "/" are keyed by their bare hash; deeper
                                        // children are keyed as parentKey + "+" + hash.
                                        if (parentKey.length() > 0) {
                                            keyPrefix = parentKey + "+";
                                        } else {
                                            keyPrefix = parentKey;
                                        }
                                        String name = file.getName();
                                        if (name.startsWith("/")) {
                                            name = name.substring(1);
                                        }
                                        String hashedName;
                                        if (TextUtils.isEmpty(name)) {
                                            hashedName = "";
                                        } else {
                                            // Each "/"-separated segment is normalized by
                                            // PathUtil, given the fixed suffix and hashed with MD5
                                            // as 32 lowercase hex digits; segment hashes are
                                            // joined by "+". A plain entry name gives a single
                                            // hash.
                                            String[] segments = name.split("/");
                                            StringBuilder hashed = new StringBuilder();
                                            for (int k = 0; k < segments.length; k++) {
                                                if (!TextUtils.isEmpty(segments[k])) {
                                                    String salted = PathUtil.normalize(segments[k]) + "hawk";
                                                    String md5 = null;
                                                    try {
                                                        MessageDigest digest = MessageDigest.getInstance("MD5");
                                                        digest.update(salted.getBytes());
                                                        byte[] bytes = digest.digest();
                                                        if (bytes != null) {
                                                            StringBuilder hex = new StringBuilder(bytes.length * 2);
                                                            for (int b = 0; b < bytes.length; b++) {
                                                                // Writes the high nibble and then the low nibble of
                                                                // each byte, so byte 0x3c becomes "3c".
                                                                hex.append("0123456789abcdef".charAt((bytes[b] & 0xf0) >>> 4));
                                                                hex.append("0123456789abcdef".charAt(bytes[b] & 0xf));
                                                            }
                                                            md5 = hex.toString();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    hashed.append(md5);
                                                }
                                                if (k != segments.length - 1) {
                                                    hashed.append('+');
                                                }
                                            }
                                            hashedName = hashed.toString();
                                        }
                                        String key = keyPrefix + hashedName;
                                        // Strips the root prefix: root "/storage/emulated/0" and
                                        // file "/storage/emulated/0/Android/data" give
                                        // "/Android/data". This relative form is what gets
                                        // appended to storage roots later.
                                        String relativePath = absolutePath.substring(root.length(), absolutePath.length());
                                        synchronized (pathCache) {
                                            nameMap.put(key, relativePath);
                                            j++;
                                        }
                                    }
                                    // Releases the listing arrays once every child is recorded.
                                    dirEntries.names = null;
                                    dirListing.clear();
                                }
                            }
                        }
                    }
                    // If no search root has a child matching this key, resolution stops with
                    // adPath null and the entry is skipped.
                    adPath = nameMap.get(currentKey);
                    if (TextUtils.isEmpty(adPath)) {
                        adPath = null;
                        break resolve;
                    }
                    // After the last segment, adPath holds the full relative path of the target
                    // directory.
                    if (i == last) {
                        break;
                    }
                    // Descends: the matched key becomes the prefix for the next segment's
                    // children.
                    parentKey = currentKey;
                    i++;
                }
            }
            if (adPath != null) {
                AdvBean adBean = new AdvBean();
                String realAdPath = "";

                // The first storage root under which root + adPath + "/" exists wins, for example
                // "/storage/emulated/0/Android/data/".
                for (String storageRoot : storageRoots) {
                    String tmpAdPath = storageRoot + adPath + "/";
                    try {
                        File dir = new File(tmpAdPath);
                        if (!dir.exists()) {
                            tmpAdPath = "";
                        }
                    } catch (Exception e) {
                        // A failed existence check counts as absent for that root and is reported
                        // as error 10.
                        if (!silent) {
                            ((JunkScanManager) callback).onError(10);
                            e.printStackTrace();
                        }
                        tmpAdPath = "";
                    }
                    if (!TextUtils.isEmpty(tmpAdPath)) {
                        realAdPath = tmpAdPath;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(realAdPath)) {
                    try {
                        File dir = new File(realAdPath);
                        // Directories with zero size are skipped and not published. If sizing
                        // throws, size stays 0 but the bean is still filled in.
                        if (FileSizer.sizeOf(dir) == 0L) {
                            continue;
                        }
                        adBean.size = FileSizer.sizeOf(dir);
                    } catch (Exception e) {
                        if (!silent) {
                            ((JunkScanManager) callback).onError(10);
                            e.printStackTrace();
                        }
                    }
                    adBean.path = realAdPath;

                    String realName = cacheItem.label;
                    // Prefers the translated label for the item's category and falls back to the
                    // default label when no translation exists.
                    if (labelMap != null) {
                        realName = labelMap.get(cacheItem.category + "");
                        if (TextUtils.isEmpty(realName)) {
                            realName = cacheItem.label;
                        }
                    }
                    adBean.name = realName;

                    // Without a label table nothing is published, even though the path was found.
                    if (labelMap == null) {
                        continue;
                    }

                    try {
                        // Pauses 50 ms before each published result; an interrupt is swallowed and
                        // the scan goes on.
                        Thread.sleep(50);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    publishProgress(adBean);
                }
            }
        }
        // True even when no entry was published.
        return true;
    }

    /**
     * Runs on the main thread once per publishProgress call. Each call carries a single bean, so
     * only progress[0] is read. The size is made non-negative and stored with motherIndex 2
     * through the manager's DAO.
     */
    @Override
    public final void onProgressUpdate(AdvBean[] progress) {
        super.onProgressUpdate(progress);
        AdvBean adBean = progress[0];
        JunkScanManager manager = (JunkScanManager) callback;
        String path = adBean.path;
        long size = Math.abs(adBean.size);
        String name = adBean.name;
        Logger2.i("Junk", "onAdJunkEmitOne: path" + path + "size" + size + "name" + name);
        AllaTix allaTix = new AllaTix();
        allaTix.path = path;
        allaTix.size = size;
        allaTix.name = name;
        allaTix.motherIndex = 2;
        manager.database.dao().insert(allaTix);
    }

    /**
     * Runs with either a true or a null result. It marks the ad scan done and lets the manager
     * check whether every scan has finished.
     */
    @Override
    public final void onPostExecute(Boolean s) {
        super.onPostExecute(s);
        JunkScanManager manager = (JunkScanManager) callback;
        Logger2.i("Junk", "onAdJunkSucceed");
        manager.adDone = true;
        manager.checkAllFinish();
    }

    /**
     * The callback should be a JunkScanManager, since every use casts it to that type.
     */
    public JunkScanTask(JunkScanListener callback) {
        this.callback = callback;
    }
}
