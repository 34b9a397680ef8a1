/*
 * Gives each subclass insert, update, delete and query calls on its own table in a shared SQLite
 * database, built from the table name, column names and column types the subclass returns.
 * initDatabaseComponent must run first: it stores the context and builds the helper, and the
 * methods that open the database themselves have no handle until it does. Two sets of operations
 * exist. Those taking an SQLiteDatabase act on a handle the caller already holds, such as the one
 * the helper passes to the upgrade hook. The others open a writable handle through the helper and,
 * except the query, close it before returning.
 */
package com.cisco.dashboard.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * All subclasses share the one database file DB_NAME. The helper's onCreate runs only when that
 * file does not exist yet, so onOpen also creates the opening subclass's table if it is missing.
 */
public abstract class AbstractDatabaseComponent {
	private static final String FIRST_APPEND = "(";

	private static final String KEY = ", ";

	private static final String CREATE_STRING = "CREATE TABLE IF NOT EXISTS ";

	private static final String SPACE = " ";

	private static final String LAST_APPEND = ")";

	private static final String DB_NAME = "Dasboard";

	/**
	 * When an existing file has an older stored version, the helper calls onUpgrade; only an old
	 * version of 1 leads to the migration hook.
	 */
	private static final int DB_VERSION = 2;

	/**
	 * Name of the preferences file returned by getSharedPreferences, the same for every subclass.
	 */
	private static final String PREFS_DB_FILE = "db_file_prefs";

	protected Context mContext;

	private SqliteDatabaseHelper mDatabaseHelper;

	/**
	 * The writable database opened by openDatabase; closeDatabase closes it and sets it back to
	 * null.
	 */
	private SQLiteDatabase mOpenHelper;

	public void initDatabaseComponent(Context context) {
		this.mContext = context;
		mDatabaseHelper = new SqliteDatabaseHelper(context);
	}

	/**
	 * Names and types are paired by index in getCreateQuerry, so getColumnTypes must return at
	 * least as many entries; this array is also the projection of every query.
	 */
	protected abstract String[] getColumnNames();

	protected abstract String[] getColumnTypes();

	protected abstract String getTableName();

	/**
	 * For table t with names {a, b} and types {TEXT, INTEGER} this builds CREATE TABLE IF NOT
	 * EXISTS t(a TEXT, b INTEGER).
	 */
	private static String getCreateQuerry(String tableName, String[] columnNames, String[] columnTypes) {
		StringBuilder builder = new StringBuilder(CREATE_STRING);

		builder.append(tableName);
		builder.append(FIRST_APPEND);
		for (int index = 0; index < columnNames.length; index++) {
			builder.append(columnNames[index]);
			builder.append(SPACE);
			builder.append(columnTypes[index]);
			// The separator goes after every column except the last, so no trailing comma reaches
			// the closing parenthesis.
			if (index != (columnNames.length - 1)) {
				builder.append(KEY);
			}
		}
		builder.append(LAST_APPEND);
		return builder.toString();
	}

	// ========
	// DATABASE OPERATIONS
	// ========

	public Cursor querry(SQLiteDatabase db, String selection, String[] selectionArgs, String groupBy, String having,
	        String sortOrder) {
		// Uses the given handle and leaves it open; this and the next two methods let code that
		// already holds a database, like the upgrade path, avoid opening another.
		return db.query(getTableName(), getColumnNames(), selection, selectionArgs, groupBy, having, sortOrder);
	}

	public int update(SQLiteDatabase db, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(getTableName(), values, whereClause, whereArgs);
	}

	public long insert(SQLiteDatabase db, ContentValues values) {
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed.
		return db.insert(getTableName(), null, values);
	}

	public Cursor querry(String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		// The handle stays open because the returned cursor reads through it; init closes it with
		// closeDatabase after closing the cursor.
		openDatabase();
		// The caller must close the returned cursor.
		return mOpenHelper.query(getTableName(), getColumnNames(), selection, selectionArgs, groupBy, having, sortOrder);
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		openDatabase();
		// Update, insert and delete each open, act and close, so no handle stays open between
		// these calls.
		int update = mOpenHelper.update(getTableName(), values, whereClause, whereArgs);
		closeDatabase();
		return update;
	}

	public long insert(ContentValues values) {
		openDatabase();
		long insert = mOpenHelper.insert(getTableName(), null, values);
		closeDatabase();
		return insert;
	}

	public int delete(String whereClause, String[] whereArgs) {
		openDatabase();
		int delete = mOpenHelper.delete(getTableName(), whereClause, whereArgs);
		closeDatabase();
		return delete;
	}

	// ========
	// SQLITE DATABASE HELPER CLASS
	// ========
	protected class SqliteDatabaseHelper extends SQLiteOpenHelper {

		public SqliteDatabaseHelper(Context context) {
			// Every subclass's helper names the same file and version.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates only the table of the subclass that owns this helper; IF NOT EXISTS makes
			// the repeat run from onOpen a no-op for an existing table.
			SQLiteStatement statement = db.compileStatement(getCreateQuerry(getTableName(), getColumnNames(),
			        getColumnTypes()));
			statement.execute();
			statement.close();
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only an upgrade from version 1 runs the migration hook; other old versions get no
			// change.
			if (oldVersion == 1) {
				checkAndUpdateOldData(db);
			}
		}

	}

	private void openDatabase() {
		// Before initDatabaseComponent the helper is null, so this returns without opening and
		// mOpenHelper keeps whatever it held.
		if (mDatabaseHelper == null) {
			return;
		}
		mOpenHelper = mDatabaseHelper.getWritableDatabase();
	}

	protected void closeDatabase() {
		if (mOpenHelper != null) {
			// Nulling the field makes a second call do nothing.
			mOpenHelper.close();
			mOpenHelper = null;
		}
	}

	protected SharedPreferences getSharedPreferences() {
		// Uses mContext, so it too depends on initDatabaseComponent having run.
		return mContext.getSharedPreferences(PREFS_DB_FILE, Context.MODE_PRIVATE);
	}

	protected void checkAndUpdateOldData(SQLiteDatabase db) {
		// Subclasses override this to migrate data when upgrading from version 1
	}
}
