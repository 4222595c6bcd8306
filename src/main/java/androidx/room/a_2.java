/*
 * Bundles the settings a database is opened with into final fields, and decides from two of them
 * whether a version change that has no migration path must fail. d_2 reads d to look up migration
 * steps and calls a to choose between throwing and dropping tables.
 */
package androidx.room;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class a_2 {
    public final boolean j;
    public final boolean g;
    public final RoomDatabase.JournalMode h;
    public final Context b;
    public final SupportSQLiteOpenHelper.Factory a;
    public final List<Object> e;
    public final List<AutoMigrationSpec> f;
    public final Executor i;
    public final RoomDatabase.MigrationContainer d;
    /**
     * Returned by a for every upgrade, and for downgrades whenever l is false.
     */
    public final boolean k;
    public final String c;
    /**
     * When true, a downgrade makes a return false, so d_2.f drops and recreates tables instead of
     * throwing.
     */
    public final boolean l;

    /**
     * Copies the arguments into fields; j is always false and both lists are always empty,
     * whatever the caller passes.
     */
    @SuppressLint({"LambdaLast"})
    public a_2(Context context, String name, SupportSQLiteOpenHelper.Factory openHelperConfiguration, RoomDatabase.MigrationContainer migrations, boolean allowMainThreadQueries, RoomDatabase.JournalMode journalMode, Executor queryExecutor, Executor otherExecutor, boolean migrationRequired, boolean destructiveOnDowngrade) {
        this.a = openHelperConfiguration;
        this.b = context;
        this.c = name;
        this.d = migrations;
        this.g = allowMainThreadQueries;
        this.h = journalMode;
        this.i = queryExecutor;
        this.j = false;
        this.k = migrationRequired;
        this.l = destructiveOnDowngrade;
        this.e = Collections.emptyList();
        this.f = Collections.emptyList();
    }

    // Whether a missing migration path between the two versions is an error
    public final boolean a(int oldVersion, int newVersion) {
        // Example: old 5, new 3 with l true returns false; old 3, new 5 returns k whatever l is.
        if ((oldVersion > newVersion) && this.l) {
            return false;
        }
        return this.k;
    }
}
