/*
 * Stores site records, each a value, an IP, a site name and a site location, in one SQLite table
 * and reads, updates and deletes them by IP. The open helper builds the table on first open, and
 * each data method opens the writable database; callers must close the Cursor returned by
 * getAllData.
 */
package com.cisco.dashboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "cisco.db";
    public static final String TABLE_NAME ="cisco_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "VALUE";
    public static final String COL_3 = "IP";
    public static final String COL_4 = "S_NAME";
    public static final String COL_5 = "S_LOCATION";

    private static final String CREATE_TABLE = "create table ";
    /**
     * Appended after CREATE_TABLE and the table name to form the full create statement; IP has no
     * unique constraint, so two rows may share an IP.
     */
    private static final String EXEC_SQL_STRING = " ("
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "VALUE TEXT,"
            + "IP TEXT, S_NAME TEXT, S_LOCATION TEXT)";

    private static final String EXISTING_TABLE = "DROP TABLE IF EXISTS ";
    /**
     * Where clause that every query, update and delete binds to one argument, so an IP value is
     * never spliced into the SQL text.
     */
    private static final String QUERY_IP = "IP = ?";




    /**
     * Schema version 1; onUpgrade runs only when a higher version number is passed here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SQLiteStatement stmt = db.compileStatement(CREATE_TABLE +TABLE_NAME + EXEC_SQL_STRING);
        stmt.execute();
        stmt.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards all stored rows before onCreate rebuilds it empty.
        SQLiteStatement stmt = db.compileStatement(EXISTING_TABLE + TABLE_NAME);
        stmt.execute();
        stmt.close();
        onCreate(db);
    }

    /**
     * Arguments fill VALUE, IP, S_NAME and S_LOCATION in that order. Returns false only when insert
     * reports -1.
     */
    public boolean insertData(String value,String ip,String siteName,String siteLocation) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,value);
        contentValues.put(COL_3,ip);
        contentValues.put(COL_4,siteName);
        contentValues.put(COL_5,siteLocation);
        Log.d("Data","Ip:"+ip+"Site Name:"+siteName+"Site Location:"+siteLocation);
        long result = db.insert(TABLE_NAME,null ,contentValues);
        if(result == -1)
            return false;
        else
            return true;
    }

    public Cursor getAllData(String ip)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Selects all five columns of rows whose IP equals the argument; when no row matches, this
        // gives an empty cursor rather than null.
        Cursor res = db.query(TABLE_NAME,new String[]{"ID", "VALUE", "IP", "S_NAME", "S_LOCATION"},QUERY_IP, new String[] {ip},null,null,null);
        return res;
    }

    /**
     * Rows are matched on the IP argument. Returns true even when no row matched.
     */
    public boolean updateData(String value,String ip,String siteName,String siteLocation){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,value);
        contentValues.put(COL_3,ip);
        contentValues.put(COL_4,siteName);
        contentValues.put(COL_5,siteLocation);
        Log.d("Data","Ip:"+ip+"Site Name:"+siteName+"Site Location:"+siteLocation);
        // If several rows share the IP, all of them are overwritten with the same values.
        db.update(TABLE_NAME, contentValues,QUERY_IP, new String[]{ip});
        return true;
    }
    public Integer deleteData(String ip){
        SQLiteDatabase db = this.getWritableDatabase();
        Log.d("Bug","Data Deleted");
        // Returns the count of rows removed, which is zero when no row has that IP.
        return db.delete(TABLE_NAME, QUERY_IP,new String[]{ip});
    }


}
