package telrovo;

import androidx.room.RoomDatabase;

import app.callback.j_2;

public final class PictureBinDeleteAdapter extends j_2 {

    public PictureBinDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // Removes one row per run. The id is bound at index 1 by PictureBinDaoImpl.delete.
        return "DELETE FROM `picture_bin` WHERE `id` = ?";
    }

}
