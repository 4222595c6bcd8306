/*
 * Supplies the insert SQL for picture_bin rows and binds an entity's six fields to its
 * placeholders for EntityInsertionAdapter.
 */
package telrovo;

import androidx.room.RoomDatabase;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class PictureBinInsertAdapter extends EntityInsertionAdapter<PictureBinDaoEntity> {

    public PictureBinInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 never stores the literal
        // 0; OR ABORT makes a constraint conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `picture_bin` (`id`,`fileName`,`filePath`,`bytes`,`fileSize`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PictureBinDaoEntity entity) {
        // Indexes 1 to 6 must follow the column order of the SQL in createQuery().
        statement.bindLong(1, (long) entity.id);

        // Null strings and byte arrays are bound as SQL NULL explicitly; fileSize and time are
        // primitives and are always bound as numbers.
        if (entity.fileName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.fileName);
        }

        if (entity.filePath == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.filePath);
        }

        if (entity.bytes == null) {
            statement.bindNull(4);
        } else {
            statement.bindBlob(4, entity.bytes);
        }

        statement.bindLong(5, entity.fileSize);
        statement.bindLong(6, entity.time);
    }
}
