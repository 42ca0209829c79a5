package com.peldevik.sdk.session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal database of accounts an older SDK saved, names and passwords encoded with
 * {@link StringCodec}. The SDK only reads it, to move the accounts to its own stores, and then
 * clears it.
 */
public class SessionDb extends SQLiteOpenHelper {
	private static final String DB_NAME = "portal_db";
	private static final String TABLE_NAME = "session";

	private static SessionDb instance = null;

	private SessionDb(Context context) {
		// Version 1 with an empty onUpgrade: raising the version would run onUpgrade and leave the
		// old table as it was.
		super(context, DB_NAME, null, 1);
	}

	public static synchronized SessionDb getInstance(Context context) {
		if (instance == null) {
			// Built on the application context, so the single helper does not keep the passed
			// activity alive.
			instance = new SessionDb(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (session_id INTEGER, user_name TEXT, password TEXT,"
				+ " auto_login INTEGER, last_login_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @return the saved sessions, oldest login first, or null when there are none
	 */
	public List getSessions() {
		List sessions = new ArrayList();
		// Ascending by last_login_time, so the most recent login is last. Columns are read by
		// position and must keep the order of onCreate.
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
				"last_login_time");
		while (cursor.moveToNext()) {
			SessionInfo info = new SessionInfo();
			info.sessionId = cursor.getInt(0);
			info.userName = StringCodec.decode(cursor.getString(1));
			info.password = StringCodec.decode(cursor.getString(2));
			info.autoLogin = cursor.getInt(3);
			info.lastLoginTime = cursor.getLong(4);
			sessions.add(info);
		}
		cursor.close();
		// Callers must check for null, not for an empty list.
		return sessions.isEmpty() ? null : sessions;
	}

	public void clearSessions() {
		getWritableDatabase().delete(TABLE_NAME, null, null);
	}
}
