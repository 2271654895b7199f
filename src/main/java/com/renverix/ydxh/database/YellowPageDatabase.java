/*
 * Singleton SQLiteOpenHelper for the bundled yellow page database. getInstance copies the raw
 * resource into databaseDir before building the helper, so it opens the shipped file instead of an
 * empty new one. Queries go through one static SQLiteDatabase, reopened when closed, and return a
 * cursor the caller must close, or null if the query throws.
 */
package com.renverix.ydxh.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.LogUtil;

import java.io.File;

/**
 * 黄页数据库 操作类
 * 
 *
 */
public class YellowPageDatabase extends SQLiteOpenHelper {
	
	private final String tag = getClass().getSimpleName();
	
	public static final String databaseName = "yellowpage.db";
	
	/**
	 * The helper compares this with the version stored in the file to decide whether onUpgrade
	 * runs.
	 */
	private static final int databaseVersion = 5;
	
	private static SQLiteDatabase sharedDb;
	
	private static YellowPageDatabase instance;

	public static synchronized YellowPageDatabase getInstance() {
		if (instance == null) {
			// 首次打开前先拷贝黄页库, 否则会建出空库
			BaseApplication.copyRawDatabase(BaseApplication.appContext, databaseName, R.raw.yellowpage);
			instance = new YellowPageDatabase();
		}
		return instance;
	}

	private YellowPageDatabase() {
		super(BaseApplication.appContext, databaseName, null, databaseVersion);
	}



	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(tag, "OnCreate!!" + databaseName);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tag, "黄页数据库更新"+"onUpgrade==========newVersion="+newVersion+"=oldVersion="+oldVersion);
		// Files older than version 5 are deleted and copied fresh. If instance was set, it is
		// replaced with a new helper, and getInstance's own copy then finds the file present and
		// skips it.
		if (oldVersion < 5) {
			String databasePath = BaseApplication.databaseDir+File.separatorChar+databaseName;
			File dbFile = new File(databasePath);
			Log.i(tag, "黄页数据库__File.exists()======"+dbFile.exists());
			if (dbFile.exists()) {
				Log.i(tag, "黄页数据库__删除旧的数据库=====================");
				dbFile.delete();
				Log.i(tag, "黄页数据库__File.exists()======"+dbFile.exists());
				BaseApplication.copyRawDatabase(BaseApplication.appContext, databaseName, R.raw.yellowpage);
				if (instance!=null) {
					instance = null;
					instance = getInstance();
				}
			}
		}
	}	
	
	/**
	 * 查询黄页数据
	 * @return Cursor
	 */
	public Cursor querySpInfo(){
		
		String sql = "SELECT _id,addr,name,pinyin FROM sp_info";
		Cursor c = null;
		
		LogUtil.logDebug(tag,"查询黄页Sql: "+sql);
		try {
			c = this.getDatabase().rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	
	/**
	 * 查询短信黄页数据
	 * @return Cursor
	 */
	public Cursor querySmsInfo() {		
		String sql = "SELECT a._id,a.team_id,a.phone,a.value,b.team_name FROM sms_info AS a,sms_team_info AS b WHERE a.team_id = b.team_id";
		Cursor c = null;
		LogUtil.logInfo("lmh","查询黄页Sql: "+sql);
		try {
			c = this.getDatabase().rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
		
	}

	private SQLiteDatabase getDatabase(){
		// Reopens when the shared handle is missing or was closed elsewhere, so callers always get
		// an open database.
		if(sharedDb == null || !sharedDb.isOpen()){
			
			sharedDb = this.getWritableDatabase();
			
		}
		return sharedDb;
	}
}
