/*
 * Static helpers for reading and changing the device contacts through the app-wide
 * ContentResolver. Most methods return the provider cursor unread and leave closing it to the
 * caller. loadContactMap instead reads all phone rows into a map keyed by normalized number and
 * closes its cursor itself. Numbers pass through CallRecordManager.normalizeNumber before matching
 * or keying, so lookups against the map need numbers normalized the same way.
 */
package com.renverix.ydxh.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.sms.EventLogger;

import java.util.LinkedHashMap;

/**
 * 联系人查询
 */

public class ContactsHelper {
	/**
	 * Column order matters to callers that read cursors from queryPhones and queryPhonesWhere by
	 * index: contact_id comes first, then display_name, data1 and so on.
	 */
	public static String[] CONTACT_PROJECTION = new String[] { "contact_id", "display_name", "data1", "data2",
			"photo_id", "version", "raw_contact_id", "sort_key" };

	/**
	 * loadContactMap reads these columns by index: 0 is the number, 2 the display name and 3 the
	 * contact id.
	 */
	private static String[] PHONE_PROJECTION = new String[] { "data1", 
		"data2", "display_name", "contact_id" };

	public static final String[] CONTACTS_PROJECTION = new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_ID };

	private static Uri PHONE_URI = CommonDataKinds.Phone.CONTENT_URI;

	private static String SORT_ORDER = "sort_key asc";

    private static Uri RAW_CONTACTS_URI = RawContacts.CONTENT_URI;
    
    private static Uri CONTACTS_URI = Contacts.CONTENT_URI;

    /** 全局ContentResolver */
    private static ContentResolver resolver = BaseApplication.appContext.getContentResolver();
	/**
	 * 更新联系人星标
	 * @param contact
     */
	public static int updateRawContact(ContactBean contact) {
		// 更新raw_contact的star状态
        ContentValues contentValues = new ContentValues();
        // The version is raised by one from the bean's value along with the starred flag; the row
        // is chosen by _id, and the return value is the number of rows updated.
        contentValues.put("starred", contact.getStarred());
        contentValues.put("version", contact.getVersion() + 1);
        return resolver.update(ContactsContract.RawContacts.CONTENT_URI, contentValues, "_id==" + contact.getRawContactId(), null);
	}
	
	public static Cursor queryPhones(String where) {
        Cursor cursor = null;

        try
        {
            // Below API 9 no sort order is passed; from 9 on, rows come sorted by sort_key
            // ascending.
            if (Build.VERSION.SDK_INT < 9){
                cursor = resolver.query(PHONE_URI, CONTACT_PROJECTION, where, null, null);
            }else{
                cursor = resolver.query(PHONE_URI, CONTACT_PROJECTION, where, null, SORT_ORDER);
            }
            if (cursor != null && cursor.getCount() > 0)
            {
                // Moving to -1 puts the cursor before its first row, so callers can loop with
                // moveToNext; any exception is swallowed and the cursor obtained so far, possibly
                // null, is returned.
                cursor.moveToPosition(-1);
            }
        }
        catch (Exception e)
        {
            // do nothing
        }

        return cursor;
	}
	
	public static Cursor queryRawContacts(String[] projection){
	    return resolver.query(RAW_CONTACTS_URI, projection, null, null, null);
	}

    public static Cursor queryContactById(int id, String[] projection){
        return resolver.query(CONTACTS_URI, projection, Contacts._ID + "= ?",
                        new String[] { String.valueOf(id) }, null);
    }
	
	/**
     * 通过电话号码查询联系人
     */
	public static Cursor queryPhoneByNumber(String phoneNumber) {
	    Cursor cursor = null;
        // A null or empty number returns null without querying; otherwise the normalized number
        // must equal the stored NUMBER exactly.
        if(phoneNumber != null && !"".equals(phoneNumber)){
            phoneNumber = CallRecordManager.normalizeNumber(phoneNumber);
            cursor = resolver.query(PHONE_URI, PHONE_PROJECTION, CommonDataKinds.Phone.NUMBER
                        + "= ?", new String[] { phoneNumber }, null);
        }
        return cursor;
    }
	
	/**
     * 查询所有联系人
     */
	public static LinkedHashMap<String, SmsContactInfo> loadContactMap() {

        LinkedHashMap<String, SmsContactInfo> map = new LinkedHashMap<String, SmsContactInfo>();
        Cursor cursor = null;
        try
        {
            cursor = resolver.query(PHONE_URI, PHONE_PROJECTION, null, null, null);
            String number = null;
            // Duplicate numbers keep one entry: a later row replaces the value, but the key keeps
            // its first insertion position. On an exception, the entries read so far are returned.
            if (cursor != null && cursor.moveToNext()) {
                do {
                    number = cursor.getString(0);
                    number = CallRecordManager.normalizeNumber(number);
                    SmsContactInfo smsInfo = new SmsContactInfo(cursor.getInt(3));
                    smsInfo.setName(cursor.getString(2));
                    smsInfo.setNumber(number);
                    map.put(number, smsInfo);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return map;
    }

	public static Cursor queryPhonesByContactId(int contactId){
	    return resolver.query(PHONE_URI, PHONE_PROJECTION,
	            CommonDataKinds.Phone.CONTACT_ID + "= ?", new String[] { String.valueOf(contactId) }, null);
	}

	public static Cursor queryPhonesWhere(String where, String[] args){
	    return resolver.query(PHONE_URI, CONTACT_PROJECTION, where, args, null);
	}
	
	public static int deleteContact(int rawContactId){
	    int result = 0;
	    try {
            // Rows are matched on contact_id equal to the argument, so every raw contact joined
            // under that contact is deleted; a failure is printed, logged as an event, and returns
            // 0.
            result = resolver.delete(
                    RAW_CONTACTS_URI,
                    Data.CONTACT_ID + "=?",
                    new String[] {
                        String.valueOf(rawContactId)
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EventLogger.logEvent(BaseApplication.appContext, "contact_detail_delete");
        }
	    
	    return result;
	}

    public static Cursor queryExtraData(int dataId){
        Cursor cursor = null;
        // Zero or negative ids return null; otherwise the cursor holds the data15 column of that
        // single Data row.
        if(dataId > 0){
            cursor = resolver.query(Data.CONTENT_URI, new String[]{"data15"}, Data._ID + "=?",
                    new String[] {String.valueOf(dataId)}, null);
        }
        return cursor;
    }

}
