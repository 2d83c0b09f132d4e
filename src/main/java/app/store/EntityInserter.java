/*
 * Turns a Preference into the (key, long_value) arguments of an INSERT OR REPLACE, so inserting an
 * existing key overwrites its value.
 */
package app.store;

import db.Database;
import db.InsertAdapter;

/** Inserts a Preference, replacing the row of the same key. */
public final class EntityInserter extends InsertAdapter {

    public EntityInserter(RequestHelper owner, Database database, int kind) {
        super(database, "INSERT OR REPLACE INTO Preference(key, long_value) VALUES (?, ?)");
    }

    @Override
    protected Object[] bind(Object entity) {
        // The bind order must match the column order in the SQL. Any entity that isn't a
        // Preference throws ClassCastException.
        Preference preference = (Preference) entity;
        return new Object[] {preference.key, preference.value};
    }
}
