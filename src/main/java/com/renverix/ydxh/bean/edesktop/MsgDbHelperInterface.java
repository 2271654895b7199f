/*
 * Declares the table operations of the local address-book database that EdeskDbHelper implements:
 * insert, update, row counts, deletion by table or by enterprise code, reading the update time and
 * reading one level of groups and contacts.
 */
package com.renverix.ydxh.bean.edesktop;

import android.content.ContentValues;

public interface MsgDbHelperInterface {

    public long installValue(String casedTableName, ContentValues value);

    public boolean deleteTable(String tableName);

    public boolean deleteAllValueFormTable(String tableName, String ecCode);

    public long getSizeFormTable(String tableName);

    public int getSizeForSql(String tableName);

    public EdeskGroupContact getAllValueFromCorpaddressGroups(String ecCode, String orgId);

    public EdeskGroupContact getAllTopGroupsFromCorpaddress(String ecCode, String orgId);

    public String getUpdateDate();

    public long updateTableValue(String casedTableName, ContentValues value, String where, String[] args);
}
