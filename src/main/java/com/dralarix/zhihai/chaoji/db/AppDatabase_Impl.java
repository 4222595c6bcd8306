/*
 * Implements AppDatabase on Room's runtime for schema version 1 with three tables: wechat_deep,
 * picture_bin and junk_file. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * validates and drops these tables and forwards lifecycle events to registered callbacks, then
 * hands it to the configured SQLite helper factory. The identity hash written into
 * room_master_table is the same string given to RoomOpenHelper, so opening checks that the stored
 * schema matches this code. Each DAO getter builds its implementation at most once, lazily, and
 * clearAllTables empties all three tables in one transaction.
 */
package com.dralarix.zhihai.chaoji.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.allatix.AllaTixDao;
import app.allatix.AllaTixDaoImpl;
import telrovo.PictureBinDao;
import telrovo.PictureBinDaoImpl;
import wechatdeep.WeChatDeepDao;
import wechatdeep.WeChatDeepDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first check in a getter sees a fully constructed implementation
   * published by another thread.
   */
  public volatile PictureBinDaoImpl pictureBinDao;

  public volatile WeChatDeepDaoImpl wechatDeepDao;

  public volatile AllaTixDaoImpl allaTixDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version handed to Room; the identity and legacy hashes follow as the
    // last constructor arguments.
    final RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase database) {
        // filePath may be NULL; SQLite's unique index below allows several NULL paths but rejects
        // a second row with the same non-null path.
        database.execSQL("CREATE TABLE IF NOT EXISTS `wechat_deep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileType` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `folderName` TEXT, `filePath` TEXT, `date` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isExport` INTEGER NOT NULL)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_wechat_deep_filePath` ON `wechat_deep` (`filePath`)");
        // Stores image contents inline in the bytes BLOB; with no index, lookups by path scan the
        // table.
        database.execSQL("CREATE TABLE IF NOT EXISTS `picture_bin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `filePath` TEXT, `bytes` BLOB, `fileSize` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        // Validated below against AllaTixEntity; motherIndex, size and both flags are NOT NULL
        // INTEGER columns.
        database.execSQL("CREATE TABLE IF NOT EXISTS `junk_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `motherIndex` INTEGER NOT NULL, `name` TEXT, `path` TEXT, `size` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isAppCache` INTEGER NOT NULL, `cachePaths` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper at the end of the
        // delegate; if the stored and expected hashes differ, Room refuses to open the database.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7481e1898c914b7d001ba7db2344edbb')");
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected TableInfo for each table, reads the real one with TableInfo.read and
        // compares them in the order wechat_deep, picture_bin, junk_file; the first mismatch
        // returns a failed result. In each Column the boolean is the NOT NULL flag and the next
        // number the primary-key position, so id is (true, 1) and folderName is (false, 0).
        final HashMap<String, TableInfo.Column> _columnsWechatDeep = new HashMap<String, TableInfo.Column>(8);
        _columnsWechatDeep.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWechatDeep.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, 1));
        _columnsWechatDeep.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsWechatDeep.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("isExport", new TableInfo.Column("isExport", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWechatDeep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWechatDeep = new HashSet<TableInfo.Index>(1);
        // Must describe the index created in createAllTables exactly: same name, unique, the
        // single filePath column ascending.
        _indicesWechatDeep.add(new TableInfo.Index("index_wechat_deep_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final TableInfo _infoWechatDeep = new TableInfo("wechat_deep", _columnsWechatDeep, _foreignKeysWechatDeep, _indicesWechatDeep);
        final TableInfo _existingWechatDeep = TableInfo.read(db, "wechat_deep");
        if (! _infoWechatDeep.equals(_existingWechatDeep)) {
          // RoomOpenHelper turns a false result into an exception carrying this message, so the
          // database is not used with a mismatched schema.
          return new RoomOpenHelper.ValidationResult(false, "wechat_deep(com.dralarix.zhihai.chaoji.db.wechat.WeChatDeepEntity).\n"
                  + " Expected:\n" + _infoWechatDeep + "\n"
                  + " Found:\n" + _existingWechatDeep);
        }
        // picture_bin and junk_file declare no foreign keys or indices, so their expected sets are
        // empty.
        final HashMap<String, TableInfo.Column> _columnsPictureBin = new HashMap<String, TableInfo.Column>(6);
        _columnsPictureBin.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPictureBin.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsPictureBin.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsPictureBin.put("bytes", new TableInfo.Column("bytes", "BLOB", false, 0, null, 1));
        _columnsPictureBin.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsPictureBin.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictureBin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPictureBin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPictureBin = new TableInfo("picture_bin", _columnsPictureBin, _foreignKeysPictureBin, _indicesPictureBin);
        final TableInfo _existingPictureBin = TableInfo.read(db, "picture_bin");
        if (! _infoPictureBin.equals(_existingPictureBin)) {
          return new RoomOpenHelper.ValidationResult(false, "picture_bin(com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity).\n"
                  + " Expected:\n" + _infoPictureBin + "\n"
                  + " Found:\n" + _existingPictureBin);
        }
        final HashMap<String, TableInfo.Column> _columnsAllaTix = new HashMap<String, TableInfo.Column>(8);
        _columnsAllaTix.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAllaTix.put("motherIndex", new TableInfo.Column("motherIndex", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAllaTix.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsAllaTix.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("isAppCache", new TableInfo.Column("isAppCache", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("cachePaths", new TableInfo.Column("cachePaths", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllaTix = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllaTix = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllaTix = new TableInfo("junk_file", _columnsAllaTix, _foreignKeysAllaTix, _indicesAllaTix);
        final TableInfo _existingAllaTix = TableInfo.read(db, "junk_file");
        if (! _infoAllaTix.equals(_existingAllaTix)) {
          return new RoomOpenHelper.ValidationResult(false, "junk_file(com.dralarix.zhihai.chaoji.db.junk.AllaTixEntity).\n"
                  + " Expected:\n" + _infoAllaTix + "\n"
                  + " Found:\n" + _existingAllaTix);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Drops all three tables, then lets each registered callback react to the destructive
      // migration; mCallbacks is null when none was registered, hence the check.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wechat_deep`");
        _db.execSQL("DROP TABLE IF EXISTS `picture_bin`");
        _db.execSQL("DROP TABLE IF EXISTS `junk_file`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Tables are already made by createAllTables; this step only notifies registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open database and initializes the invalidation tracker before callbacks run, so
      // callbacks see a ready tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before a migration; this schema defines no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7481e1898c914b7d001ba7db2344edbb", "8ce28adaa6f334e194f0153dcc7c2de7");
    final Context context = configuration.context;
    final String name = configuration.name;
    // A null context aborts creation; a null name is passed on, which SupportSQLiteOpenHelper
    // treats as an in-memory database.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build());
  }

  /**
   * Fails on the main thread through assertNotMainThread; the three DELETEs share one transaction,
   * so if one fails none of the tables is emptied.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wechat_deep`");
      _db.execSQL("DELETE FROM `picture_bin`");
      _db.execSQL("DELETE FROM `junk_file`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws: the transaction is ended, a full WAL checkpoint is forced
      // with its cursor closed at once, and VACUUM runs only when no outer transaction is still
      // open, since SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list: none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
    _dependencies.put(PictureBinDao.class, Collections.emptyList());
    _dependencies.put(WeChatDeepDao.class, Collections.emptyList());
    _dependencies.put(AllaTixDao.class, Collections.emptyList());
    return _dependencies;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only the three named tables are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wechat_deep","picture_bin","junk_file");
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations and no auto-migration specs are declared.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Double-checked lazy creation: the unlocked check returns an existing instance cheaply, and the
   * second check inside the lock stops two racing threads from each building one; all three
   * getters lock on this database.
   */
  @Override
  public final WeChatDeepDao fileDao() {
    if (wechatDeepDao != null) {
      return wechatDeepDao;
    } else {
      synchronized(this) {
        if(wechatDeepDao == null) {
          wechatDeepDao = new WeChatDeepDaoImpl(this);
        }
        return wechatDeepDao;
      }
    }
  }

  @Override
  public final AllaTixDao dao() {
    if (allaTixDao != null) {
      return allaTixDao;
    } else {
      synchronized(this) {
        if(allaTixDao == null) {
          allaTixDao = new AllaTixDaoImpl(this);
        }
        return allaTixDao;
      }
    }
  }

  @Override
  public final PictureBinDao pictureBinDao() {
    if (pictureBinDao != null) {
      return pictureBinDao;
    } else {
      synchronized(this) {
        if(pictureBinDao == null) {
          pictureBinDao = new PictureBinDaoImpl(this);
        }
        return pictureBinDao;
      }
    }
  }
}
