/*
 * Implements AllaTixDao over the junk_file table with a Room database. Reads use one-shot
 * RoomSQLiteQuery objects that are released together with their cursor. Single-row inserts go
 * through AllaTixInsertAdapter, and clearing the table reuses the shared statement of
 * AllaTixDeleteAllAdapter. Deletions by name or path build their IN list at call time. Rows are
 * turned back into AllaTix objects column by column, with cachePaths decoded from JSON text by
 * Gson.
 */
package app.allatix;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import json.gson.GsonProvider;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every method calls assertNotSuspendingTransaction() before touching the database. Writes run
 * inside a transaction that is marked successful only when the statement did not throw.
 */
public final class AllaTixDaoImpl implements AllaTixDao {
    /**
     * The database that every query and statement runs against; its transaction calls frame each
     * write.
     */
    public final RoomDatabase __db;

    /**
     * Builds and binds the INSERT OR REPLACE statement; it is created once per DAO on the same
     * database.
     */
    public final AllaTixInsertAdapter insertAdapter;

    /**
     * Holds the reusable DELETE FROM junk_file statement, handed out by acquire() and taken back
     * by release().
     */
    public final AllaTixDeleteAllAdapter allaTixDeleteAllAdapter;

    public AllaTixDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new AllaTixInsertAdapter(__db);
        this.allaTixDeleteAllAdapter = new AllaTixDeleteAllAdapter(__db);
    }

    @Override
    public final void insert(final AllaTix allaTix) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            insertAdapter.insert(allaTix);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final long getSizeByMotherIndex(final int motherIndex) {
        // LIKE with no wildcard compares the text forms of both sides, so motherIndex 3 matches
        // only rows whose motherIndex is 3. SUM then adds the sizes of that one group.
        final String _sql = "SELECT SUM(size) FROM junk_file WHERE motherIndex Like?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, motherIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final long _result;
            // An aggregate without GROUP BY yields one row even when nothing matches. SUM is then
            // SQL NULL, and the value read from it depends on the cursor's getLong.
            if (_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so the query object goes back to
            // Room's pool only after its results are no longer read.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final long getTotalSize() {
        // Same pattern over every row, e.g. sizes 100 and 250 give 350.
        final String _sql = "SELECT SUM(size) FROM junk_file";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void deleteByName(final List<String> targetName) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        // The IN list gets one placeholder per entry, e.g. three names give IN(?,?,?), bound at
        // positions 1 to 3.
        _stringBuilder.append("DELETE FROM junk_file WHERE name IN(");
        final int _inputSize = targetName.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : targetName) {
            // A null entry binds SQL NULL, which never matches under IN, so rows with a null name
            // are not deleted through it.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only execution is wrapped in the transaction; compiling and binding happen first,
        // outside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void deleteByPath(final List<String> targetPath) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM junk_file WHERE path IN(");
        final int _inputSize = targetPath.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : targetPath) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The adapter's shared statement is reused across calls instead of being compiled each
        // time.
        final SupportSQLiteStatement _stmt = allaTixDeleteAllAdapter.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to the adapter after endTransaction(), in every case, including a failed
            // delete.
            allaTixDeleteAllAdapter.release(_stmt);
        }
    }

    @Override
    public final List<AllaTix> getByMotherIndex(final int motherIndex) {
        final String _sql = "SELECT * FROM junk_file WHERE motherIndex Like? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, motherIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMotherIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "motherIndex");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
            final int _cursorIndexOfIsAppCache = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppCache");
            final int _cursorIndexOfCachePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "cachePaths");
            // Sized from the row count, so the list need not grow while it fills.
            final List<AllaTix> _result = new ArrayList<AllaTix>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AllaTix _item;
                _item = new AllaTix();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final int _tmpMotherIndex;
                _tmpMotherIndex = _cursor.getInt(_cursorIndexOfMotherIndex);
                _item.motherIndex = _tmpMotherIndex;
                final String _tmpName;
                // Text columns are checked for NULL first, so a missing name or path comes back as
                // null.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.name = _tmpName;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.path = _tmpPath;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                _item.size = _tmpSize;
                final boolean _tmpIsSelect;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
                // Booleans are stored as integers, and any non-zero value reads as true. This
                // matches the 1/0 written by AllaTixInsertAdapter.
                _tmpIsSelect = _tmp != 0;
                _item.isSelect = _tmpIsSelect;
                final boolean _tmpIsAppCache;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppCache);
                _tmpIsAppCache = _tmp_1 != 0;
                _item.isAppCache = _tmpIsAppCache;
                final List<String> _tmpCachePaths;
                final String _tmp_2;
                // A NULL column reaches __json as null, and Gson returns null for a null string.
                // The JSON text null written for a missing list also decodes to null.
                if (_cursor.isNull(_cursorIndexOfCachePaths)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCachePaths);
                }
                _tmpCachePaths = __json(_tmp_2);
                _item.cachePaths = _tmpCachePaths;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Decodes JSON array text into a List<String> with the shared Gson, e.g. ["/a","/b"] gives a
     * two-element list.
     */
    private List<String> __json(final String arrayJson) {
        final Type type = new StringListTypeToken().type;
        final Gson gson = GsonProvider.getGson();
        return gson.fromJson(arrayJson, type);
    }
}
