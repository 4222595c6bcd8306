package app.db;

import java.io.Closeable;

/**
 * Binds values to the parameters of a SQL statement; used by {@link BindableQuery}.
 */
public interface SqlBinder extends Closeable {

    /**
     * Binds a blob value to the parameter at the given index.
     */
    void bindBlob(int index, byte[] value);

    /**
     * Binds a double value to the parameter at the given index.
     */
    void bindDouble(int index, double value);

    /**
     * Binds a long value to the parameter at the given index.
     */
    void bindLong(int index, long value);

    /**
     * Binds NULL to the parameter at the given index.
     */
    void bindNull(int index);

    /**
     * Binds a String value to the parameter at the given index.
     */
    void bindString(int index, String value);
}
