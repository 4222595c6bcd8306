/*
 * Prepares and opens the bundled SQLite databases. copyAssetDatabasesWithRetry copies every file
 * under the asset folder aaa into the app's database directory under the same name, skipping files
 * already there. openDatabase later opens one of those files by name through the app context held
 * by JunkScanController. Copy attempts share a static lock and run up to three times. openDatabase
 * returns null instead of throwing when the context is missing or the file cannot be opened.
 */
package junk.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.clean.JunkScanController;

public final class DatabaseHelper {

    public static Object lock = new Object();

    /**
     * Returns null when the app context is null. It first tries a read-only open with
     * NO_LOCALIZED_COLLATORS. An SQLException leaves db null and leads to a second, read-write
     * attempt, while any other exception returns null at once. Neither attempt passes
     * CREATE_IF_NECESSARY, so a database file that was never copied fails both opens and yields
     * null.
     */
    public static SQLiteDatabase openDatabase(String dbName) {

        try {
            SQLiteDatabase db = null;
            Context context = JunkScanController.appContext;
            if (context != null) {
                String databaseFilename = context.getDatabasePath(dbName).getPath();
                File dir = new File(databaseFilename);
                dir.exists();
                try {
                    db = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                            | SQLiteDatabase.OPEN_READONLY);
                } catch (SQLException e) {
                    e.printStackTrace();
                    e.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    return null;
                }
                try {
                    // 只读打开失败时以读写方式重试
                    if (db == null) {
                        db = SQLiteDatabase.openDatabase(databaseFilename, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    }
                } catch (SQLException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                    return null;
                }
            }
            return db;
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    /**
     * Copies in 1024-byte chunks; on I/O errors the partial file is deleted and the error is
     * rethrown unchecked to the caller.
     */
    public static void copyAssetToFile(String asset, String targetPath) {
        OutputStream myOutput = null;
        InputStream myInput = null;
        boolean done = false;
        try {
            // The output file is created before the asset is opened. If the asset is missing or
            // the app context is null, a target file already exists, and the finally block deletes
            // it because done is still false; a null context's exception is not caught here and
            // propagates after that cleanup.
            myOutput = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            int length;

            myInput =
                    JunkScanController.appContext.getAssets().open(asset);
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myInput.close();
            myOutput.flush();
            myOutput.close();
            // done is set only after the flush and both closes succeed, so any earlier failure
            // counts as a partial copy.
            done = true;
        } catch (FileNotFoundException e) {
            e.getLocalizedMessage();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.getLocalizedMessage();
            throw new RuntimeException(e);
        } finally {
            // On success these close streams that are already closed, which does no harm. On
            // failure they close whatever is still open before the partial file is removed.
            closeQuietly(myInput);
            closeQuietly(myOutput);
            if (!done) {
                new File(targetPath).delete();
            }
        }
    }

    /**
     * Accepts null and swallows close errors, so cleanup in a finally block cannot replace the
     * exception already in flight.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Treats each entry listed under the asset folder aaa as a database file name, for example
     * asset aaa/a copies to the database path for "a". Returns false when the context is null or
     * the folder cannot be listed or is empty. Otherwise it returns false if any copy failed,
     * though it still tries the remaining entries.
     */
    public static boolean copyAssetDatabases(Context context) {
        if (context == null) {
            return false;
        }
        final AssetManager assets = context.getAssets();
        String[] assetsFolder = null;
        try {
            assetsFolder = assets.list("aaa");
        } catch (IOException ignored) {
        }
        if (assetsFolder == null || assetsFolder.length == 0) {
            return false;
        }
        boolean copied = true;
        for (String folder : assetsFolder) {
            String databaseName = folder;
            final String folderParent = context.getDatabasePath(databaseName).getParent();
            final String targetPath = folderParent + File.separator + databaseName;
            File targetFile = null;
            // An existing target file is kept as is and not overwritten, even if the asset
            // differs.
            if (!TextUtils.isEmpty(targetPath)) {
                File tempFile = new File(targetPath);
                if (tempFile.exists()) {
                    targetFile = tempFile;
                }
            }
            if (targetFile == null) {
                try {
                    copyAssetToFile("aaa/" + databaseName, targetPath);
                } catch (Exception | Error e1) {
                    e1.getLocalizedMessage();
                    e1.printStackTrace();
                    copied = false;
                }
            }
        }
        return copied;
    }

    /**
     * Makes up to three attempts, each under lock, with no delay between them. Files copied in
     * earlier attempts already exist and are skipped, so a retry only redoes the copies that
     * failed and were deleted. A null context fails all three attempts at once and returns false.
     */
    public static boolean copyAssetDatabasesWithRetry(Context context) {
        boolean copied = false;
        int retry = 0;
        final int MAX_TRY_COUNT = 3;
        while (retry < MAX_TRY_COUNT && !copied) {
            synchronized (lock) {
                final boolean copiedRetry = copyAssetDatabases(context);
                copied = copiedRetry;
            }
            if (!copied) {
                retry++;
            } else {
                break;
            }
        }
        return copied;
    }
}
