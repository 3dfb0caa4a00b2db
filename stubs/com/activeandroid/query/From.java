/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.QueryRunner;

import java.util.List;

/** A select or delete on one table; the where clause takes its values as parameters. */
public final class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** Runs the query: the loaded rows for a select, an empty list for a delete. */
    public List<T> execute() {
        if (delete) {
            QueryRunner.delete(type, where, args);
            return java.util.Collections.emptyList();
        }
        return QueryRunner.select(type, where, args, orderBy, null);
    }

    public T executeSingle() {
        List<T> rows = QueryRunner.select(type, where, args, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
