/*
 * A query that supplies its SQL text and binds its own parameters through a SqlBinder.
 */
package app.db;

public interface BindableQuery {
    void bind(SqlBinder binder);
    String getSql();
}
