/*
 * Gives read access to a prebuilt phone-number location database that the application copies into
 * place before the helper is first created. getInstance builds a single helper lazily after that
 * copy, and the query methods open a static SQLiteDatabase from that instance on demand. They
 * return raw cursors, which the caller must close, or null when a query throws. queryLocation
 * picks its query by id: above 1000 it joins mob_location to the location and operator tables,
 * otherwise it reads tel_location directly.
 */
package com.renverix.ydxh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renverix.ydxh.base.BaseApplication;

import java.io.File;

public class LocationDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 4;
	private static final String DB_NAME = "zip_tmobile_incoming.db";
	private static SQLiteDatabase database;
	/**
	 * The query methods open the database through this field, so getInstance must run before any
	 * of them.
	 */
	private static LocationDbHelper instance;
	private final String TAG = this.getClass().getSimpleName();

	public LocationDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	public static synchronized LocationDbHelper getInstance(){
		if(instance == null){
			// 首次打开前先拷贝号码归属地库, 否则会建出空库
			BaseApplication.copyZipTmobileDb(BaseApplication.appContext);
			instance = new LocationDbHelper(BaseApplication.appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "OnCreate!!"+DB_NAME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "号码归属地数据库onUpgrade()"+DB_NAME+" 旧的版本号:"+oldVersion+" 新的版本号:"+newVersion);
		// For an upgrade from below version 4, the file is deleted and the singleton is rebuilt
		// through getInstance, which runs the copy again.
		if(oldVersion<4){
			File file = new File("/data/data/com.renverix.ydxh/databases/", DB_NAME);
			if(file.exists())file.delete();
			if(instance!=null){
				instance.close();
				instance = null;
				instance = LocationDbHelper.getInstance();
			}
		}
		
	}
	
	public static Cursor queryAreaCode(String id) {
		if (database == null || !database.isOpen()) {
			database = instance.getWritableDatabase();
		}
		// The id is bound as a parameter rather than concatenated into the SQL.
		String sql = "SELECT areacode FROM mob_location WHERE _id = ?";
		Log.e("queryAreaCode", "查询Sql语句====" + sql);
		Cursor cur = null;
		try {
			// id为null时不绑定参数,按NULL比较
			cur = database.rawQuery(sql, id == null ? null : new String[] { id });

			Log.e("queryAreaCode", "查询结果====" + cur.getString(cur.getColumnIndex("location")));

		} catch (Exception e) {
			Log.e("queryAreaCode", "查询异常====");
			e.printStackTrace();
		}
		return cur;
	}
	
	public Cursor queryLocation(int id){
		Cursor cur = null;
		StringBuilder sql = new StringBuilder();
		// For id 1500, the join matches mob_location row 1500 and LIMIT 1 keeps the alphabetically
		// first location; for id 20, it reads tel_location row 20 directly.
		if(id > 1000){
			sql.append("SELECT location, operators_name FROM main.tel_location AS a, main.operators AS b, main.mob_location AS c WHERE a._id = c.areacode AND b.id = c.operators AND c._id = ");
			sql.append(id);
			sql.append(" order by a.location ASC LIMIT 1;");
		}else {
			sql.append("SELECT location FROM tel_location WHERE _id = ");
			sql.append(id);
			sql.append(" order by _id ASC LIMIT 1;");
		}
		try{
			if (database == null || !database.isOpen()) {
				database = instance.getWritableDatabase();
			}			
			cur = database.rawQuery(sql.toString(), null);
		}catch(Exception e){
			Log.i(TAG, "查询出错了！！" + sql.toString());
			e.printStackTrace();
		}
		return cur;
	}
	
	/**
	 * Runs the caller's SQL as given, with no bound arguments; on failure it logs the SQL and
	 * returns null.
	 */
	public Cursor rawQuery(String sql){
		Cursor cur = null;
		try{
			if (database == null || !database.isOpen()) {
				database = instance.getWritableDatabase();
			}			
			cur = database.rawQuery(sql, null);
		}catch(Exception e){
			Log.i(TAG, "查询出错了！！" + sql);
			e.printStackTrace();
		}
		return cur;
	}
}
