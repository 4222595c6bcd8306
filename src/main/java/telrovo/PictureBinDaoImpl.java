package telrovo;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.dralarix.zhihai.chaoji.db.picture.PictureBinDaoEntity;

import java.util.ArrayList;
import java.util.List;

import app.callback.t_2;
import app.callback.v_2;

import v0.b_2;

import app.db.f_2;

public final class PictureBinDaoImpl implements PictureBinDao {
    public final RoomDatabase database;
    public final PictureBinInsertAdapter insertAdapter;
    public final PictureBinDeleteAdapter deleteAdapter;

    public PictureBinDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new PictureBinInsertAdapter(database);
        this.deleteAdapter = new PictureBinDeleteAdapter(database);
    }

    @Override
    public final void insert(PictureBinDaoEntity entity) {
        // l() sits in finally so it runs even when the insert throws. o() runs only after the
        // insert succeeds.
        this.database.b();
        this.database.c();

        try {
            this.insertAdapter.e(entity);
            this.database.o();
        } finally {
            this.database.l();
        }

    }

    @Override
    public final void delete(PictureBinDaoEntity... entities) {
        this.database.b();
        this.database.c();

        try {
            v_2 statementPool = this.deleteAdapter;
            f_2 statement = statementPool.a();

            try {
                PictureBinDaoEntity[] toDelete = entities;
                int count = entities.length;

                for(int i = 0; i < count; ++i) {
                    PictureBinDaoEntity entity = toDelete[i];
                    statement.L(1, (long)entity.id);
                    statement.o();
                }
            } finally {
                // The statement goes back to the pool even if a delete throws.
                statementPool.c(statement);
            }

            this.database.o();
        } finally {
            this.database.l();
        }

    }

    @Override
    public final List<PictureBinDaoEntity> getAll() {
        t_2 query = t_2.y("SELECT * FROM picture_bin", 0);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            int id = b_2.a(cursor, "id");
            int fileNameColumnOffset = b_2.a(cursor, "fileName");
            int filePathColumnOffset = b_2.a(cursor, "filePath");
            int bytesColumnOffset = b_2.a(cursor, "bytes");
            int fileSizeColumnOffset = b_2.a(cursor, "fileSize");
            int timeColumnOffset = b_2.a(cursor, "time");
            // Sized to the row count to avoid regrowth.
            List<PictureBinDaoEntity> groups = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                PictureBinDaoEntity entity;
                entity = new PictureBinDaoEntity();
                entity.id = cursor.getInt(id);
                // fileName, filePath and bytes keep SQL NULL as Java null, while fileSize and time
                // are always read as longs.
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
            // The cursor and query are released even when mapping a row throws.
            cursor.close();
            query.Z();
        }
    }
}
