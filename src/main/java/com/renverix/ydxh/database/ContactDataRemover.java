/*
 * Deletes rows from the contacts Data table for one raw contact: either every row of a mime type,
 * or only the rows whose Phone.NUMBER column (data1) also matches a value. Each delete first reads
 * the AggregationExceptions rows that name the raw contact on either side. It then widens the
 * target to every raw contact id found there, plus the given one. The cursor is closed before the
 * delete runs, and the public remove methods only fix the mime type.
 */
package com.renverix.ydxh.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import com.renverix.ydxh.base.BaseApplication;

/**
 * 按类型删除联系人数据
 */
public class ContactDataRemover {

    public Context context;

    public ContactDataRemover(){
        context = BaseApplication.appContext;
    }

    public void removeGroupMembership(long rawContactId) {
        removeDataByMimeType(CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, rawContactId);
    }

    public void removeEmails(long rawContactId) {
        removeDataByMimeType(CommonDataKinds.Email.CONTENT_ITEM_TYPE, rawContactId);
    }
    
    public void removeOrganizations(long rawContactId) {
        removeDataByMimeType(CommonDataKinds.Organization.CONTENT_ITEM_TYPE, rawContactId);
    }
    
    public void removeNicknames(long rawContactId) {
        removeDataByMimeType(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE, rawContactId);
    }
    
    
    public void removePhones(long rawContactId){
        removeDataByMimeType(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, rawContactId);
    }
    
    /**
     * 删除联系人指定类型的全部数据
     * 
     * @param mimeType
     * @param rawContactId
     */
    private void removeDataByMimeType(String mimeType, long rawContactId) {

        Cursor cursor =
                context.getContentResolver().query(
                        ContactsContract.AggregationExceptions.CONTENT_URI,
                        null,
                        "raw_contact_id1 = ? or raw_contact_id2 = ? ",
                        new String[] {
                                String.valueOf(rawContactId), String.valueOf(rawContactId)
                        }, null);
        String where = "";
        String args[] = null;

        // A null cursor counts as zero rows and takes the single-id branch.
        int size = (cursor==null)?0:cursor.getCount();

        if (size > 0) {
            // 一个聚合联系人可能含有多个子联系人。
            StringBuffer sb = new StringBuffer();
            // Each row adds both of its ids, and the given id closes the list, so ids can repeat:
            // rawContactId 5 with rows (5,7) and (9,5) builds 7,5,5,9,5, which the IN clause
            // treats as the set 5, 7, 9.
            for (int i = 0; i < size; i++) {
                cursor.moveToPosition(i);

                long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2));

                sb.append(id).append(',');
                sb.append(cursor.getLong(cursor.getColumnIndex(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1))).append(',');
            }
            sb.append(rawContactId);

            where = Data.MIMETYPE + " = ? "+" AND " + Data.RAW_CONTACT_ID + " in ( " + sb.toString() + " ) ";

            // Only the mime type is a bound argument here; the ids are written into the clause
            // text as longs.
            args = new String[] {
                mimeType
            };
        }
        else {
            // 没有子联系人
            args = new String[] {String.valueOf(rawContactId), mimeType };
            where = Data.RAW_CONTACT_ID + " = ?  AND " + Data.MIMETYPE + " = ? ";
            
        }

        // Closing here releases the cursor whichever branch built the clause; a failure to close
        // is printed and the delete still runs.
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Rows of this mime type are removed from every listed raw contact; the returned count is
        // discarded.
        context.getContentResolver().delete(Data.CONTENT_URI, where, args);

    }


    /**
     * 按类型和值删除联系人数据
     * @param mimeType 类型
     * @param rawContactId 联系人ID
     * @param info 要删除的值
     */
    public void removeDataByMimeAndValue(String mimeType, long rawContactId, String info) {

        Cursor cursor =
                context.getContentResolver().query(
                        ContactsContract.AggregationExceptions.CONTENT_URI,
                        null,
                        "raw_contact_id1 = ? or raw_contact_id2 = ? ",
                        new String[] {
                                String.valueOf(rawContactId), String.valueOf(rawContactId)
                        }, null);
        String where = "";
        String args[] = null;
        int size = cursor.getCount();
        if (size > 0) {
            // 一个聚合联系人可能含有多个子联系人。
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                cursor.moveToPosition(i);

                long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2));

                sb.append(id).append(',');
                sb.append(cursor.getLong(cursor.getColumnIndex(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1))).append(',');
            }
            sb.append(rawContactId);

            where = Data.MIMETYPE + " = ? AND "+CommonDataKinds.Phone.NUMBER + "=? AND " + Data.RAW_CONTACT_ID + " in ( " + sb.toString() + " ) ";
            // The mime type and the value are bound in that order, matching the clause; the value
            // is compared with data1 through the Phone.NUMBER name whatever the mime type is.
            args = new String[] {
                mimeType, info
            };
        }
        else {
            // 没有子联系人
            args = new String[] {String.valueOf(rawContactId), info, mimeType };
            where = Data.RAW_CONTACT_ID + " = ?  AND "+CommonDataKinds.Phone.NUMBER + "=? AND "+Data.MIMETYPE+"=?";
            
        }
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is deleted unless the value matches the stored one exactly, so a number
        // formatted differently keeps its row.
        context.getContentResolver().delete(Data.CONTENT_URI, where, args);
    }  

}
