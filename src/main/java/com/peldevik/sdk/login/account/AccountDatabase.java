/*
 * Keeps saved login accounts in one SQLite table through the Android open helper. Each row holds a
 * user id, a user name, a password, a valid flag, an auto-login flag and a last-login time.
 * DbAccount builds rows with toContentValues and reads them with fromCursor, and those methods
 * pass the name and password through StringCodec. Every lookup here encodes the lower-cased name
 * the same way, so its WHERE clause compares against the stored form. Update, deactivate and
 * delete all key on that encoded name. Both list queries return the newest login first.
 */
package com.peldevik.sdk.login.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevik.sdk.session.StringCodec;
import com.peldevik.sdk.common.util.Logger;

import java.util.ArrayList;

public class AccountDatabase extends SQLiteOpenHelper
{
	private static final String DB_NAME = "cmge_sdk_db";

	/**
	 * The helper is given this file name and version, and raising DB_VERSION makes the platform
	 * call onUpgrade on the next open.
	 */
	private static final int DB_VERSION = 10;

	/** 记录表名 */
	public static final String TABLE_NAME = "cmge_sdk_account";

	/**
	 * DbAccount repeats these column names as string literals, so renaming a column here needs the
	 * same change there.
	 */
	public static final String COLUMN_USER_ID = "user_id";

	public static final String COLUMN_USER_NAME = "user_name";

	public static final String COLUMN_USER_PASSWORD = "user_password";

	public static final String COLUMN_IS_VALID = "is_valid";

	public static final String COLUMN_AUTO_LOGIN = "auto_login";

	public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";

	public AccountDatabase(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Sets is_valid to 0 on every row with this user name instead of deleting it, so
	 * getValidAccounts skips the row while getAllAccounts still returns it. Returns the number of
	 * rows changed, or -1 for a null or empty name or when the update throws.
	 */
	public int deactivateAccount(String username)
	{
		if (username == null || "".equals(username))
		{
			return -1;
		}
		int affectNum = -1;
		try
		{
			// The name is lower-cased before it is encoded because toContentValues stores it that
			// way; for example, "Player01" must become "player01" to match the stored value.
			username = StringCodec.encode(username.toLowerCase());
			ContentValues values = new ContentValues();
			values.put(COLUMN_IS_VALID, 0);
			SQLiteDatabase db = getWritableDatabase();
			affectNum = db.update(TABLE_NAME, values, COLUMN_USER_NAME + "=?", new String[] { username });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return affectNum;
	}

	/**
	 * Reads every row, newest last_login_time first, and turns each one into a DbAccount through
	 * fromCursor; an empty table gives an empty list.
	 */
	public ArrayList getAllAccounts()
	{
		ArrayList accounts = new ArrayList();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COLUMN_LAST_LOGIN_TIME + " desc");
		// moveToFirst returns false on an empty result, which skips the loop, and the cursor is
		// still closed afterwards.
		if (cursor.moveToFirst())
		{
			for (; !cursor.isAfterLast(); cursor.moveToNext())
			{
				DbAccount a = DbAccount.fromCursor(cursor);
				if (a != null)
				{
					Logger.log("DBHelper.getAllAccounts() - ", a.toString());
					accounts.add(a);
				}
			}
		}
		cursor.close();
		return accounts;
	}

	/**
	 * Returns true when at least one row has the encoded, lower-cased name of ac. A null account,
	 * or one with an empty name or password, is reported absent without running a query.
	 */
	public boolean hasAccount(DbAccount ac)
	{
		if (ac == null || ac.isIncomplete())
		{
			return false;
		}
		String usr = StringCodec.encode(ac.username.toLowerCase());
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_USER_NAME + "=?", new String[] { usr }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		if (count < 1)
		{
			Logger.log("isAccountPresent(...) - ", "false");
			return false;
		}
		else
		{
			Logger.log("isAccountPresent(...) - ", "true");
			return true;
		}
	}

	/**
	 * 插入一条新的记录
	 * 
	 * @param ac
	 *            保存的账号
	 * @return 返回新插入记录的行号,否则为-1
	 */
	public long insertAccount(DbAccount ac)
	{
		if (ac == null || ac.isIncomplete())
		{
			return -1L;
		}
		long newRowId = -1L;
		try
		{
			SQLiteDatabase db = getWritableDatabase();
			// toContentValues writes the current time when the account's lastLoginTime is 0, and
			// leaves user_id out when it is not positive. The schema puts no uniqueness rule on
			// user_name, so inserting a name that is already present adds a second row.
			newRowId = db.insert(TABLE_NAME, null, ac.toContentValues());
			if (newRowId > 0)
			{
				Logger.log("DBHelper.insertNewAccount() - " + ac.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return newRowId;
	}

	/**
	 * Works like getAllAccounts but keeps only rows whose is_valid is 1, so deactivated accounts
	 * are left out.
	 */
	public ArrayList getValidAccounts()
	{
		ArrayList accounts = new ArrayList();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME, null, COLUMN_IS_VALID + "=1", null, null, null, 
				COLUMN_LAST_LOGIN_TIME + " desc");
		if (cursor.moveToFirst())
		{
			for (; !cursor.isAfterLast(); cursor.moveToNext())
			{
				DbAccount a = DbAccount.fromCursor(cursor);
				if (a != null)
				{
					Logger.log("DBHelper.getAllValidAccounts() - ", a.toString());
					accounts.add(a);
				}
			}
		}
		cursor.close();
		return accounts;
	}

	/**
	 * Removes every row with the encoded, lower-cased name and returns true only if at least one
	 * row went. A null or empty name returns false without touching the database.
	 */
	public boolean deleteAccount(String username)
	{
		if (username == null || "".equals(username))
		{
			return false;
		}
		int affectNum = -1;
		username = StringCodec.encode(username.toLowerCase());
		SQLiteDatabase db = getWritableDatabase();
		affectNum = db.delete(TABLE_NAME, COLUMN_USER_NAME + "=?", new String[] { username });
		if (affectNum > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Overwrites every column of each row that matches the account's name, including a fresh
	 * last_login_time when the account holds 0. Returns the number of rows changed: 0 when no row
	 * has that name, since nothing is inserted, and -1 for an incomplete account or an exception.
	 */
	public int updateAccount(DbAccount ac)
	{
		if (ac == null || ac.isIncomplete())
		{
			return -1;
		}
		int affectNum = -1;
		try
		{
			Logger.log("DBHelper.updateAccount() - ", ac.toString());
			String username = StringCodec.encode(ac.username.toLowerCase());
			SQLiteDatabase db = getWritableDatabase();
			affectNum = db.update(TABLE_NAME, ac.toContentValues(), COLUMN_USER_NAME + "=?", new String[] { username });
			if (affectNum > 0)
			{
				Logger.log("DBHelper.updateAccount(...)", "update a record");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return affectNum;
	}

	/**
	 * Clears the table and returns false when it was already empty.
	 */
	public boolean deleteAllAccounts()
	{
		SQLiteDatabase db = getWritableDatabase();
		int affectedNum = db.delete(TABLE_NAME, null, null);
		if (affectedNum > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// "if not exists" lets onUpgrade run this again on an existing table without failing; _id
		// is the only key column.
		db.execSQL("create table if not exists " + TABLE_NAME + " ( _id integer primary key autoincrement , "
				+ COLUMN_USER_ID + " varchar(100)," + COLUMN_USER_NAME + " varchar(100)," + COLUMN_USER_PASSWORD
				+ " varchar(100)," + COLUMN_IS_VALID + " integer, " + COLUMN_AUTO_LOGIN + " integer, "
				+ COLUMN_LAST_LOGIN_TIME + " integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// An upgrade only re-runs onCreate, so an existing table keeps its rows and columns
		// unchanged.
		onCreate(db);
	}
}
