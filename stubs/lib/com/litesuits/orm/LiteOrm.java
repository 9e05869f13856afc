// Stand-in for the LiteOrm ORM: one table per entity class over Android's SQLite, values bound as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity's table is named after its class (dots as '_'); its columns are the entity's instance
 * fields by name: numbers and booleans as INTEGER or REAL, String as TEXT, byte[] as BLOB, anything
 * else as JSON TEXT. The field marked @PrimaryKey is the key, and save replaces the row with that key.
 */
public class LiteOrm {
    private static LiteOrm singleInstance;
    private static final Gson GSON = new Gson();
    private final SQLiteDatabase db;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * The first instance is kept for the life of the process, so dbName is ignored on every later
     * call. In LiteOrm, "single" names the non-cascading mode rather than a cached instance.
     */
    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        if (singleInstance == null) {
            singleInstance = new LiteOrm(context, dbName);
        }
        return singleInstance;
    }

    public static String tableName(Class<?> cls) {
        return cls.getName().replace('.', '_');
    }

    public SQLiteDatabase getReadableDatabase() {
        return db;
    }

    /** Inserts entity, or replaces the row with its primary key; returns the row id. */
    public long save(Object entity) {
        Class<?> cls = entity.getClass();
        ensureTable(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(cls)) {
                put(values, f.getName(), f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insertWithOnConflict(tableName(cls), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves all in one transaction; returns how many were saved. */
    public <T> int save(Collection<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return entities.size();
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> cls = builder.getQueryClass();
        ensureTable(cls);
        ArrayList<T> list = new ArrayList<>();
        List<Field> fields = columns(cls);
        try (Cursor c = db.rawQuery(builder.toSql(), builder.getArgs())) {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T item = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(item, read(c, i, f));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot fill " + cls, e);
        }
        return list;
    }

    /** Deletes the rows the builder selects; returns how many. */
    public int delete(WhereBuilder where) {
        ensureTable(where.getTableClass());
        return db.delete(tableName(where.getTableClass()), where.getWhere(), where.getArgs());
    }

    private synchronized void ensureTable(Class<?> cls) {
        if (createdTables.contains(cls)) {
            return;
        }
        // A table that already exists is left as it is. A field added to the entity later
        // therefore gets no column, and query leaves that field at its default. LiteOrm adds the
        // missing columns to the table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls)).append(" (");
        String sep = "";
        for (Field f : columns(cls)) {
            sql.append(sep).append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
            }
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
        createdTables.add(cls);
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
            return "INTEGER";
        }
        return t == byte[].class ? "BLOB" : "TEXT";
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else if (v instanceof String) {
            values.put(column, (String) v);
        } else {
            // Any other type is stored as Gson JSON text here, whereas LiteOrm stores Serializable
            // fields as serialized BLOBs.
            values.put(column, GSON.toJson(v));
        }
    }

    private static Object read(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == String.class) return c.getString(i);
        if (t == byte[].class) return c.getBlob(i);
        return GSON.fromJson(c.getString(i), f.getGenericType());
    }
}
