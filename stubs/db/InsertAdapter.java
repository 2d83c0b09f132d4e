// Stand-in for the work library's insert adapter (the Room shape): runs its statement with an entity's values.
package db;

public abstract class InsertAdapter {
    private final Database database;
    private final String sql;

    protected InsertAdapter(Database database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    protected abstract Object[] bind(Object entity);

    public final void insert(Object entity) {
        database.getWritableDatabase().execSQL(sql, bind(entity));
    }
}
