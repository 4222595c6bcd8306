package app.db;

import android.content.Context;

import androidx.room.Room;

import com.dralarix.zhihai.chaoji.db.AppDatabase;

/**
 * Opens the app's Room database once and hands the same instance to every caller.
 */
public final class AppDaoManager {
    public static final String DB_NAME = "clean_app.db";

    private static final AppDaoManager INSTANCE = new AppDaoManager();

    private volatile AppDatabase database;

    public static AppDaoManager getInstance() {
        return INSTANCE;
    }

    public AppDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    // Callers also query from the main thread (e.g. MainActivity.onDestroy).
                    database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return database;
    }
}
