/*
 * Runs a background scan for leftover directories of apps that are no longer installed. It maps
 * directories one and two levels below each storage root to their paths and looks up those keys in
 * table c. It then collects from table a the ids of installed packages and drops every key whose
 * row lists one of those ids. Each remaining key is published once, with its path and size.
 */
package app.residual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.cleanjunksdk.cache.FileSizer;
import com.cloud.cleanjunksdk.cache.PathUtil;
import com.dralarix.zhihai.chaoji.ui.junk.JunkScanManager;

import app.clean.JunkScanListener;
import app.clean.JunkScanController;
import clean.cache.StoragePaths;
import junk.cache.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ResidualScanTask extends AsyncTask<Object, ResidualBean, Boolean> {
    public JunkScanListener callback;
    /**
     * Kept in a field so onPostExecute can inspect the handle that doInBackground opened.
     */
    public SQLiteDatabase database;

    public ResidualScanTask(JunkScanListener callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Objects.requireNonNull(this.callback);
        if (this.database != null && this.database.isOpen()) {
        }
    }

    @Override
    public final void onProgressUpdate(ResidualBean[] values) {
        super.onProgressUpdate(values);
        JunkScanListener junkScanListener = this.callback;
        ResidualBean residualBean = values[0];
        Objects.requireNonNull(junkScanListener);
    }

    @Override
    public final Boolean doInBackground(Object[] params) {
        // Key of each directory one and two levels below a storage root -> its full path
        HashMap<String, String> dirPaths = new HashMap<>();
        for (String root : StoragePaths.getPaths()) {
            try {
                File rootDir = new File(root);
                if (rootDir.exists()) {
                    String[] children = rootDir.list();
                    if (children != null && children.length > 0) {
                        for (String child : children) {
                            // When two roots hold the same relative directory, the later root's
                            // path overwrites the earlier one under the shared key.
                            dirPaths.put(PathUtil.normalizePath("/" + child), root + "/" + child);
                            String[] grandChildren = new File(root + "/" + child).list();
                            if (grandChildren != null && grandChildren.length > 0) {
                                for (String grandChild : grandChildren) {
                                    dirPaths.put(PathUtil.normalizePath("/" + child + "/" + grandChild),
                                            root + "/" + child + "/" + grandChild);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.database = DatabaseHelper.openDatabase("d");
        ArrayList<ResidualBean> residuals = new ArrayList<>();
        SQLiteDatabase db = this.database;
        // Skipping the query on an empty map also avoids a malformed IN list, because the trimming
        // below needs at least one key.
        if (db != null && !dirPaths.isEmpty()) {
            // Builds "('k1','k2',...)" for the IN clause
            Set<String> keys = dirPaths.keySet();
            StringBuilder builder = new StringBuilder("('");
            for (String key : keys) {
                // Doubling single quotes stops a name that contains one from ending the SQL
                // literal early.
                builder.append(key.replace("'", "''"));
                builder.append("','");
            }
            // Drops the last two characters of the trailing "','" so only its closing quote
            // remains: with keys a and b'c, "('a','b''c','" becomes "('a','b''c'" and then
            // "('a','b''c')".
            builder.replace(builder.length() - 2, builder.length(), "");
            String inClause = builder.append(")").toString();
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("select b,d,a,c,e from c where b in " + inClause, null);
                while (cursor.moveToNext()) {
                    ResidualBean bean = new ResidualBean();
                    cursor.getInt(3);
                    cursor.getInt(2);
                    // Column positions follow the select list: 0 is the lookup key, 1 the
                    // description ("Other" when null or empty), and 4 the comma-separated id list
                    // that is later matched against installed ids.
                    bean.key = cursor.getString(0);
                    bean.desc = TextUtils.isEmpty(cursor.getString(1)) ? "Other" : cursor.getString(1);
                    bean.ids = cursor.getString(4);
                    residuals.add(bean);
                }
            } catch (Exception e) {
                ((JunkScanManager) callback).onError(11);
                e.printStackTrace();
            } finally {
                // The finally block releases the cursor even when a row read throws; a cursor left
                // null by a failed rawQuery is skipped.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        ArrayList<String> packageKeys = new ArrayList<>();
        try {
            Context context = JunkScanController.appContext;
            if (context != null) {
                List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < installedPackages.size(); i++) {
                    packageKeys.add(PathUtil.normalizePath(installedPackages.get(i).packageName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no package names there is nothing to compare against, so the scan ends with FALSE
        // before it publishes any bean.
        if (packageKeys.size() == 0) {
            return Boolean.FALSE;
        }
        // Ids of the installed apps known to the database
        ArrayList<String> installedIds = new ArrayList<>();
        StringBuilder builder = new StringBuilder("('");
        for (String packageKey : packageKeys) {
            builder.append(packageKey.replace("'", "''"));
            builder.append("','");
        }
        builder.replace(builder.length() - 2, builder.length(), "");
        String inClause = builder.append(")").toString();
        Cursor cursor = null;
        try {
            SQLiteDatabase database2 = this.database;
            if (database2 != null) {
                cursor = database2.rawQuery("select b,c from a where c in " + inClause, null);
                while (cursor.moveToNext()) {
                    // Ids are stored as decimal strings so they can be compared with the split
                    // entries of each bean's id list.
                    installedIds.add("" + cursor.getInt(0));
                }
            }
        } catch (Exception e) {
            ((JunkScanManager) callback).onError(11);
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Directories that still belong to an installed app are not residual
        HashSet<String> ownedKeys = new HashSet<>();
        for (ResidualBean bean : residuals) {
            // A key counts as owned once any one of its listed ids is installed, and ownership
            // applies per key, so one owned row protects every row that shares that key.
            String[] ids = bean.ids.split(",");
            for (String id : ids) {
                if (installedIds.contains(id)) {
                    ownedKeys.add(bean.key);
                    break;
                }
            }
        }
        HashSet<String> reportedKeys = new HashSet<>();
        for (ResidualBean bean : residuals) {
            // reportedKeys lets only the first row for each key be published, so duplicate rows
            // produce a single bean.
            if (!ownedKeys.contains(bean.key) && !reportedKeys.contains(bean.key)) {
                try {
                    reportedKeys.add(bean.key);
                    bean.path = dirPaths.get(bean.key);
                    File file = new File(bean.path);
                    if (file.exists()) {
                        bean.size = FileSizer.sizeOf(file);
                    }
                    // The 50 ms pause makes n reports take at least n × 50 ms; an interrupt lands
                    // in the catch and skips only that bean.
                    Thread.sleep(50L);
                    publishProgress(new ResidualBean[]{bean});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // TRUE is returned even when the database failed to open or a query failed, as long as at
        // least one package name was found.
        return Boolean.TRUE;
    }
}
