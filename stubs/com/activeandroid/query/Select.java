/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that loads rows: {@code new Select().from(Table.class).where(..).execute()}. */
public final class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
