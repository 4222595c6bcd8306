package app.allatix;

import androidx.room.RoomDatabase;

import app.callback.v_2;

public final class AllaTixDeleteAllAdapter extends v_2 {
    public AllaTixDeleteAllAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String b() {
        // Takes no arguments and removes every row of junk_file.
        return "DELETE FROM junk_file";
    }
}
