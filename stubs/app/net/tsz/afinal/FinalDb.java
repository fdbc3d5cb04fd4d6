// Stand-in for afinal's net.tsz.afinal.FinalDb (library not served): entity tables over android.database.sqlite, one column per int or String field, an auto-numbered int @Id key.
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
		long rowId = db.insertOrThrow(t.name, null, t.values(entity));
		// Unlike afinal, whose save leaves the @Id field as it was (saveBindId is the one that
		// writes it back), this stub always sets that field to the new row id.
		t.setKey(entity, rowId);
	}

	public void update(Object entity, String strWhere) {
		Table t = table(entity.getClass());
		db.update(t.name, t.values(entity), strWhere, null);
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
		if (strWhere != null) {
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
		Field key;
		String keyColumn;

		Table(Class<?> clazz) {
			this.clazz = clazz;
			this.name = clazz.getName().replace('.', '_');
			for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || sqlType(f.getType()) == null) {
						continue;
					}
					f.setAccessible(true);
					Id id = f.getAnnotation(Id.class);
					// Here a key field is found only through @Id, while afinal also takes a field
					// named id or _id.
					if (id != null) {
						key = f;
						keyColumn = id.column();
					} else {
						fields.add(f);
					}
				}
			}
		}

		String createSql() {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
					.append(keyColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields) {
				sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
			}
			return sb.append(')').toString();
		}

		ContentValues values(Object entity) {
			ContentValues cv = new ContentValues();
			try {
				for (Field f : fields) {
					if (f.getType() == int.class) {
						cv.put(f.getName(), f.getInt(entity));
					} else {
						cv.put(f.getName(), (String) f.get(entity));
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return cv;
		}

		void setKey(Object entity, long rowId) {
			try {
				key.setInt(entity, (int) rowId);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		Object read(Cursor c) {
			try {
				Object o = clazz.getDeclaredConstructor().newInstance();
				key.setInt(o, c.getInt(c.getColumnIndex(keyColumn)));
				for (Field f : fields) {
					int idx = c.getColumnIndex(f.getName());
					if (f.getType() == int.class) {
						f.setInt(o, c.getInt(idx));
					} else {
						f.set(o, c.getString(idx));
					}
				}
				return o;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		/** The stored entities hold only int and String columns; other fields (lists) are not stored. */
		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			}
			return t == int.class ? "INTEGER" : null;
		}
	}
}
