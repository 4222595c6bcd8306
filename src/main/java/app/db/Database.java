/*
 * Abstracts a closeable SQL database: queries that return cursors, raw SQL execution, compiled
 * statements, transaction control and write-ahead logging.
 */
package app.db;

import android.database.Cursor;

import java.io.Closeable;

public interface Database extends Closeable {
    Cursor query(BindableQuery bindableQuery);

    Cursor rawQuery(String sql);

    void beginTransaction();

    void enableWriteAhead();

    void endTransaction();

    void execSql(String sql);

    boolean isInTransaction();

    boolean isOpen();

    boolean isWriteAheadEnabled();

    void setTransactionSuccessful();

    Statement compileStatement(String sql);
}
