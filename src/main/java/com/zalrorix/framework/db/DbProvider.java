/*
 * Maps objects of one class to rows of a SQLite table, named after the class's simple name, in the
 * app-private database collection.db. The constructor picks the fields once. db() opens the
 * database lazily and creates the table. store, delete and the finders all build their WHERE
 * clause through where(). Values pass through toColumn on the way in and deserialize on the way
 * out. Rebuilding an item needs a no-argument constructor, and close() drops the connection so the
 * next call reopens it.
 */
package com.zalrorix.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps items of one class in a table of their own, a column per field: String fields as they
 * are, the others serialized. Items are found and deleted by value.
 */
public class DbProvider<T> {

	private static final String DB_NAME = "collection.db";

	private Context mContext;
	private Class<T> mClass;
	private ArrayList<Field> mFields = new ArrayList<Field>();
	private SQLiteDatabase mDb = null;

	public DbProvider(Context context, Class<T> clazz) {
		mContext = context;
		mClass = clazz;
		// Only fields declared by this class itself are used; static, transient and synthetic ones
		// are skipped, and setAccessible lets private fields be read and written.
		for (Field field : clazz.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
				field.setAccessible(true);
				mFields.add(field);
			}
		}
	}

	/** Stores the item; false when an equal item is stored already. */
	public boolean store(T item) {
		// The duplicate check matches null fields only against NULL columns, so an item that
		// differs only by a null field is still stored.
		if (!find(item, false).isEmpty()) {
			return false;
		}
		ContentValues values = new ContentValues();
		for (Field field : mFields) {
			// Column names are double-quoted, so a field named like an SQL keyword still works as
			// a column.
			values.put('"' + field.getName() + '"', toColumn(field, item));
		}
		// insert returns -1 on failure, which makes this return false.
		return db().insert(mClass.getSimpleName(), null, values) != -1;
	}

	public void delete(T item) {
		ArrayList<String> args = new ArrayList<String>();
		// Uses the same exact match as store's check: every row equal to the item in all fields,
		// nulls included, is deleted.
		String where = where(item, false, args);
		db().delete(mClass.getSimpleName(), where, args.toArray(new String[args.size()]));
	}

	public Collection<T> findAll() {
		// A null example adds no conditions, so the WHERE clause is just "1" and every row is
		// returned.
		return find(null, true);
	}

	/** The stored items equal to the example in each field that the example does not leave null. */
	public Collection<T> findAllByExample(T example) {
		return find(example, true);
	}

	public void close() {
		if (mDb != null) {
			mDb.close();
			mDb = null;
		}
	}

	private SQLiteDatabase db() {
		if (mDb == null) {
			// CREATE TABLE IF NOT EXISTS keeps a table of that name as it already is; every column
			// is declared TEXT.
			mDb = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
			StringBuilder columns = new StringBuilder();
			for (Field field : mFields) {
				columns.append(columns.length() == 0 ? "" : ", ").append('"').append(field.getName()).append("\" TEXT");
			}
			mDb.execSQL("CREATE TABLE IF NOT EXISTS " + mClass.getSimpleName() + " (" + columns + ")");
		}
		return mDb;
	}

	/** Null fields match anything when nullMatchesAll, else only a null column. */
	private String where(T item, boolean nullMatchesAll, ArrayList<String> args) {
		// Starting with "1" lets every condition be appended with AND. For an item with name "a"
		// and note null, with nullMatchesAll false, this gives 1 AND "name" = ? AND "note" IS
		// NULL, args ["a"]. With nullMatchesAll true the note condition is dropped.
		StringBuilder where = new StringBuilder("1");
		for (int i = 0; item != null && i < mFields.size(); i++) {
			String value = toColumn(mFields.get(i), item);
			if (value != null) {
				where.append(" AND \"").append(mFields.get(i).getName()).append("\" = ?");
				args.add(value);
			} else if (!nullMatchesAll) {
				where.append(" AND \"").append(mFields.get(i).getName()).append("\" IS NULL");
			}
		}
		return where.toString();
	}

	private Collection<T> find(T example, boolean nullMatchesAll) {
		ArrayList<String> args = new ArrayList<String>();
		String where = where(example, nullMatchesAll, args);
		Cursor cursor = db().query(mClass.getSimpleName(), null, where, args.toArray(new String[args.size()]), null, null, null);
		ArrayList<T> items = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// A NULL column leaves the field as the no-argument constructor set it.
				T item = mClass.newInstance();
				for (Field field : mFields) {
					String value = cursor.getString(cursor.getColumnIndex(field.getName()));
					if (value != null) {
						// String fields take the text as it is; any other type is Base64-decoded
						// and read back with ObjectInputStream.
						field.set(item, field.getType() == String.class ? value : deserialize(value));
					}
				}
				items.add(item);
			}
		} catch (Exception e) {
			// Reflection, I/O and class-loading errors all surface as IllegalStateException, and
			// the cursor is still closed.
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return items;
	}

	private String toColumn(Field field, T item) {
		try {
			Object value = field.get(item);
			// Null stays NULL and strings are stored unchanged. Anything else must be Serializable
			// or writeObject throws, and matching on such a field compares the Base64 text.
			if (value == null || value instanceof String) {
				return (String) value;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			// NO_WRAP keeps the text on one line and matches the flag deserialize decodes with.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object deserialize(String value) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

}
