/*
 * Keeps pushed messages in one SQLite table in message.db. insert stores a MessageInfo and writes
 * the new row id back into it, getListMsg pages through rows newest first, and delete and
 * deleteAll remove rows. onCreate makes the table when the database file is first created at
 * schema version 1, and onUpgrade does nothing.
 */
package com.zalrorix.rdbase.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrorix.rdbase.message.contact.MessageInfo;

import java.util.Vector;

/**
 * The table of pushed messages.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String TABLE = "message";

	public DatabaseManager(Context context) {
		super(context, "message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, datetime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores the message and gives it its id. */
	public void insert(MessageInfo info) {
		ContentValues values = new ContentValues();
		values.put("content", info.getContent());
		values.put("datetime", info.getDatetime());
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
		// number becomes the MessageInfo's id as text.
		info.setId(String.valueOf(getWritableDatabase().insert(TABLE, null, values)));
	}

	/** count messages from the start-th, newest first. */
	public Vector<MessageInfo> getListMsg(int start, int count) {
		Vector<MessageInfo> messages = new Vector<MessageInfo>();
		// LIMIT takes count and OFFSET takes start, so start 10 with count 5 gives the 11th to
		// 15th newest rows. AUTOINCREMENT ids rise with each insert, so id DESC puts the newest
		// first.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, content, datetime FROM " + TABLE + " ORDER BY id DESC LIMIT ? OFFSET ?",
				new String[] { String.valueOf(count), String.valueOf(start) });
		while (cursor.moveToNext()) {
			MessageInfo info = new MessageInfo();
			info.setId(cursor.getString(0));
			info.setContent(cursor.getString(1));
			info.setDatetime(cursor.getString(2));
			messages.add(info);
		}
		cursor.close();
		return messages;
	}

	public void delete(int id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}

}
