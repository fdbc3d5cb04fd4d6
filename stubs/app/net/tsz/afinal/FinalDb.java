// Stand-in for afinal's net.tsz.afinal.FinalDb (library not served): entity tables over android.database.sqlite, one column per field, primary key from @Id or a field named id/_id.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

	private final SQLiteDatabase db;
	private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) {
		Table t = table(entity.getClass());
		ContentValues values = t.values(entity, !t.autoKey);
		long rowId = db.insertOrThrow(t.name, null, values);
		if (t.autoKey) {
			t.setKey(entity, rowId);
		}
	}

	public void update(Object entity, String strWhere) {
		Table t = table(entity.getClass());
		db.update(t.name, t.values(entity, false), strWhere, null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		db.delete(table(clazz).name, strWhere, null);
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz).name, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		Table t = table(clazz);
		String sql = "SELECT * FROM " + t.name;
		if (strWhere != null && strWhere.length() > 0) {
			sql += " WHERE " + strWhere;
		}
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				list.add(clazz.cast(t.read(c)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private synchronized Table table(Class<?> clazz) {
		Table t = tables.get(clazz);
		if (t == null) {
			t = new Table(clazz);
			db.execSQL(t.createSql());
			tables.put(clazz, t);
		}
		return t;
	}

	private static class Table {
		final Class<?> clazz;
		final String name;
		final List<Field> fields = new ArrayList<Field>();
		final List<String> columns = new ArrayList<String>();
		Field key;
		String keyColumn;
		boolean autoKey;

		Table(Class<?> clazz) {
			this.clazz = clazz;
			this.name = clazz.getName().replace('.', '_');
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
							|| sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					Id id = f.getAnnotation(Id.class);
					if (id != null) {
						key = f;
						keyColumn = id.column().length() > 0 ? id.column() : f.getName();
					} else {
						fields.add(f);
						columns.add(f.getName());
					}
				}
			}
			if (key == null) {
				for (int i = 0; i < fields.size(); i++) {
					String n = columns.get(i);
					if (n.equals("id") || n.equals("_id")) {
						key = fields.remove(i);
						keyColumn = columns.remove(i);
						break;
					}
				}
			}
			if (key == null) {
				throw new IllegalStateException(clazz.getName() + " has no @Id field nor a field named id or _id");
			}
			Class<?> kt = key.getType();
			autoKey = kt == int.class || kt == Integer.class || kt == long.class || kt == Long.class;
		}

		String createSql() {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
					.append(keyColumn).append(' ').append(sqlType(key.getType())).append(" PRIMARY KEY");
			if (autoKey) {
				sb.append(" AUTOINCREMENT");
			}
			for (int i = 0; i < fields.size(); i++) {
				sb.append(", ").append(columns.get(i)).append(' ').append(sqlType(fields.get(i).getType()));
			}
			return sb.append(')').toString();
		}

		ContentValues values(Object entity, boolean withKey) {
			ContentValues cv = new ContentValues();
			try {
				if (withKey) {
					put(cv, keyColumn, key.get(entity));
				}
				for (int i = 0; i < fields.size(); i++) {
					put(cv, columns.get(i), fields.get(i).get(entity));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return cv;
		}

		void setKey(Object entity, long rowId) {
			try {
				if (key.getType() == int.class || key.getType() == Integer.class) {
					key.set(entity, (int) rowId);
				} else {
					key.set(entity, rowId);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		Object read(Cursor c) {
			try {
				java.lang.reflect.Constructor<?> ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
				Object o = ctor.newInstance();
				set(o, key, c, c.getColumnIndex(keyColumn));
				for (int i = 0; i < fields.size(); i++) {
					set(o, fields.get(i), c, c.getColumnIndex(columns.get(i)));
				}
				return o;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		private static void set(Object o, Field f, Cursor c, int idx) throws IllegalAccessException {
			if (idx < 0 || c.isNull(idx)) {
				return;
			}
			Class<?> t = f.getType();
			if (t == String.class) {
				f.set(o, c.getString(idx));
			} else if (t == int.class || t == Integer.class) {
				f.set(o, c.getInt(idx));
			} else if (t == long.class || t == Long.class) {
				f.set(o, c.getLong(idx));
			} else if (t == boolean.class || t == Boolean.class) {
				f.set(o, c.getInt(idx) != 0);
			} else if (t == float.class || t == Float.class) {
				f.set(o, c.getFloat(idx));
			} else if (t == double.class || t == Double.class) {
				f.set(o, c.getDouble(idx));
			}
		}

		private static void put(ContentValues cv, String col, Object v) {
			if (v == null) {
				cv.putNull(col);
			} else if (v instanceof String) {
				cv.put(col, (String) v);
			} else if (v instanceof Integer) {
				cv.put(col, (Integer) v);
			} else if (v instanceof Long) {
				cv.put(col, (Long) v);
			} else if (v instanceof Boolean) {
				cv.put(col, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Float) {
				cv.put(col, (Float) v);
			} else if (v instanceof Double) {
				cv.put(col, (Double) v);
			}
		}

		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			}
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class
					|| t == boolean.class || t == Boolean.class) {
				return "INTEGER";
			}
			if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				return "REAL";
			}
			return null;
		}
	}
}
