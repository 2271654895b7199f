/*
 * Opens a per-account SQLite database for a corporate address book, with tables for companies, org
 * groups, contacts, contact items and a one-column update time. The file name is the current
 * account string followed by a fixed suffix, so each account gets its own database file. onCreate
 * builds all five tables and two indexes when the file is first created. onUpgrade drops every
 * table and index and then calls onCreate, so a version change discards all stored rows. The
 * public table-name constants match the names used in the DDL.
 */
package com.renverix.ydxh.bean.edesktop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renverix.ydxh.util.AccountUtil;

public class SqlLiteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "_EDesktop_new.db";
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file; raising it makes
	 * onUpgrade run, which wipes and rebuilds the schema.
	 */
	private static final int TAB_VERSION =1;
	public static final String CORPADDRESS_COMPANYS_TABLE = "corpadresscompany";
	public static final String CORPADDRESS_GROUPS_TABLE = "corpadressgroups";
	public static final String CORPADDRESS_CONTACT_TABLE = "corpadresscontact";
	public static final String CORPADDRESS_CONTACTITEM_TABLE = "corpadresscontactitem";
	public static final String PHONEBOOK_UPDATEDATA = "updateDate";
	

	public SqlLiteHelper(Context context) {
		// Prefixing the account to the name means a different account opens a different database
		// file.
		super(context, AccountUtil.getAccount() + DB_NAME, null, TAB_VERSION);
		Log.e("SqlLiteHelper", "1SqlLiteHelper1");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table corpadresscompany(" + 
				"EcCode varchar(20)," +
				" EcName varchar(200)" +
				");";
		db.execSQL(sql);  
		
		sql = "create table corpadressgroups(" +
				"OrgId integer  primary key," +
				"OrgName varchar(50)," +
				"EcCode varchar(20)," +
				"ParentId varchar(50)," +
				"orderaddress varchar(20)," +
				"version varchar(50)," +
				"area varchar(20)" +
				");";	
		db.execSQL(sql);
		
		sql = "create table corpadresscontact("
				+ "contactId integer  primary key,"
				+ "EcCode varchar,"
				+ " version varchar(20)," 
				+ "orderaddressItem varchar(20),"
				+ "orgId varchar(20),"
				+ "position varchar(20)"
				+ ");";
		db.execSQL(sql);  
		// Indexes contacts by company code for lookups by EcCode.
		sql = "create index CONTACTINDEX on corpadresscontact(EcCode);";  
		db.execSQL(sql);  
		   
		
		// contactItemID is not a primary key here, so duplicate item ids are accepted; contactId
		// links an item to its contact row.
		sql = "create table corpadresscontactitem("
				+ "contactItemID integer  , "
				+ "itemName varchar(20),"
				+ "itemDisplayName varchar(20),"
				+ "itemValue varchar(20),"
				+ "itemTypeID varchar(20),"
				+ "ordercontactitem varchar(20),"
				+ "isCustom varchar(20),"
				+ "isMain varchar(20),"
				+ "shortNum varchar(20),"
				+ "vnetNum varchar(20),"
				+ "contactId varchar(20)" 
				+ ");";
		db.execSQL(sql);  
		 
		
		// Indexes contact items by contactItemID, which has no uniqueness constraint.
		sql = "create index CONTACTITEMINDEX ON corpadresscontactitem(contactItemID);";  
		db.execSQL(sql); 
		
		
		Log.e("tag","create table updateDate(updateTime text);");
		db.execSQL("create table updateDate(updateTime text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps each drop from failing when that table or index was never created.
		String sql = "DROP TABLE IF EXISTS corpadressgroups"   ;
		db.execSQL(sql);  
		sql = "DROP TABLE IF EXISTS corpadresscompany";
		db.execSQL(sql);
		sql = "DROP INDEX IF EXISTS CONTACTITEMINDEX"   ;
		db.execSQL(sql);  
		sql = "DROP INDEX IF EXISTS CONTACTINDEX";
		db.execSQL(sql);  
		sql = "DROP TABLE IF EXISTS corpadresscontact";
		db.execSQL(sql);  
		sql = "DROP TABLE IF EXISTS corpadresscontactitem";
		db.execSQL(sql);  
		sql = "DROP TABLE IF EXISTS updateDate" ;
		db.execSQL(sql);
		// Rebuilds the same schema with no rows, so data cached before the upgrade must be loaded
		// again.
		onCreate(db);

	}
	
	public SQLiteDatabase getDb(){
		// The first call opens the file, which triggers onCreate or onUpgrade as needed.
		return this.getWritableDatabase();
	}
	
	public void closeDB(){
		// Goes through getWritableDatabase, so it opens the database first if it is not already
		// open and then closes it.
		SQLiteDatabase db=this.getDb();
		db.close();
		
	}

}
