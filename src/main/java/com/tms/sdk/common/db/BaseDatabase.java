/*
 * Wraps an SQLite database in an abstract base: subclasses supply the schema through onDBCreate
 * and onDBUpgrade, and an error sink through printError. Each public operation first calls open,
 * then makes one call on the cached writable handle mDB. Any exception goes to printError, and the
 * method returns -1, null or nothing instead of throwing. open builds a new DatabaseHelper only
 * when mDB is null or closed, so later operations reuse the same handle.
 */
package com.tms.sdk.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public abstract class BaseDatabase {

	/**
	 * Static and protected, so a subclass can set the file name and schema version before the
	 * first open; a change after that only takes effect once mDB is null or closed.
	 */
	protected static String	DATABASE_NAME		= "default.db";

	protected static int	DATABASE_VERSION	= 1;

	/**
	 * Non-static inner class, so its callbacks can forward to the enclosing instance's abstract
	 * hooks; SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version
	 * is below the one passed in.
	 */
	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			BaseDatabase.this.onDBCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			BaseDatabase.this.onDBUpgrade(db, oldVersion, newVersion);
		}

	}

	private final Context	mContext;

	private SQLiteDatabase	mDB;

	private DatabaseHelper	mHelper;

	protected BaseDatabase(Context context) {
		mContext = context;
	}

	public long delete(String table, String whereClause, String[] whereArgs) {
		// -1 stays the result when open or the delete throws, so callers can tell a failure from
		// zero rows deleted.
		long execed = -1L;
		try {
			open(mContext);
			execed = mDB.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}
		return execed;
	}

	public void execSQL(String sql) {
		try {
			open(mContext);
			mDB.execSQL(sql);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}
	}

	public void execSQL(String sql, Object[] objects) {
		try {
			open(mContext);
			mDB.execSQL(sql, objects);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		try {
			open(mContext);
			// Returns the new row ID from SQLiteDatabase.insert; the finally block still runs
			// before the value is handed back.
			return mDB.insert(table, nullColumnHack, values);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}

		// Reached only after an exception was caught.
		return -1;
	}

	protected abstract void onDBCreate(SQLiteDatabase db);

	protected abstract void onDBUpgrade(SQLiteDatabase db, int oldVer, int newVer);

	protected void open(Context context) {
		// getWritableDatabase may run onDBCreate or onDBUpgrade here, so those hooks can fire
		// inside any public operation.
		if (mDB == null || !mDB.isOpen()) {
			mHelper = new DatabaseHelper(context, DATABASE_NAME, DATABASE_VERSION);
			mDB = mHelper.getWritableDatabase();
		}

	}

	protected abstract void printError(Exception e);

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor cursor = null;

		try {
			open(mContext);
			cursor = mDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}

		// The cursor is returned open, and the caller must close it; null means the query threw.
		return cursor;
	}

	private void release() {
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = null;

		try {
			open(mContext);
			cursor = mDB.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}

		return cursor;
	}

	public void statementSQL(String sql, ArrayList<String> arrayList) {
		try {
			open(mContext);

			// Each list element is bound as a string to the placeholder at i + 1, because SQLite
			// bind indices start at 1; an error from compiling, binding or executing goes to
			// printError.
			SQLiteStatement statement = mDB.compileStatement(sql);

			for (int i = 0; i < arrayList.size(); i++) {
				statement.bindString(i + 1, arrayList.get(i));
			}

			statement.execute();
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}
	}

	public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		long execed = -1L;
		try {
			open(mContext);
			execed = mDB.update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			printError(e);
		} finally {
			release();
		}
		return execed;
	}
}
