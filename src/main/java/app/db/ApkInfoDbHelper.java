/*
 * Opens the SQLite database that caches package info for APK files, one row per APK path, and
 * creates its single table the first time the database is opened.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** APK info cache of the scan SDK: table simplifiedapp (path + mtime -> JSON package info). */
public final class ApkInfoDbHelper extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"_id", "apk_path", "last_updated", "pkginfo"};

    public ApkInfoDbHelper(Context context) {
        super(context, "lorlebex_apkinfo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // apk_path is UNIQUE, so the constraint rejects a second row for a path that is already
        // stored.
        db.execSQL("CREATE TABLE simplifiedapp (_id INTEGER PRIMARY KEY AUTOINCREMENT, apk_path TEXT UNIQUE, last_updated TEXT, pkginfo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
