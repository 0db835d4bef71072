// Replacement for LitePal's DataSupport (library not served here), written from the app's calls: one table per model class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A model's table is named after its class and has an "id" key plus one column per non-static,
 * non-transient field declared by the class (String as TEXT; int, long and boolean as INTEGER).
 * The table is made the first time the class is used.
 */
public class DataSupport {
    /**
     * Row id of the saved row, 0 when not saved. Transient, so Gson leaves it alone.
     */
    private transient long baseObjId;

    /**
     * Inserts the row, or updates it when this object was saved or read before.
     */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = tableOf(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columnsOf(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Forgets the saved row, so the next save() inserts a new one.
     */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /**
     * Every row in id order; an empty list when there are none.
     */
    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        String table = tableOf(modelClass);
        List<Field> columns = columnsOf(modelClass);
        Cursor cursor = Connector.getDatabase().query(table, null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else {
                        field.set(model, cursor.getInt(index) != 0);
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes every row of the class's table and returns how many there were.
     */
    public static synchronized int deleteAll(Class<?> modelClass) {
        String table = tableOf(modelClass);
        return Connector.getDatabase().delete(table, "1", null);
    }

    /**
     * The table name, after making the table if it is not there yet.
     */
    private static String tableOf(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnsOf(modelClass)) {
            sql.append(", ").append(field.getName())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        Connector.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    private static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            if (type == String.class || type == int.class || type == Integer.class || type == long.class
                    || type == Long.class || type == boolean.class || type == Boolean.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
