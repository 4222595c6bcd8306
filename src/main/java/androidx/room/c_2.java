/*
 * Implements Statement and holds a single RoomDatabase.c_2 reference.
 */
package androidx.room;

import app.db.Statement;

public final class c_2 implements Statement {
    public RoomDatabase.c_2 a;

}
