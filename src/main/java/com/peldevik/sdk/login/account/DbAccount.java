/*
 * Holds one saved account row and converts it to and from the database. fromCursor reads the
 * cursor's current row and decodes the name and password with StringCodec, and toContentValues
 * encodes them back, lower-casing the name. The public fields start out meaning valid, auto-login
 * on, no user id and no login time.
 */
package com.peldevik.sdk.login.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldevik.sdk.session.StringCodec;

public class DbAccount {

	/**
	 * Integer.MIN_VALUE marks an unknown id, and toContentValues writes user_id only when the
	 * value is positive.
	 */
	public int userId = Integer.MIN_VALUE;
	public String username = "";
	public String password = "";
	public int valid = 1;
	public int autoLogin = 1;
	public long lastLoginTime = 0L;
	
	public static DbAccount fromCursor(Cursor cursor)
	{
		if (cursor == null || cursor.isAfterLast())
		{
			return null;
		}
		DbAccount a = new DbAccount();
		a.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
		a.username = StringCodec.decode(cursor.getString(cursor.getColumnIndex("user_name")));
		a.password = StringCodec.decode(cursor.getString(cursor.getColumnIndex("user_password")));
		// A stored password that reads as the text "null" becomes empty, which makes isIncomplete
		// true for this account.
		if (a.password.trim().equals("null"))
		{
			a.password = "";
		}
		a.valid = cursor.getInt(cursor.getColumnIndex("is_valid"));
		a.autoLogin = cursor.getInt(cursor.getColumnIndex("auto_login"));
		a.lastLoginTime = cursor.getLong(cursor.getColumnIndex("last_login_time"));
		return a;
	}
	
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		if (userId > 0)
		{
			values.put("user_id", userId);
		}
		values.put("user_name", StringCodec.encode(username.toLowerCase()));
		values.put("user_password", StringCodec.encode(password));
		values.put("is_valid", valid);
		values.put("auto_login", autoLogin);
		// Zero means no time was set, so the current time is written instead; an updateAccount
		// call with time 0 therefore refreshes the stored login time.
		if (lastLoginTime == 0L)
		{
			values.put("last_login_time", System.currentTimeMillis());
		}
		else
		{
			values.put("last_login_time", lastLoginTime);
		}
		return values;
	}

	public boolean isIncomplete()
	{
		return "".equals(username) || "".equals(password);
	}

	public String toString()
	{
		// the password is masked so it never reaches the logs
		return "user_id=" + userId + " user_name=" + username + " user_password=*** auto_login=" + autoLogin
				+ " is_valid=" + valid + " last_login_time=" + lastLoginTime + "\n";
	}
}
