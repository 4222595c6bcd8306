/*
 * Drives the schema life cycle of a SQLite database through callback hooks: c handles an empty or
 * pre-filled file, f moves between versions, e checks an opened file and sets up change tracking,
 * and g stamps the accepted identity hash. Schema work goes through the nested a_2 delegate, whose
 * b check returns a b_2 flag and message that c, e and f turn into an IllegalStateException when
 * invalid. The configuration in b supplies the migration container; e clears it, after which f can
 * only throw.
 */
package androidx.room;

import android.database.Cursor;
import android.util.Log;

import com.dralarix.zhihai.chaoji.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import app.callback.InvalidationTracker;
import app.db.Database;
import app.db.OpenHelper;
import app.db.SqlQuery;
import app.migration.MigrationStep;
import app.sqlite.SqliteDatabase;

public final class d_2 extends OpenHelper.Callback {
    public androidx.room.a_2 b;

    public final a_2 c;

    /**
     * Passes the delegate's a, which is always 1, to the superclass.
     */
    public d_2(androidx.room.a_2 configuration, a_2 delegate) {
        super(delegate.a);
        this.b = configuration;
        this.c = delegate;
    }

    /**
     * Outcome of a schema check: a is the validity flag tested after b(), and b is the message put
     * into the exception text.
     */
    public static final class b_2 {

        public final String b;
        public final boolean a;

        public b_2(boolean valid, String message) {
            this.a = valid;
            this.b = message;
        }
    }

    /**
     * Every instance fixes a to 1; c and e cast the instance to AppDatabase_Impl.SchemaDelegate,
     * so any other subclass fails with a ClassCastException there.
     */
    public static abstract class a_2 {

        public final int a;

        public a_2() {
            this.a = 1;
        }

        public abstract void a(Database database);

        public abstract b_2 b(Database database);
    }

    @Override
    public final void c(Database database) {
        boolean empty;
        SqliteDatabase db = (SqliteDatabase) database;
        // Counts every schema object except android_metadata; zero marks a fresh file, and
        // anything else marks a pre-filled file whose schema must pass b.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'");
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                empty = true;
            } else {
                empty = false;
            }
        } finally {
            cursor.close();
        }
        // Runs before the check, so on a pre-filled file b sees the state left by a.
        this.c.a(db);
        if (!empty) {
            b_2 result = this.c.b(db);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.b);
            }
        }
        // Stamps the hash that e later accepts.
        g(db);
        AppDatabase_Impl.SchemaDelegate delegate = (AppDatabase_Impl.SchemaDelegate) this.c;
        List<RoomDatabase.a_2> callbacks = delegate.database.f;
        // Each registered callback is only null-checked; none is invoked.
        if (callbacks != null) {
            int size = callbacks.size();
            for (int index = 0; index < size; index++) {
                Objects.requireNonNull(delegate.database.f.get(index));
            }
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void d(Database database, int oldVersion, int newVersion) {
        f(database, oldVersion, newVersion);
    }

    @Override
    public final void e(Database database) {
        boolean hasMasterTable;
        SqliteDatabase db = (SqliteDatabase) database;
        // Only a table with this name counts; an index or view named room_master_table does not.
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                hasMasterTable = true;
            } else {
                hasMasterTable = false;
            }
        } finally {
            cursor.close();
        }
        if (hasMasterTable) {
            // Reads the row that g writes with id 42; a missing row gives null, which matches
            // neither accepted hash and throws.
            Cursor query = db.query(new SqlQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"));
            String identityHash;
            try {
                identityHash = query.moveToFirst() ? query.getString(0) : null;
            } finally {
                query.close();
            }
            // Two hashes are accepted, and g writes the first, so a file stamped by g always
            // passes.
            if (!"7481e1898c914b7d001ba7db2344edbb".equals(identityHash) && !"8ce28adaa6f334e194f0153dcc7c2de7".equals(identityHash)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number.");
            }
        } else {
            // Without the master table the file is validated and then stamped, so the next open
            // takes the hash branch.
            b_2 result = this.c.b(db);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.b);
            }
            g(db);
        }
        AppDatabase_Impl.SchemaDelegate delegate = (AppDatabase_Impl.SchemaDelegate) this.c;
        delegate.database.a = db;
        InvalidationTracker tracker = delegate.database.d;
        // The lock and the initialized flag make this setup run once per tracker; a second call
        // only logs.
        synchronized (tracker) {
            if (tracker.initialized) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
            } else {
                // The temp log table is created before setUp and before the reset statement that
                // updates it is compiled.
                db.execSql("PRAGMA temp_store = MEMORY;");
                db.execSql("PRAGMA recursive_triggers='ON';");
                db.execSql("CREATE TEMP TABLE room_table_modification_log(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
                tracker.setUp(db);
                tracker.resetStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1 ");
                tracker.initialized = true;
            }
        }
        List<RoomDatabase.a_2> callbacks = delegate.database.f;
        if (callbacks != null) {
            int size = callbacks.size();
            for (int index = 0; index < size; index++) {
                Objects.requireNonNull(delegate.database.f.get(index));
            }
        }
        // Drops the configuration; any later f call finds none and throws for every version pair.
        this.b = null;
    }

    @Override
    public final void f(Database database, int oldVersion, int newVersion) {
        // Stays null when there is no configuration, which forces the fallback branch below.
        List<MigrationStep> migrations = null;
        androidx.room.a_2 configuration = this.b;
        if (configuration != null) {
            RoomDatabase.b_2 container = configuration.d;
            Objects.requireNonNull(container);
            // Equal versions give an empty path, so only the trigger cleanup, validation and
            // restamping run.
            if (oldVersion != newVersion) {
                boolean upgrade = newVersion > oldVersion;
                // Walk from the old version towards the new one, taking the largest step each time
                List<MigrationStep> path = new ArrayList<>();
                int current = oldVersion;
                while (upgrade ? current < newVersion : current > newVersion) {
                    TreeMap<Integer, MigrationStep> targets = container.a.get(current);
                    boolean found = false;
                    if (targets != null) {
                        // Upgrades scan targets from highest to lowest and downgrades from lowest
                        // up, so the first match is the longest step. Example: 1 to 4 with steps
                        // 1-2, 1-3 and 3-4 checks keys 3 then 2 at version 1 and takes 3; at
                        // version 3 it takes 4, giving the path 1-3, 3-4.
                        Iterator<Integer> keys = (upgrade ? targets.descendingKeySet() : targets.keySet()).iterator();
                        while (keys.hasNext()) {
                            int target = keys.next();
                            if (upgrade ? target <= newVersion && target > current : target >= newVersion && target < current) {
                                path.add(targets.get(target));
                                current = target;
                                found = true;
                                break;
                            }
                        }
                    }
                    // A version with no in-range step makes the whole path null, so no partial
                    // migration is applied.
                    if (!found) {
                        path = null;
                        break;
                    }
                }
                migrations = path;
            } else {
                migrations = Collections.emptyList();
            }
        }
        boolean migrated = false;
        if (migrations != null) {
            Objects.requireNonNull((AppDatabase_Impl.SchemaDelegate) this.c);
            ArrayList<String> triggers = new ArrayList<>();
            SqliteDatabase db = (SqliteDatabase) database;
            // Trigger names are read into a list and the cursor is closed before any trigger is
            // dropped.
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'");
            try {
                while (cursor.moveToNext()) {
                    triggers.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            Iterator<String> triggerIterator = triggers.iterator();
            while (triggerIterator.hasNext()) {
                String trigger = triggerIterator.next();
                // Only triggers with this prefix are dropped; all others stay.
                if (trigger.startsWith("room_fts_content_sync_")) {
                    db.execSql("DROP TRIGGER IF EXISTS " + trigger);
                }
            }
            Iterator<MigrationStep> migrationIterator = migrations.iterator();
            while (migrationIterator.hasNext()) {
                migrationIterator.next().apply();
            }
            // The schema is checked only after every step has run; a valid result is restamped by
            // g, and an invalid one throws with b's message.
            b_2 result = this.c.b(db);
            if (result.a) {
                Objects.requireNonNull(this.c);
                g(db);
                migrated = true;
            } else {
                throw new IllegalStateException("Migration didn't properly handle: " + result.b);
            }
        }
        if (!migrated) {
            androidx.room.a_2 currentConfiguration = this.b;
            // Having no configuration, or a returning true, makes a missing path an error.
            // Example: with l true, going from 3 to 2 makes a return false, so the tables are
            // dropped instead.
            if (currentConfiguration == null || currentConfiguration.a(oldVersion, newVersion)) {
                throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
            }
            AppDatabase_Impl.SchemaDelegate delegate = (AppDatabase_Impl.SchemaDelegate) this.c;
            Objects.requireNonNull(delegate);
            SqliteDatabase db = (SqliteDatabase) database;
            // Drops the three tables by name, then hands the emptied database to a.
            db.execSql("DROP TABLE IF EXISTS `wechat_deep`");
            db.execSql("DROP TABLE IF EXISTS `picture_bin`");
            db.execSql("DROP TABLE IF EXISTS `junk_file`");
            List<RoomDatabase.a_2> callbacks = delegate.database.f;
            if (callbacks != null) {
                int size = callbacks.size();
                for (int index = 0; index < size; index++) {
                    Objects.requireNonNull(delegate.database.f.get(index));
                }
            }
            this.c.a(db);
        }
    }

    public final void g(Database database) {
        SqliteDatabase db = (SqliteDatabase) database;
        // INSERT OR REPLACE on a fixed id keeps exactly one row however often g runs.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7481e1898c914b7d001ba7db2344edbb')");
    }
}
