/*
 * Implements PictureBinDao over a RoomDatabase, using one insert adapter and one delete adapter
 * built on the same database. Insert and delete each run inside their own transaction, which is
 * committed only when every step succeeds. getAll runs a plain query and maps each cursor row to a
 * new entity.
 */
package telrovo;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PictureBinDaoImpl implements PictureBinDao {
    public final RoomDatabase database;
    /**
     * Both adapters are made once per DAO and reused for every call.
     */
    public final PictureBinInsertAdapter insertAdapter;
    public final PictureBinDeleteAdapter deleteAdapter;

    public PictureBinDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PictureBinInsertAdapter(database);
        this.deleteAdapter = new PictureBinDeleteAdapter(database);
    }

    @Override
    public final void insert(PictureBinDaoEntity entity) {
        // endTransaction() runs even when the insert throws. Success is marked only after the
        // insert succeeds.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Under INSERT OR ABORT, a conflict throws here, which skips setTransactionSuccessful
            // and rolls the insert back.
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void delete(PictureBinDaoEntity... entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            SharedSQLiteStatement statementPool = this.deleteAdapter;
            // One compiled statement is rebound and run for each entity instead of being built per
            // row.
            SupportSQLiteStatement statement = statementPool.acquire();

            try {
                PictureBinDaoEntity[] toDelete = entities;
                int count = entities.length;

                for(int i = 0; i < count; ++i) {
                    PictureBinDaoEntity entity = toDelete[i];
                    // Only the id is bound, so an entity whose id matches no row deletes nothing
                    // and raises no error.
                    statement.bindLong(1, (long)entity.id);
                    statement.executeUpdateDelete();
                }
            } finally {
                // The statement goes back to the adapter even when a delete throws, before the
                // transaction ends.
                statementPool.release(statement);
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final List<PictureBinDaoEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM picture_bin", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are looked up by name once, and a missing column throws before any
            // row is read.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fileNameColumnOffset = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int filePathColumnOffset = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int bytesColumnOffset = CursorUtil.getColumnIndexOrThrow(cursor, "bytes");
            int fileSizeColumnOffset = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int timeColumnOffset = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // An empty table yields an empty list, never null.
            List<PictureBinDaoEntity> groups = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                PictureBinDaoEntity entity;
                entity = new PictureBinDaoEntity();
                entity.id = cursor.getInt(id);
                // Null text and blob columns stay null on the entity; fileSize and time are read
                // directly as longs.
                if (cursor.isNull(fileNameColumnOffset)) {
                    entity.fileName = null;
                } else {
                    entity.fileName = cursor.getString(fileNameColumnOffset);
                }

                if (cursor.isNull(filePathColumnOffset)) {
                    entity.filePath = null;
                } else {
                    entity.filePath = cursor.getString(filePathColumnOffset);
                }

                if (cursor.isNull(bytesColumnOffset)) {
                    entity.bytes = null;
                } else {
                    entity.bytes = cursor.getBlob(bytesColumnOffset);
                }

                entity.fileSize = cursor.getLong(fileSizeColumnOffset);
                entity.time = cursor.getLong(timeColumnOffset);

                groups.add(entity);
            }

            return groups;
        } finally {
            // Runs on every exit, including a throw from a column lookup, so the cursor is closed
            // and the query returned.
            cursor.close();
            query.release();
        }
    }
}
