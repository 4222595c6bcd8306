/*
 * Runs the wechat_deep table's SQL through a Room database handle. Writes go through an insertion
 * adapter, three shared prepared statements or, in updateChecked, a statement compiled per call,
 * and each runs inside a transaction that commits only once setTransactionSuccessful is reached.
 * Reads acquire a pooled RoomSQLiteQuery, bind it and pass it to __queryLong, __queryItems or an
 * inline cursor loop. Every read closes its cursor and releases its query in finally, so a failing
 * query still hands its objects back.
 */
package wechatdeep;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.wechat.deep.FileItem;

import java.util.ArrayList;
import java.util.List;

public final class WeChatDeepDaoImpl implements WeChatDeepDao {
  /**
   * Every method runs on this handle, which also builds the statements and owns the transactions
   * they run in.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileItem> __insertionAdapterOfFileItem;

  /**
   * setSelected, deleteByPath and clear each reuse one of these fixed statements: acquire hands it
   * out, and release, always in finally, hands it back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetSelected;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public WeChatDeepDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileItem = new EntityInsertionAdapter<FileItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an item not yet stored is written with a NULL id
        // rather than 0; OR REPLACE overwrites any row the new one clashes with on a unique key.
        return "INSERT OR REPLACE INTO `wechat_deep` (`id`,`fileType`,`fileSize`,`folderName`,`filePath`,`date`,`isSelect`,`isExport`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileItem value) {
        // Placeholder numbers follow the column list above: 1 id, 2 fileType, 3 fileSize, 4
        // folderName, 5 filePath (taken from the path field), 6 date, 7 isSelect, 8 isExport.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.fileType);
        stmt.bindLong(3, value.fileSize);
        // Null strings are bound with bindNull rather than bindString, and every nullable argument
        // below follows the same pattern.
        if (value.folderName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.folderName);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        stmt.bindLong(6, value.date);
        // Booleans are stored as 1 or 0, and __queryItems reads any nonzero value back as true.
        stmt.bindLong(7, value.checked ? 1 : 0);
        stmt.bindLong(8, value.isExport ? 1 : 0);
      }
    };
    this.__preparedStmtOfSetSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE wechat_deep SET isSelect = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wechat_deep WHERE filePath = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM wechat_deep";
      }
    };
  }

  @Override
  public void insert(final FileItem item) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful ran; if the insert
    // throws, the work is rolled back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setSelected(final long id, final boolean checked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelected.acquire();
    // Placeholder 1 is the new flag and 2 is the id; an id that matches no row updates nothing and
    // raises no error.
    _stmt.bindLong(1, checked ? 1 : 0);
    _stmt.bindLong(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on success or failure, so it is free
      // for the next call.
      __preparedStmtOfSetSelected.release(_stmt);
    }
  }

  @Override
  public void deleteByPath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    // A null path binds NULL, and filePath = NULL is never true in SQL, so deleteByPath(null)
    // deletes no row.
    if (path == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void updateChecked(final List<String> paths, final boolean checked) {
    __db.assertNotSuspendingTransaction();
    // The number of placeholders depends on paths.size(), so this statement is compiled on every
    // call instead of shared, and paths must not be null; three paths, for example, give IN
    // (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE wechat_deep SET isSelect = ? WHERE filePath IN (");
    StringUtil.appendPlaceholders(_stringBuilder, paths.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    _stmt.bindLong(1, checked ? 1 : 0);
    // Paths start at placeholder 2 because 1 holds the flag: for paths [a, b], a binds at 2 and b
    // at 3.
    int _argIndex = 2;
    for (String _item : paths) {
      // A null entry binds NULL, which matches no filePath, so it updates nothing.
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
  public int countByCategory(final int fileType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM wechat_deep WHERE fileType = ?", 1);
    _statement.bindLong(1, fileType);
    // COUNT(*) without grouping yields one row, and its long value is narrowed to int.
    return (int) __queryLong(_statement);
  }

  @Override
  public long getTotalSizeByType(final int fileType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(fileSize) FROM wechat_deep WHERE fileType = ?", 1);
    _statement.bindLong(1, fileType);
    return __queryLong(_statement);
  }

  @Override
  public int countFiles(final int fileType, final String folderName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM wechat_deep WHERE fileType = ? AND folderName = ?", 2);
    _statement.bindLong(1, fileType);
    // A null folderName binds NULL, which equals nothing, so the count is 0 even when rows are
    // stored with a null folderName.
    __bindNullable(_statement, 2, folderName);
    return (int) __queryLong(_statement);
  }

  @Override
  public List<String> getKeywordsByType(final int fileType) {
    // DISTINCT treats NULLs as equal, so all rows with a null folderName add a single null entry
    // to the list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT folderName FROM wechat_deep WHERE fileType = ?", 1);
    _statement.bindLong(1, fileType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to RoomSQLiteQuery's pool here and must not be used after release.
      _statement.release();
    }
  }

  @Override
  public List<FileItem> getFilesByType(final int fileType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wechat_deep WHERE fileType = ?", 1);
    _statement.bindLong(1, fileType);
    return __queryItems(_statement);
  }

  @Override
  public List<FileItem> queryPage(final int fileType, final String folderName, final int offset) {
    // A page holds at most 10 rows, so offset 20 returns the 21st to 30th matching rows. With no
    // ORDER BY, which rows fall on which page follows the order SQLite returns them in.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wechat_deep WHERE fileType = ? AND folderName = ? LIMIT 10 OFFSET ?", 3);
    _statement.bindLong(1, fileType);
    __bindNullable(_statement, 2, folderName);
    _statement.bindLong(3, offset);
    return __queryItems(_statement);
  }

  @Override
  public List<FileItem> queryFiles(final int fileType, final String folderName, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wechat_deep WHERE fileType = ? AND folderName = ? LIMIT ?", 3);
    _statement.bindLong(1, fileType);
    __bindNullable(_statement, 2, folderName);
    // SQLite treats a negative LIMIT as no limit, so a limit of -1 returns every matching row.
    _statement.bindLong(3, limit);
    return __queryItems(_statement);
  }

  private static void __bindNullable(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // One-row aggregate: SUM over no rows is NULL, read as 0.
  private long __queryLong(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Reads the single aggregate column, and a cursor with no row also gives 0.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<FileItem> __queryItems(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so column order does not
      // matter; getColumnIndexOrThrow fails if SELECT * lacks any of the eight columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfIsExport = CursorUtil.getColumnIndexOrThrow(_cursor, "isExport");
      final List<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FileItem _item = new FileItem();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.folderName = _cursor.isNull(_cursorIndexOfFolderName) ? null : _cursor.getString(_cursorIndexOfFolderName);
        _item.path = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        // Any nonzero isSelect or isExport reads as true, matching the 1 or 0 written by bind and
        // by the update statements.
        _item.checked = _cursor.getInt(_cursorIndexOfIsSelect) != 0;
        _item.isExport = _cursor.getInt(_cursorIndexOfIsExport) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
