/*
 * Supplies the SQL that deletes one picture_bin row by id; PictureBinDaoImpl.delete binds the
 * single placeholder to each entity's id.
 */
package telrovo;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PictureBinDeleteAdapter extends SharedSQLiteStatement {

    public PictureBinDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `picture_bin` WHERE `id` = ?";
    }

}
