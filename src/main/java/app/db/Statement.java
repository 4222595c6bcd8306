/*
 * A compiled statement that takes bound parameters and runs as an insert or as an update/delete.
 */
package app.db;

public interface Statement extends SqlBinder {
    long executeInsert();

    int executeUpdateDelete();
}
