/*
 * Caches scan verdicts in an SQLite table whose md5 column is unique. findAppInfo rebuilds an
 * AppInfo from the stored score and virus name of an ApkMetadata's md5, save writes or replaces
 * the row for an AppInfo's md5, and resetCache empties the table. The writable database is opened
 * once in the constructor and shared by all three.
 */
package x9;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlebex.sdk.data.AppInfo;

import w9.ApkMetadata;

/** Verdict cache of the scan SDK (table table_appinfo, keyed by APK md5). */
public final class AppInfoStore {
    public final SQLiteDatabase db;

    public AppInfoStore(Context context) {
        db = new SQLiteOpenHelper(context, "lorlebex_appinfo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 TEXT UNIQUE, apk_path TEXT, package_name TEXT, score INTEGER, virus_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int o, int n) {
            }
        }.getWritableDatabase();
    }

    public AppInfo findAppInfo(ApkMetadata meta) {
        // A null md5 returns null without querying, and an md5 with no row also returns null.
        if (meta.md5 == null) return null;
        Cursor c = db.query("table_appinfo", new String[]{"score", "virus_name"}, "md5 = ?", new String[]{meta.md5}, null, null, null);
        try {
            if (!c.moveToFirst()) return null;
            AppInfo info = new AppInfo();
            info.md5 = meta.md5;
            info.apkPath = meta.apkPath;
            // The package name comes from the metadata, not from the stored package_name column.
            info.packageName = meta.data == null ? null : meta.data.packageName;
            info.score = c.getInt(0);
            info.virusName = c.getString(1);
            return info;
        } finally {
            c.close();
        }
    }

    public void save(AppInfo info) {
        if (info.md5 == null) return;
        ContentValues v = new ContentValues();
        v.put("md5", info.md5);
        v.put("apk_path", info.apkPath);
        v.put("package_name", info.packageName);
        // An info with needRecheck 1 is stored with score -1 whatever its score; for example,
        // score 80 with needRecheck 1 saves -1.
        v.put("score", info.needRecheck == 1 ? -1 : info.score);
        v.put("virus_name", info.virusName);
        // CONFLICT_REPLACE with the unique md5 keeps one row per md5: saving the same md5 again
        // replaces the earlier verdict.
        db.insertWithOnConflict("table_appinfo", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A newly verified key drops the cached verdicts. */
    public void resetCache() {
        db.delete("table_appinfo", null, null);
    }
}
