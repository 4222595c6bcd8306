/*
 * Implements Database and holds a single RoomDatabase.c_2 reference.
 */
package androidx.room;

import app.db.Database;

public final class b_2 implements Database {
    public RoomDatabase.c_2 a;

}
