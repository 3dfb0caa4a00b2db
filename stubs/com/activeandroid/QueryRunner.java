/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Runs the queries built by {@link com.activeandroid.query.From}. */
public final class QueryRunner {

    private QueryRunner() {
    }

    public static <T extends Model> List<T> select(Class<T> type, String where, Object[] args, String orderBy,
                                                   String limit) {
        TableInfo table = TableInfo.of(type);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = ActiveAndroid.getDatabase(type).query(table.name, null, where, strings(args),
                null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                rows.add(table.fromCursor(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static void delete(Class<? extends Model> type, String where, Object[] args) {
        ActiveAndroid.getDatabase(type).delete(TableInfo.of(type).name, where, strings(args));
    }

    private static String[] strings(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            values[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return values;
    }
}
