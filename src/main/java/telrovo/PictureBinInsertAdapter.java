package telrovo;

import androidx.room.RoomDatabase;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import app.callback.j_2;

import app.db.f_2;

public final class PictureBinInsertAdapter extends j_2 {

    public PictureBinInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif turns an id of 0 into NULL, so 0 stands for "no id yet". A non-zero id that
        // already exists aborts the insert.
        return "INSERT OR ABORT INTO `picture_bin` (`id`,`fileName`,`filePath`,`bytes`,`fileSize`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object o) {
        PictureBinDaoEntity entity = (PictureBinDaoEntity) o;
        // Indexes 1 to 6 must follow the column order of the SQL in b().
        statement.L(1, (long) entity.id);

        // Each nullable field is bound with one of two calls depending on whether it is null.
        if (entity.fileName == null) {
            statement.s(2);
        } else {
            statement.d(2, entity.fileName);
        }

        if (entity.filePath == null) {
            statement.s(3);
        } else {
            statement.d(3, entity.filePath);
        }

        if (entity.bytes == null) {
            statement.s(4);
        } else {
            statement.O(4, entity.bytes);
        }

        statement.L(5, entity.fileSize);
        statement.L(6, entity.time);
    }
}
