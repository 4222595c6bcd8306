/*
 * Turns one AllaTix into a junk_file row for Room's insert path: createQuery supplies the SQL, and
 * bind fills its eight placeholders from the entity's fields. Nullable strings are bound as SQL
 * NULL and booleans as 1 or 0. The cachePaths list is written as JSON text with the shared Gson
 * instance, which AllaTixDaoImpl uses to read it back.
 */
package app.allatix;

import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import json.gson.GsonProvider;

import androidx.room.EntityInsertionAdapter;
import com.google.gson.JsonNull;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AllaTixInsertAdapter extends EntityInsertionAdapter<AllaTix> {
    public AllaTixInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends an id of 0, the field's default, as NULL instead of 0. OR REPLACE
        // makes a new row that conflicts with an existing one on a unique column overwrite it
        // rather than fail.
        return "INSERT OR REPLACE INTO `junk_file` (`id`,`motherIndex`,`name`,`path`,`size`,`isSelect`,`isAppCache`,`cachePaths`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final AllaTix entity) {
        // Bind positions 1 to 8 must follow the column order in createQuery().
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.motherIndex);
        if (entity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.name);
        }
        if (entity.path == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.path);
        }
        statement.bindLong(5, entity.size);
        final int _tmp;
        _tmp = entity.isSelect ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isAppCache ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2;
        List<String> tmp = entity.cachePaths;
        Gson gson = GsonProvider.getGson();
        if (tmp == null) {
            // a missing list is stored as the JSON literal null
            StringWriter stringWriter = new StringWriter();

            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }

            _tmp_2 = stringWriter.toString();
        } else {
            // The runtime class is used as the type, so an ArrayList holding "a" and "b" is
            // written as ["a","b"].
            Class<?> type = tmp.getClass();
            StringWriter stringWriter = new StringWriter();

            try {
                gson.toJson(tmp, type, gson.newJsonWriter(stringWriter));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }

            _tmp_2 = stringWriter.toString();
        }
        if (_tmp_2 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, _tmp_2);
        }
    }
}
