/*
 * Opens the SQLite database named by DATABASE_NAME at schema version 1 and, when the file is first
 * created, builds one table whose rows hold an auto-incrementing _id, an iid, short time and date
 * strings, text content and a color integer.
 */
package com.renverix.ydxh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DhtSmsDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "funodht";
    public static final String TABLE_NAME = "dht_sms";
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (_id integer primary key autoincrement, iid integer, time varchar(10), date varchar(10), content text, color integer)";
    public DhtSmsDbHelper(Context context) {
	super(context, DATABASE_NAME, null, 1);
    }

    
    @Override
    public void onCreate(SQLiteDatabase db) {
	db.execSQL(CREATE_TABLE_SQL);
    }

    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
    }

}
