/*
 * Keeps the CREATE statements for the Preference and Dependency tables and runs raw read queries
 * against the readable database.
 */
package app.store;

import android.database.Cursor;

import db.Database;
import db.RoomSQLiteQuery;

/** The work database's schema and its query helper. */
public final class DbQueries {
    /**
     * IF NOT EXISTS lets these run on every open. A primary key on key is what makes INSERT OR
     * REPLACE overwrite a row.
     */
    public static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS Preference (key TEXT PRIMARY KEY, long_value INTEGER)",
            "CREATE TABLE IF NOT EXISTS Dependency (work_spec_id TEXT, prerequisite_id TEXT)"
    };

    public static Cursor query(Database database, RoomSQLiteQuery statement) {
        return database.getReadableDatabase().rawQuery(statement.sql, statement.args);
    }
}
