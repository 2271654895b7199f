/*
 * Stores caller labels in a local SQLite database with two tables: one of label type, small id and
 * label name, and one linking labels to a contact's id, number, name and data version. Writers
 * clear or fill these tables, inserting inside transactions, and getContactsByLabel reads back the
 * contacts of one label type. All access goes through getWritableDb, which reuses one static
 * SQLiteDatabase shared by every instance and reopens it after a close. getContactsByLabel and
 * both insert methods close that shared handle when they finish, so the next call reopens it.
 */
package com.renverix.ydxh.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.SimpleContactWithNumber;

import java.util.ArrayList;

/**
 * Suppresses lint's API-level check, which the constructor taking a DatabaseErrorHandler would
 * otherwise trip.
 */
@SuppressLint("NewApi")
public class LabelDbHelper extends SQLiteOpenHelper{

	public LabelDbHelper(Context context, String name, CursorFactory factory,
			int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public LabelDbHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file.
	 */
	private final static int DB_VERSION = 1;
	private final static String DB_NAME = "SmartLabel_new.db";
	/**
	 * Static, so every LabelDbHelper instance shares and closes the same handle.
	 */
	private static SQLiteDatabase database;
	
	public final static String TABLE_LABEL_NAME = "labelname";
	public final static String TABLE_LABEL_CONTACT = "labelcontact";
	
	public LabelDbHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}
 
	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuffer sqlBuf = new StringBuffer();
			// Brackets are SQLite's quoted-identifier form; NUMBER is not a SQLite type name, but
			// it gives the column NUMERIC affinity.
			sqlBuf.append("CREATE TABLE ["+TABLE_LABEL_NAME+"] (");
			sqlBuf.append("[label_type] INTEGER,");//标签类型
			sqlBuf.append("[small_id] NUMBER,");//小类标签id
			sqlBuf.append("[detail_type] TEXT)");//小类标签名称
		db.execSQL(sqlBuf.toString());
		
		StringBuffer sqlBufCotact = new StringBuffer();
		sqlBufCotact.append("CREATE TABLE ["+TABLE_LABEL_CONTACT+"] (");
		sqlBufCotact.append("[label_type] INTEGER,");//标签类型
		sqlBufCotact.append("[detail_type] TEXT,");//小类标签名称
		sqlBufCotact.append("[contact_id] TEXT,");//联系人ID	
		sqlBufCotact.append("[contact_number] TEXT,");//联系人号码	
		sqlBufCotact.append("[contact_name] TEXT,");//联系人姓名	
		// This column name must match the insert in insertLabelContacts and the read in
		// getContactsByLabel.
		sqlBufCotact.append("[contact_vison] TEXT)");//联系人数据版本号
		db.execSQL(sqlBufCotact.toString());
	}
	
	public ArrayList<SimpleContactWithNumber> getContactsByLabel(int labelType) {

		ArrayList<SimpleContactWithNumber> contacts = new ArrayList<SimpleContactWithNumber>();
		// labelType is an int, so the concatenated query can only contain digits and a sign.
		Cursor myCursor = getWritableDb().rawQuery("select * from " + TABLE_LABEL_CONTACT
					+ " where label_type = " + labelType, null);
		try {
			if (myCursor != null) {
				if (myCursor.moveToFirst()) {
					do {
						SimpleContactWithNumber scwn = new SimpleContactWithNumber();
						scwn.setContactId(myCursor.getInt(myCursor.getColumnIndex("contact_id")));
						// detail_type is a TEXT column read with getInt, so SQLite converts the
						// stored text; a stored "12" reads as 12.
						scwn.setLocation(myCursor.getInt(myCursor.getColumnIndex("detail_type")));
						scwn.setName(myCursor.getString(myCursor.getColumnIndex("contact_name")));
						scwn.setNumber(myCursor.getString(myCursor.getColumnIndex("contact_number")));
						scwn.setDataVersion(myCursor.getInt(myCursor.getColumnIndex("contact_vison")));
						contacts.add(scwn);
					} while (myCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// 出错时返回已读取的联系人
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
			// Closes the shared handle after reading; getWritableDb reopens it on the next call.
			getWritableDb().close();
		}
		return contacts;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops the label-name table, then reruns onCreate to build the schema again.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LABEL_NAME);
			onCreate(db);
		}

	/**
	 * Removes every row from both tables but keeps the schema; the two deletes run outside a
	 * transaction and commit separately.
	 */
	public void clearLabels() {
		getWritableDb().delete(TABLE_LABEL_NAME, null, null);
		getWritableDb().delete(TABLE_LABEL_CONTACT, null, null);
	}

	public void insertLabelNames(ArrayList<CallerInfo> labels) {
		// A null or empty list skips the work entirely, so no transaction is opened.
		if(labels!=null&&labels.size()>0){
		try {
			// One transaction covers all rows; an exception skips setTransactionSuccessful, so
			// endTransaction rolls back every row of the call.
			getWritableDb().beginTransaction();
			for (CallerInfo info : labels) {
				// label_type is always 1 in this table, and the area code goes into small_id.
				getWritableDb().execSQL(
						"INSERT INTO " + TABLE_LABEL_NAME
				+ " (label_type,small_id,detail_type) "
				+ "VALUES( ?, ?, ?)",
				new Object[] { 1, info.getAreacode(),
				info.getStrLocation()});
			}
			getWritableDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getWritableDb().endTransaction();
			getWritableDb().close();
		}
		}

	}


	public void insertLabelContacts(ArrayList<SimpleContactWithNumber> contacts) {
		if(contacts!=null&&contacts.size()>0){
		try {
			getWritableDb().beginTransaction();
			for (SimpleContactWithNumber con : contacts) {
				getWritableDb().execSQL(
						"INSERT INTO " + TABLE_LABEL_CONTACT
				+ " (label_type,detail_type,contact_id,contact_number,contact_name,contact_vison) "
				+ "VALUES( ?, ?, ?,?, ?, ?)",
				new Object[] { con.getCallerInfo().getAreacode(), con.getCallerInfo().getStrLocation(), con.getContactId(),
				con.getNumber(), con.getName() , con.getDataVersion()});
			}
			getWritableDb().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getWritableDb().endTransaction();
			getWritableDb().close();
		}
		}

	}

	public boolean hasLabels() {
	 // Checks only the label-name table; one row or more returns true.
	 Cursor cur = getWritableDb().rawQuery("select count(1) from "+TABLE_LABEL_NAME,null);
	 int count = 0;
	 if(cur!=null&&cur.moveToFirst()){
	 count = cur.getInt(0);
	 }
	 return count>0;
	}

	private SQLiteDatabase getWritableDb() {
		// Opens lazily and also after a close, so callers never see a closed handle from this
		// method.
		if (database == null || !database.isOpen())
			database = this.getWritableDatabase();
		return database;
	}
}
