/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid;

/** A row of the table named by the subclass's {@link com.activeandroid.annotation.Table}. */
public abstract class Model {

    /** The row's Id column; null until the row is first saved or when it was not loaded. */
    Long rowId;

    /** Inserts the row when it is new, else updates it by its Id; returns the Id. */
    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        try {
            if (rowId == null) {
                rowId = ActiveAndroid.getDatabase(getClass()).insertOrThrow(table.name, null, table.toValues(this));
            } else {
                ActiveAndroid.getDatabase(getClass()).update(table.name, table.toValues(this),
                        TableInfo.ID + " = ?", new String[]{String.valueOf(rowId)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    @Override
    public String toString() {
        return TableInfo.of(getClass()).name + "@" + rowId;
    }
}
