package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.parser.LitePalAttr;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the LitePal stand-in (no LitePal class of this name): how a model class is stored,
 * found by reflection over its fields. The table is the lower-case class name with an
 * "id integer primary key autoincrement" column; each field of a plain type (numbers, boolean,
 * char, String) is a column of its lower-case name. A field holding another model keeps that
 * row's id in a "<othermodel>_id" column here; a List of another model keeps this row's id in a
 * "<thismodel>_id" column of the other table. A field named id mirrors the row id.
 */
public final class Table {
    private static final Map<Class<?>, Table> tables = new ConcurrentHashMap<>();

    final Class<?> type;
    final String name;
    private Field idField;
    private final List<Field> columns = new ArrayList<>();
    private final List<Field> toOne = new ArrayList<>();
    private final List<Field> toMany = new ArrayList<>();

    public static Table of(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            tables.put(type, table);
        }
        return table;
    }

    private Table(Class<?> type) {
        this.type = type;
        name = type.getSimpleName().toLowerCase(Locale.US);
        for (Class<?> c = type; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()
                        || column != null && column.ignore()) {
                    continue;
                }
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id") && (f.getType() == long.class || f.getType() == int.class)) {
                    idField = f;
                } else if (sqlType(f.getType()) != null) {
                    columns.add(f);
                } else if (DataSupport.class.isAssignableFrom(f.getType())) {
                    toOne.add(f);
                } else if (List.class.isAssignableFrom(f.getType()) && elementType(f) != null) {
                    toMany.add(f);
                }
            }
        }
    }

    /**
     * Creates the tables of the mapped classes that do not exist yet.
     */
    public static void createAll(SQLiteDatabase db, List<String> classNames) {
        List<Table> mapped = mapped(classNames);
        for (Table t : mapped) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(t.name)
                    .append(" (id integer primary key autoincrement");
            for (Field f : t.columns) {
                sql.append(", \"").append(column(f)).append("\" ").append(sqlType(f.getType()));
                Column c = f.getAnnotation(Column.class);
                if (c != null && !c.nullable()) {
                    sql.append(" not null default ").append(DatabaseUtils.sqlEscapeString(c.defaultValue()));
                } else if (c != null && !c.defaultValue().isEmpty()) {
                    sql.append(" default ").append(DatabaseUtils.sqlEscapeString(c.defaultValue()));
                }
            }
            Set<String> keys = new LinkedHashSet<>();
            for (Field f : t.toOne) {
                keys.add(key(f.getType()));
            }
            for (Table other : mapped) {
                for (Field f : other.toMany) {
                    if (elementType(f) == t.type) {
                        keys.add(key(other.type));
                    }
                }
            }
            for (String k : keys) {
                sql.append(", ").append(k).append(" integer");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    <T> List<T> query(SQLiteDatabase db, String[] conditions, String orderBy, String limit, boolean eager) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(name, null, where(conditions), args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                DataSupport model = newModel();
                read(model, cursor);
                if (eager) {
                    for (Field f : toOne) {
                        int i = cursor.getColumnIndex(key(f.getType()));
                        if (i >= 0 && !cursor.isNull(i)) {
                            List<Object> one = of(f.getType()).query(db, byId(cursor.getLong(i)), null, "1", false);
                            set(f, model, one.isEmpty() ? null : one.get(0));
                        }
                    }
                }
                @SuppressWarnings("unchecked") T t = (T) model;
                list.add(t);
            }
        } finally {
            cursor.close();
        }
        if (eager) {
            for (T model : list) {
                for (Field f : toMany) {
                    String[] mine = {key(type) + " = ?", String.valueOf(((DataSupport) model).baseObjId)};
                    set(f, model, of(elementType(f)).query(db, mine, "id", null, false));
                }
            }
        }
        return list;
    }

    int count(SQLiteDatabase db, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(db, name, where(conditions), args(conditions));
    }

    /**
     * Inserts a new row, or writes a saved model back to its row; then points the saved models of
     * its lists at it.
     */
    boolean save(SQLiteDatabase db, DataSupport model) {
        try {
            if (model.isSaved()) {
                if (update(db, model, byId(model.baseObjId)) == 0) {
                    return false;
                }
            } else {
                long id = db.insertOrThrow(name, "id", values(model));
                setId(model, id);
            }
            for (Field f : toMany) {
                Collection<?> list = (Collection<?>) get(f, model);
                if (list == null) {
                    continue;
                }
                ContentValues mine = new ContentValues();
                mine.put(key(type), model.baseObjId);
                for (Object item : list) {
                    if (item != null && ((DataSupport) item).isSaved()) {
                        db.update(of(elementType(f)).name, mine, "id = ?", new String[]{String.valueOf(((DataSupport) item).baseObjId)});
                    }
                }
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes the model's values into the rows matching; with no row matching it is inserted.
     * When exactly one row matched, the model becomes that row.
     */
    boolean saveOrUpdate(SQLiteDatabase db, DataSupport model, String[] conditions) {
        if (where(conditions) == null) {
            return save(db, model);
        }
        List<DataSupport> found = query(db, conditions, null, "2", false);
        if (found.isEmpty()) {
            return save(db, model);
        }
        if (found.size() == 1) {
            setId(model, found.get(0).baseObjId);
            return save(db, model);
        }
        return update(db, model, conditions) > 0;
    }

    /**
     * Writes every non-null value of the model into the rows matching; a null field or
     * association leaves its column as it is.
     */
    int update(SQLiteDatabase db, DataSupport model, String[] conditions) {
        ContentValues values = values(model);
        return values.size() == 0 ? 0 : db.update(name, values, where(conditions), args(conditions));
    }

    int update(SQLiteDatabase db, ContentValues values, String[] conditions) {
        return db.update(name, values, where(conditions), args(conditions));
    }

    /**
     * Deletes the rows matching; rows of other tables that pointed at them point at nothing
     * afterwards.
     */
    int delete(SQLiteDatabase db, String[] conditions) {
        // LitePal's delete(Class, id) and deleteAll also delete the rows of other tables that
        // reference the deleted rows, and count them in the result. This stub instead sets those
        // rows' foreign key column to null, keeps them, and returns only the number of rows
        // deleted from this table.
        String where = where(conditions);
        String mine = "select id from " + name + (where == null ? "" : " where " + where);
        for (Table other : mapped(LitePalAttr.getInstance().getCurrent().getClassNames())) {
            boolean pointsHere = false;
            for (Field f : other.toOne) {
                pointsHere |= f.getType() == type;
            }
            for (Field f : toMany) {
                pointsHere |= elementType(f) == other.type;
            }
            if (pointsHere) {
                String sql = "update " + other.name + " set " + key(type) + " = null where " + key(type) + " in (" + mine + ")";
                if (args(conditions) == null) {
                    db.execSQL(sql);
                } else {
                    db.execSQL(sql, args(conditions));
                }
            }
        }
        return db.delete(name, where, args(conditions));
    }

    void setId(DataSupport model, long id) {
        model.baseObjId = id;
        if (idField != null) {
            set(idField, model, idField.getType() == int.class ? Integer.valueOf((int) id) : Long.valueOf(id));
        }
    }

    static String[] byId(long id) {
        return new String[]{"id = ?", String.valueOf(id)};
    }

    private ContentValues values(DataSupport model) {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            Object v = get(f, model);
            String k = "\"" + column(f) + "\"";
            if (v instanceof Float || v instanceof Double) {
                values.put(k, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(k, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                values.put(k, (Boolean) v ? 1 : 0);
            } else if (v != null) {
                values.put(k, v.toString());
            }
        }
        for (Field f : toOne) {
            DataSupport other = (DataSupport) get(f, model);
            if (other != null && other.isSaved()) {
                values.put(key(f.getType()), other.baseObjId);
            }
        }
        return values;
    }

    private void read(DataSupport model, Cursor cursor) {
        for (Field f : columns) {
            int i = cursor.getColumnIndex(column(f));
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            Object v;
            if (t == int.class || t == Integer.class) {
                v = cursor.getInt(i);
            } else if (t == long.class || t == Long.class) {
                v = cursor.getLong(i);
            } else if (t == short.class || t == Short.class) {
                v = cursor.getShort(i);
            } else if (t == byte.class || t == Byte.class) {
                v = (byte) cursor.getInt(i);
            } else if (t == boolean.class || t == Boolean.class) {
                v = cursor.getInt(i) != 0;
            } else if (t == float.class || t == Float.class) {
                v = cursor.getFloat(i);
            } else if (t == double.class || t == Double.class) {
                v = cursor.getDouble(i);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                v = s.isEmpty() ? '\0' : s.charAt(0);
            } else {
                v = cursor.getString(i);
            }
            set(f, model, v);
        }
        setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
    }

    private DataSupport newModel() {
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (DataSupport) c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a constructor without arguments", e);
        }
    }

    private static List<Table> mapped(List<String> classNames) {
        List<Table> mapped = new ArrayList<>();
        for (String className : classNames) {
            try {
                mapped.add(of(Class.forName(className)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
        }
        return mapped;
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String key(Class<?> model) {
        return model.getSimpleName().toLowerCase(Locale.US) + "_id";
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) {
            return "integer";
        }
        return null;
    }

    private static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (arg instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object model, Object value) {
        try {
            f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
