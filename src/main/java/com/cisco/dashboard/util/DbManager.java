/*
 * Wraps a SQLite database that holds one Controllers table, whose col1 values are unique. The
 * helper creates the table on first access. open must be called before remove, because remove uses
 * the handle that open stores, and close releases the database through the helper.
 */
package com.cisco.dashboard.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager {
	public static final String KEY_ROWID = "_id";
	public static final String KEY_COL1 = "col1";
	public static final String KEY_COL2 = "col2";

	/**********************************************************************************/
	/************************** database configuration *******************************/
	/**********************************************************************************/

	private static final String DATABASE_NAME = "Dasboard";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "Controllers";
	private static final String USER_MASTER_CREATE = "CREATE TABLE IF NOT EXISTS Controllers(_id INTEGER PRIMARY KEY AUTOINCREMENT,col1 VARCHAR(15) UNIQUE, col2 VARCHAR(15) )";

	/**********************************************************************************/
	/***************************** inner class dbHelper ******************************/
	/**********************************************************************************/

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase v_db) {
			v_db.execSQL(USER_MASTER_CREATE);
		}

		/**
		 * A change of schema version leaves the existing table as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		}
	}

	private DbHelper dbh;
	private final Context ourContext;
    private SQLiteDatabase odb;

	public DbManager(Context context) {
		ourContext = context;
		dbh = new DbHelper(ourContext);
	}

	/**
	 * getWritableDatabase creates the file and runs onCreate the first time it is called;
	 * returning this lets calls be chained.
	 */
	public DbManager open() throws SQLException {
		odb = dbh.getWritableDatabase();
		return this;
	}

	public void close() {
		dbh.close();
	}

	/**
	 * Deletes by col1, not by _id: the id is turned into its decimal text, so id 42 removes the
	 * row whose col1 is '42'.
	 */
	public void remove(long id) {
		String value = String.valueOf(id);

		String query = "DELETE FROM " + DATABASE_TABLE + " WHERE " + KEY_COL1
				+ " = '" + value + "'";
		odb.execSQL(query);
	}

}
