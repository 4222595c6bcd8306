/*
 * Shared Room statement that empties junk_file. AllaTixDaoImpl.deleteAll acquires it, runs it in a
 * transaction and releases it.
 */
package app.allatix;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class AllaTixDeleteAllAdapter extends SharedSQLiteStatement {
    public AllaTixDeleteAllAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM junk_file";
    }
}
