/*
 * Declares the Room database as three abstract DAO accessors, implemented by AppDatabase_Impl.
 */
package com.dralarix.zhihai.chaoji.db;

import androidx.room.RoomDatabase;

import app.allatix.AllaTixDao;
import telrovo.PictureBinDao;
import wechatdeep.WeChatDeepDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract WeChatDeepDao fileDao();

    public abstract AllaTixDao dao();

    public abstract PictureBinDao pictureBinDao();
}
