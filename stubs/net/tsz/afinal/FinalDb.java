package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for afinal's FinalDb (net.tsz.afinal), which is not on Maven Central: a small SQLite
 * mapper with only the members the app calls. A class maps to a table named after it, its
 * instance fields to columns, and its field "id" to the key. The where clauses are the caller's.
 */
public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Each call opens a new FinalDb in this stub, while afinal's create keeps one instance per
	 * database name and hands that same one back.
	 */
	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	public void update(Object entity, String strWhere) {
		db.update(table(entity.getClass()), values(entity), strWhere, null);
	}

	public void deleteByWhere(Class<?> type, String strWhere) {
		db.delete(table(type), strWhere, null);
	}

	public <T> List<T> findAll(Class<T> type) {
		return findAllByWhere(type, null);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String strWhere) {
		List<T> list = new ArrayList<T>();
		try (Cursor cursor = db.query(table(type), null, strWhere, null, null, null, null)) {
			while (cursor.moveToNext()) {
				T entity = type.getDeclaredConstructor().newInstance();
				for (Field field : fields(type)) {
					int column = cursor.getColumnIndex(field.getName());
					// Only int and String fields are mapped here; afinal also maps other basic
					// types such as long, boolean and Date.
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(column));
					} else {
						field.set(entity, cursor.getString(column));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** The table of type, made on first use. */
	private String table(Class<?> type) {
		String name = type.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(type)) {
			if (!field.getName().equals("id")) {
				sql.append(", ").append(field.getName());
			}
		}
		db.execSQL(sql.append(')').toString());
		return name;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				if (!field.getName().equals("id")) {
					if (field.getType() == int.class) {
						values.put(field.getName(), field.getInt(entity));
					} else {
						values.put(field.getName(), (String) field.get(entity));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
