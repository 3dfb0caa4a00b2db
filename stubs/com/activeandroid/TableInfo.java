/*
 * Stand-in for the ActiveAndroid library (not served by any registry here): a small replacement of the
 * members the launcher's tables and DAOs use, on the platform's SQLite.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The table name and mapped columns of one model class, read from its annotations. */
final class TableInfo {

    static final String ID = "Id";

    final Class<? extends Model> type;
    final String name;
    final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.name = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    /**
     * Builds a new TableInfo by reflection on every call, whereas ActiveAndroid reads each model's
     * table info once at initialize and serves it from its cache.
     */
    static TableInfo of(Class<? extends Model> type) {
        return new TableInfo(type);
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            // Every field that is not a String gets an INTEGER column, whereas ActiveAndroid gives
            // float and double fields a REAL column.
            sql.append(", ").append(column(field)).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        return sql.append(")").toString();
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            Object value = field.get(model);
            if (value == null) {
                values.putNull(column(field));
            } else if (value instanceof Boolean) {
                values.put(column(field), (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                // Any number is stored as a long, so a float or double loses its fraction;
                // ActiveAndroid stores those as doubles.
                values.put(column(field), ((Number) value).longValue());
            } else {
                values.put(column(field), value.toString());
            }
        }
        return values;
    }

    <T extends Model> T fromCursor(Cursor cursor) throws ReflectiveOperationException {
        @SuppressWarnings("unchecked")
        T model = (T) type.getDeclaredConstructor().newInstance();
        model.rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        for (Field field : fields) {
            int index = cursor.getColumnIndexOrThrow(column(field));
            Class<?> t = field.getType();
            if (cursor.isNull(index) && !t.isPrimitive()) {
                field.set(model, null);
            } else if (t == String.class) {
                field.set(model, cursor.getString(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (t == int.class || t == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else {
                field.set(model, cursor.getLong(index));
            }
        }
        return model;
    }

    private static String column(Field field) {
        return field.getAnnotation(Column.class).name();
    }
}
