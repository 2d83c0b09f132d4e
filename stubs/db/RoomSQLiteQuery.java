// Stand-in for the work library's query statement (the Room shape): SQL with String values bound by 1-based index.
package db;

public final class RoomSQLiteQuery {
    public final String sql;
    public String[] args;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public void release() {
        args = null;
    }
}
