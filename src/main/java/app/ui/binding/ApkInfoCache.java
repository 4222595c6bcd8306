/*
 * Serves three roles depending on how it is built: a view binding whose root is a RelativeLayout,
 * a Glide resource encoder that turns a drawable resource into a bitmap resource before passing it
 * to a wrapped encoder, and a package-info lookup keyed by APK path and modification time. The
 * two-argument constructor fills the shared fields for the first two roles, while the Context
 * constructor creates the database helper for the third. getPkgInfo opens the writable database on
 * first use and keeps it in mCacheWdb, which recreateTrigger then relies on.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

import app.db.ApkInfoDbHelper;

public final class ApkInfoCache implements ViewBinding, com.bumptech.glide.load.ResourceEncoder {
    // Wrapped encoder, or the database helper when built from a Context.
    public Object dbHelper;
    // Layout root, bitmap pool, or the cached writable database when built from a Context.
    public Object mCacheWdb = null;
    /**
     * Row cap written into the trigger SQL by recreateTrigger.
     */
    final long maxDbRows = 1000;

    /**
     * first goes to mCacheWdb and second to dbHelper with no type check, so a wrong type only
     * fails at the cast in the method that uses it.
     */
    public ApkInfoCache(Object first, Object second) {
        this.mCacheWdb = first;
        this.dbHelper = second;
    }

    public ApkInfoCache(Context context) {
        ApkInfoDbHelper dbhelper = (ApkInfoDbHelper) this.dbHelper;
        if (dbhelper == null) {
            this.dbHelper = new ApkInfoDbHelper(context);
        } else {
            dbhelper.close();
            this.dbHelper = new ApkInfoDbHelper(context);
        }

    }

    @Override
    public EncodeStrategy getEncodeStrategy(com.bumptech.glide.load.Options options) {
        // Delegates unchanged to the wrapped encoder.
        return ((com.bumptech.glide.load.ResourceEncoder) this.dbHelper).getEncodeStrategy(options);
    }

    @Override
    public View getRoot() {
        return (RelativeLayout) this.mCacheWdb;
    }

    @Override
    public boolean encode(Object data, File file, com.bumptech.glide.load.Options options) {
        // The incoming resource must hold a BitmapDrawable; its bitmap is rewrapped with the pool
        // from mCacheWdb so the wrapped bitmap encoder can write it.
        Resource resource = (Resource) data;
        return ((com.bumptech.glide.load.ResourceEncoder) this.dbHelper).encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.mCacheWdb), file, options);
    }

    // After each insert, deletes the oldest rows so the table keeps at most maxDbRows entries.
    public void recreateTrigger() {
        ((SQLiteDatabase) this.mCacheWdb).execSQL("DROP TRIGGER if exists delete_app_info");
        // %1$s appears twice, in the WHEN count check and in the LIMIT, so with a cap of 1000 and
        // 1003 rows the trigger deletes the 3 rows with the smallest _id; mCacheWdb must already
        // hold an open database, as getPkgInfo sets it.
        String format = "CREATE TRIGGER if not exists delete_app_info AFTER INSERT ON simplifiedapp WHEN (select count(*) from simplifiedapp) > %1$s BEGIN DELETE FROM simplifiedapp WHERE simplifiedapp._id IN  (SELECT simplifiedapp._id FROM simplifiedapp ORDER BY simplifiedapp._id limit (select count(*) -%1$s from simplifiedapp )); END";
        ((SQLiteDatabase) this.mCacheWdb).execSQL(String.format(format, new Object[]{String.valueOf(this.maxDbRows)}));
    }

    public String getPkgInfo(String str) {
        // The modification time is part of the lookup key, so an APK replaced at the same path
        // misses the cache; a missing file yields 0.
        String lastModified = Long.toString(new File(str).lastModified());
        Cursor cursor = null;
        try {
            // Opens the database once and reuses it on later lookups.
            if (this.mCacheWdb == null) {
                this.mCacheWdb = ((ApkInfoDbHelper) this.dbHelper).getWritableDatabase();
            }
            String[] strArr = {str, lastModified};
            cursor = ((SQLiteDatabase) this.mCacheWdb).query("simplifiedapp", ApkInfoDbHelper.COLUMNS, "apk_path = ? AND last_updated = ?", strArr, null, null, null);
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("pkginfo"));
            }
        } catch (Exception e) {
            // Any failure, including a cast failure on dbHelper, is logged and falls through to
            // return null.
            Log.e("TL", "getPkgInfoFromDB Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


}
