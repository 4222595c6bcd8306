package com.dralarix.zhihai.chaoji.db;

import android.content.Context;

import androidx.room.d_2;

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
import app.callback.m_2;
import wechatdeep.WeChatDeepDao;
import wechatdeep.WeChatDeepDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile PictureBinDaoImpl pictureBinDao;

  public volatile WeChatDeepDaoImpl wechatDeepDao;

  public volatile AllaTixDaoImpl allaTixDao;

  @Override
  public final w0.c_2 f(androidx.room.a_2 configuration) {
    final d_2 callback = new d_2(configuration, new d_2.a_2() {
      @Override
      public final void a(w0.b_2 db) {
        x0.a_2 database = (x0.a_2) db;
        database.k("CREATE TABLE IF NOT EXISTS `wechat_deep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileType` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `folderName` TEXT, `filePath` TEXT, `date` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isExport` INTEGER NOT NULL)");
        // File paths in wechat_deep must be unique. Inserting a second row with the same filePath
        // breaks this index unless the DAO handles the conflict.
        database.k("CREATE UNIQUE INDEX IF NOT EXISTS `index_wechat_deep_filePath` ON `wechat_deep` (`filePath`)");
        database.k("CREATE TABLE IF NOT EXISTS `picture_bin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `filePath` TEXT, `bytes` BLOB, `fileSize` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        database.k("CREATE TABLE IF NOT EXISTS `junk_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `motherIndex` INTEGER NOT NULL, `name` TEXT, `path` TEXT, `size` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isAppCache` INTEGER NOT NULL, `cachePaths` TEXT)");
        database.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this identity hash with the schema when it opens the database. Any change
        // to the tables above must come with a new hash, and the row key stays 42.
        database.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7481e1898c914b7d001ba7db2344edbb')");
      }

      @Override
      public final d_2.b_2 b(w0.b_2 db) {
        final HashMap<String, v0.d_2.a_2> _columnsWechatDeep = new HashMap<String, v0.d_2.a_2>(8);
        // Each entry must match its column in the CREATE TABLE above. The type and NOT NULL flag
        // must agree, and only id carries 1 in the primary-key slot. TEXT and BLOB columns are
        // nullable here, while INTEGER columns are not.
        _columnsWechatDeep.put("id", new v0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWechatDeep.put("fileType", new v0.d_2.a_2("fileType", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("fileSize", new v0.d_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("folderName", new v0.d_2.a_2("folderName", "TEXT", false, 0, null, 1));
        _columnsWechatDeep.put("filePath", new v0.d_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsWechatDeep.put("date", new v0.d_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("isSelect", new v0.d_2.a_2("isSelect", "INTEGER", true, 0, null, 1));
        _columnsWechatDeep.put("isExport", new v0.d_2.a_2("isExport", "INTEGER", true, 0, null, 1));
        final HashSet<v0.d_2.b_2> _foreignKeysWechatDeep = new HashSet<v0.d_2.b_2>(0);
        final HashSet<v0.d_2.d_3> _indicesWechatDeep = new HashSet<v0.d_2.d_3>(1);
        // This mirrors the unique index created above, so adding or dropping one means changing
        // the other.
        _indicesWechatDeep.add(new v0.d_2.d_3("index_wechat_deep_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        final v0.d_2 _infoWechatDeep = new v0.d_2("wechat_deep", _columnsWechatDeep, _foreignKeysWechatDeep, _indicesWechatDeep);
        final v0.d_2 _existingWechatDeep = v0.d_2.a(db, "wechat_deep");
        if (! _infoWechatDeep.equals(_existingWechatDeep)) {
          return new d_2.b_2(false, "wechat_deep(com.dralarix.zhihai.chaoji.db.wechat.WeChatDeepEntity).\n"
                  + " Expected:\n" + _infoWechatDeep + "\n"
                  + " Found:\n" + _existingWechatDeep);
        }
        final HashMap<String, v0.d_2.a_2> _columnsPictureBin = new HashMap<String, v0.d_2.a_2>(6);
        _columnsPictureBin.put("id", new v0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPictureBin.put("fileName", new v0.d_2.a_2("fileName", "TEXT", false, 0, null, 1));
        _columnsPictureBin.put("filePath", new v0.d_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsPictureBin.put("bytes", new v0.d_2.a_2("bytes", "BLOB", false, 0, null, 1));
        _columnsPictureBin.put("fileSize", new v0.d_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
        _columnsPictureBin.put("time", new v0.d_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<v0.d_2.b_2> _foreignKeysPictureBin = new HashSet<v0.d_2.b_2>(0);
        final HashSet<v0.d_2.d_3> _indicesPictureBin = new HashSet<v0.d_2.d_3>(0);
        final v0.d_2 _infoPictureBin = new v0.d_2("picture_bin", _columnsPictureBin, _foreignKeysPictureBin, _indicesPictureBin);
        final v0.d_2 _existingPictureBin = v0.d_2.a(db, "picture_bin");
        if (! _infoPictureBin.equals(_existingPictureBin)) {
          return new d_2.b_2(false, "picture_bin(com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity).\n"
                  + " Expected:\n" + _infoPictureBin + "\n"
                  + " Found:\n" + _existingPictureBin);
        }
        final HashMap<String, v0.d_2.a_2> _columnsAllaTix = new HashMap<String, v0.d_2.a_2>(8);
        _columnsAllaTix.put("id", new v0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAllaTix.put("motherIndex", new v0.d_2.a_2("motherIndex", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("name", new v0.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsAllaTix.put("path", new v0.d_2.a_2("path", "TEXT", false, 0, null, 1));
        _columnsAllaTix.put("size", new v0.d_2.a_2("size", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("isSelect", new v0.d_2.a_2("isSelect", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("isAppCache", new v0.d_2.a_2("isAppCache", "INTEGER", true, 0, null, 1));
        _columnsAllaTix.put("cachePaths", new v0.d_2.a_2("cachePaths", "TEXT", false, 0, null, 1));
        final HashSet<v0.d_2.b_2> _foreignKeysAllaTix = new HashSet<v0.d_2.b_2>(0);
        final HashSet<v0.d_2.d_3> _indicesAllaTix = new HashSet<v0.d_2.d_3>(0);
        final v0.d_2 _infoAllaTix = new v0.d_2("junk_file", _columnsAllaTix, _foreignKeysAllaTix, _indicesAllaTix);
        final v0.d_2 _existingAllaTix = v0.d_2.a(db, "junk_file");
        if (! _infoAllaTix.equals(_existingAllaTix)) {
          return new d_2.b_2(false, "junk_file(com.dralarix.zhihai.chaoji.db.junk.AllaTixEntity).\n"
                  + " Expected:\n" + _infoAllaTix + "\n"
                  + " Found:\n" + _existingAllaTix);
        }
        // Reached only when all three tables match.
        return new d_2.b_2(true, null);
      }
    });
    final Context context = configuration.b;
    final String name = configuration.c;
    // A null context fails here, before the open helper is built.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new x0.b_2(context, name, callback, false);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
    _dependencies.put(PictureBinDao.class, Collections.emptyList());
    _dependencies.put(WeChatDeepDao.class, Collections.emptyList());
    _dependencies.put(AllaTixDao.class, Collections.emptyList());
    return _dependencies;
  }

  @Override
  public final m_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must be the same three tables created in the callback.
    return new m_2(this, _shadowTablesMap, _viewTables, "wechat_deep","picture_bin","junk_file");
  }

  @Override
  public final List g() {
    return Arrays.asList(new u0.b_2[0]);
  }

  @Override
  public final Set<Class<? extends u0.a_2>> h() {
    final HashSet<Class<? extends u0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends u0.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final WeChatDeepDao getWeChatDeepDao() {
    // Double-checked lazy creation. Once the volatile field is set, readers skip the lock. The
    // second check inside the lock stops two threads from each building a DAO.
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
  public final AllaTixDao getAllaTixDao() {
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
  public final PictureBinDao getPictureBinDao() {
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
