/*
 * Opens the local SQLite database file at version 1 through SQLiteOpenHelper and wraps insert,
 * query, update and delete calls. onCreate and onUpgrade are empty, so this class creates no
 * tables itself; the SQL-string methods can run any statement. Each write method opens the
 * writable database, runs one operation, closes it in finally, and returns true only when a row
 * was affected. select leaves both its cursor and the database open. Every method stores the
 * opened database in the single shared db field.
 */
package com.TALBETIA.ticket.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	// 数据库名字
	private final static String NAME = "xci.db";
	// 数据库版本
	private final static int VERSION = 1;

	private SQLiteDatabase db;

	public DBHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	public boolean insert(String table, String[] columAry, String[] param) {
		boolean flag = false;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Pairs columns with values by index, up to the length of param. If either array is
			// null the loop is skipped, so an empty row is inserted.
			for (int i = 0; columAry != null && param != null
					&& i < param.length; i++) {
				values.put(columAry[i], param[i]);
			}
			long cursor = db.insert(table, null, values);
			// SQLiteDatabase.insert returns the new row ID, or -1 on failure, so only a positive
			// ID counts as success.
			if (cursor > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return flag;
	}

	public Cursor select(String sql) {
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// The cursor is returned open and the caller must close it. If the query throws, the
			// method returns null.
			cursor = db.rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public boolean isCheck(String sql) {
		boolean flag = false;
		Cursor cursor = null;

		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			// Returns true when the query yields at least one row.
			if (cursor.moveToNext()) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}

	public boolean update(String table, String[] columAry, String[] param,
			String whereClause, String[] whereArgs) {
		boolean flag = false;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Requires a non-null param and a columAry at least as long as param. Otherwise the
			// exception is caught and the method returns false.
			for (int i = 0; i < param.length; i++) {
				values.put(columAry[i], param[i]);
			}
			int cursor = db.update(table, values, whereClause, whereArgs);
			if (cursor > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return flag;
	}

	public boolean update(String sql) {
		try {
			db = this.getWritableDatabase();
			// Returns true unless execSQL throws.
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	public boolean delete(String table, String whereClause, String[] whereArgs) {
		boolean flag = false;
		try {
			db = this.getWritableDatabase();
			int cursor = db.delete(table, whereClause, whereArgs);
			if (cursor > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		return flag;
	}

	/**
	 * Runs any SQL and reports nothing. Errors are only printed.
	 */
	public void delete(String sql) {
		try {
			db = this.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
