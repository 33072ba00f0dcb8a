// Stand-in for LitePal 1.x org.litepal.crud.DataSupport (LitePal is not served by any reachable
// registry): a small ORM on Android's SQLite with the members the app calls. The database name,
// version and models come from assets/litepal.xml (<dbname>, <version>, <list><mapping class>).
// A model's table is its simple class name in lower case, with "id integer primary key
// autoincrement" and one column per non-static field of a storable type (numbers, boolean, char,
// String, Date), named by the field name in lower case. A field named "id" maps to the id column.
// Fields of other types (lists, other objects) are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataSupport {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    long baseObjId;

    public synchronized boolean save() {
        try {
            saveTo(db());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public synchronized int delete() {
        return baseObjId > 0 ? db().delete(table(getClass().getName()), "id = ?", new String[]{String.valueOf(baseObjId)}) : 0;
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.saveTo(db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.mColumns = columns;
        return query;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        return db().rawQuery(sql[0], args(sql));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db().delete(table(modelClass.getName()), whereClause(conditions), args(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db().update(table(modelClass.getName()), values, whereClause(conditions), args(conditions));
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions) {
        String[] projection = null;
        if (columns != null && columns.length > 0) {
            projection = Arrays.copyOf(columns, columns.length + 1);
            projection[columns.length] = "id";
        }
        Cursor cursor = db().query(table(modelClass.getName()), projection, whereClause(conditions), args(conditions), null, null, "id");
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    void saveTo(SQLiteDatabase db) throws Exception {
        ContentValues values = new ContentValues();
        for (Field f : fields(getClass())) {
            Object v = f.get(this);
            String key = column(f);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(key, ((Date) v).getTime());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(key, ((Number) v).longValue());
            } else {
                values.put(key, v.toString());
            }
        }
        String table = table(getClass().getName());
        if (baseObjId > 0) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            assignId(db.insertOrThrow(table, "id", values));
        }
    }

    private void assignId(long id) throws IllegalAccessException {
        baseObjId = id;
        for (Class<?> c = getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (isId(f) && (t == int.class || t == Integer.class)) {
                    f.setAccessible(true);
                    f.set(this, (int) id);
                } else if (isId(f) && (t == long.class || t == Long.class)) {
                    f.setAccessible(true);
                    f.set(this, id);
                }
            }
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (!k.isSynthetic() && (best == null || k.getParameterTypes().length < best.getParameterTypes().length)) {
                best = k;
            }
        }
        // Like LitePal, a model without a no-argument constructor gets default argument values.
        Class<?>[] types = best.getParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            arguments[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        best.setAccessible(true);
        T model = modelClass.cast(best.newInstance(arguments));
        for (Field f : fields(modelClass)) {
            int i = cursor.getColumnIndex(column(f));
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            Object v;
            if (t == String.class) v = cursor.getString(i);
            else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
            else if (t == long.class || t == Long.class) v = cursor.getLong(i);
            else if (t == short.class || t == Short.class) v = cursor.getShort(i);
            else if (t == byte.class || t == Byte.class) v = (byte) cursor.getInt(i);
            else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
            else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
            else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
            else if (t == Date.class) v = new Date(cursor.getLong(i));
            else if (cursor.getString(i).length() > 0) v = cursor.getString(i).charAt(0);
            else continue;
            f.set(model, v);
        }
        ((DataSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        return model;
    }

    /** The stored fields of a model: declared, non-static, of a storable type, except "id". */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !isId(f) && columnType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName()) || "_id".equalsIgnoreCase(f.getName());
    }

    private static String columnType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        return null;
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static String table(String className) {
        return className.substring(className.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Opens the database named in assets/litepal.xml and creates the tables of its models. */
    private static synchronized SQLiteDatabase db() {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            if (helper != null) {
                helper.close();
            }
            String name = "litepal";
            int version = 1;
            final List<String> models = new ArrayList<String>();
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    else if ("mapping".equals(parser.getName())) models.add(parser.getAttributeValue(null, "class"));
                }
                in.close();
            } catch (Exception e) {
                throw new RuntimeException("litepal.xml: " + e.getMessage(), e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onUpgrade(db, 0, 0);
                }

                // Only tables that do not exist yet are created, so raising the version adds
                // tables for new models but leaves existing tables unchanged, and a field added to
                // a model gets no column. LitePal, by contrast, alters existing tables on a
                // version raise to match their models.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (String model : models) {
                        StringBuilder sql = new StringBuilder("create table if not exists " + table(model)
                                + " (id integer primary key autoincrement");
                        try {
                            for (Field f : fields(Class.forName(model, false, DataSupport.class.getClassLoader()))) {
                                sql.append(", ").append(column(f)).append(' ').append(columnType(f.getType()));
                            }
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                        db.execSQL(sql.append(')').toString());
                    }
                }
            };
            helperContext = context;
        }
        return helper.getWritableDatabase();
    }
}
