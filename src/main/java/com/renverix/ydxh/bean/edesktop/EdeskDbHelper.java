/*
 * Keeps a local SQLite copy of an enterprise address book in four tables: enterprises (EcCode,
 * EcName), organisation groups linked into a tree by OrgId and ParentId, contacts placed in a
 * group by OrgId, and contact items (name, mobile, short number and so on) tied to their contact
 * by contactId. One shared helper, built from the application context, reaches the database
 * through the inherited getDb(). The insert methods wipe one enterprise's rows and write a server
 * response back inside a transaction. The query methods read one level of the tree into an
 * EdeskGroupContact, running one item query per contact row. Contact items are tied to an
 * enterprise only through their contact's contactId, so deletes must remove items before contacts.
 */
package com.renverix.ydxh.bean.edesktop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.EnterpriseUserData;
import com.renverix.ydxh.bean.Response.CorpaddressContactRes;
import com.renverix.ydxh.bean.Response.CorpaddressGroupsBeanRes;
import com.renverix.ydxh.bean.paramObj.CorpaddressContactRes_prmOut;
import com.renverix.ydxh.bean.resbean.ContactVersionBean;
import com.renverix.ydxh.bean.resbean.CorpaddressContactBean;
import com.renverix.ydxh.bean.resbean.CorpaddressContactItem;
import com.renverix.ydxh.bean.resbean.CorpaddressGroupsBean;
import com.renverix.ydxh.bean.resbean.GroupsVersionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * getDb() and the table-name constants such as CORPADDRESS_GROUPS_TABLE are inherited through
 * SqlLiteHelper; the interface adds the generic table operations.
 */
public class EdeskDbHelper extends SqlLiteHelper implements MsgDbHelperInterface {
    /**
     * Lazily created shared instance; it is null until the first getDBInstance call, and again
     * after clearEdeskDbHelper.
     */
    private static EdeskDbHelper dbHelper = null;

    private EdeskDbHelper(Context context) {
        super(context);
    }

    /**
     * Returns the shared helper and builds it from the application-wide context on first use, so
     * every caller gets the same helper object until it is cleared.
     */
    public static EdeskDbHelper getDBInstance() {
        if (dbHelper == null) {
            dbHelper = new EdeskDbHelper();
        }
        return dbHelper;
    }

    /**
     * Only drops the reference, so the next getDBInstance call builds a new helper; nothing is
     * closed here.
     */
    public static void clearEdeskDbHelper() {
        dbHelper = null;
    }

    /**
     * Forwards BaseApplication.appContext, so that context must already be set before the first
     * getDBInstance call.
     */
    private EdeskDbHelper() {
        this(BaseApplication.appContext);
    }

    /**
     * Plain insert with no conflict clause; the result is the value of the database insert, which
     * for SQLiteDatabase is the new row id, or -1 if the insert fails.
     */
    @Override
    public long installValue(String casedTableName, ContentValues value) {
        return this.getDb().insert(casedTableName, null, value);
    }

    /**
     * Drops the whole table, unlike deleteAllCompanyTable and deleteAllValueFormTable, which keep
     * it. A table name can't be bound as a ? parameter, so it is concatenated, and 'if exists'
     * lets a missing table still count as success.
     */
    @Override
    public boolean deleteTable(String tableName) {
        boolean res = false;
        // Any SQL error is printed and reported as false rather than thrown to the caller.
        try {
            String sql = "drop table if exists " + tableName;
            this.getDb().execSQL(sql);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    @Override
    public boolean deleteAllValueFormTable(String tableName, String ecCode) {
        boolean res = false;
        try {
            // Only the enterprise code is bound, so rows of other enterprises in the same table
            // stay; the table must have an EcCode column.
            String sql = "delete from " + tableName + " where " + " EcCode" + " = ?";
            getDb().execSQL(sql, new Object[]{ecCode});
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Gets the count by loading every row into a cursor and reading its row count, not with
     * COUNT(*).
     */
    @Override
    public long getSizeFormTable(String tableName) {
        Cursor cursor = this.getDb().rawQuery("SELECT * FROM " + tableName, null);
        int count = cursor.getCount();
        closeCursor(cursor);
        return count;
    }

    /**
     * Same row count as getSizeFormTable, fixed to the enterprise list table.
     */
    public int getSizeOfCompany() {
        Cursor cursor = this.getDb().rawQuery("SELECT * FROM " +
                CORPADDRESS_COMPANYS_TABLE, null);
        int count = cursor.getCount();
        closeCursor(cursor);
        return count;
    }

    /**
     * Builds one level of the tree for ecCode. Contacts whose OrgId equals orgId go to childBeans,
     * and groups whose ParentId equals orgId go to allItem. Each contact row runs one more query
     * for its items, so n contacts cost n + 1 contact-side queries. For example, orgId 'A' with 2
     * contacts and 3 subgroups gives childBeans size 2, allItem size 3 and a list count of 5.
     */
    @Override
    public EdeskGroupContact getAllValueFromCorpaddressGroups(String ecCode,
                                                              String orgId) {
        Cursor cursorContact = getDb().rawQuery(
                "SELECT * FROM corpadresscontact where "
                        + "EcCode = ? and "
                        + " OrgId = ?", new String[]{ecCode, orgId});
        EdeskGroupContact dataGroup = new EdeskGroupContact();
        dataGroup.EcCode = ecCode;
        // A null contact cursor only leaves childBeans empty; the group query below still runs.
        if (cursorContact != null) {
            while (cursorContact.moveToNext()) {
                CorpaddressContactBean temp = new CorpaddressContactBean();
                temp.contactId = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("contactId"));
                temp.ECCode = cursorContact.getString(cursorContact
                        .getColumnIndex("EcCode"));
                temp.version = cursorContact.getString(cursorContact
                        .getColumnIndex("version"));
                temp.order = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("orderaddressItem"));
                temp.orgId = cursorContact.getString(cursorContact
                        .getColumnIndex("orgId"));
                // Only the position's name is stored in the table, so it is written into the
                // position object the new bean already holds.
                temp.position.name = cursorContact.getString(cursorContact
                        .getColumnIndex("position"));
                // Items are selected by contactId alone, not by EcCode. The same mapping of item
                // columns is repeated in getSearchContact and getTelCallContact, so a column
                // rename must be made in all three places.
                Cursor mCursor = getDb().rawQuery(
                        "SELECT * FROM corpadresscontactitem"
                                + " where " + "contactId = ?",
                        new String[]{temp.contactId});
                List<CorpaddressContactItem> list = new ArrayList<CorpaddressContactItem>();
                while (mCursor.moveToNext()) {
                    CorpaddressContactItem item = new CorpaddressContactItem();
                    item.contactItemID = mCursor
                            .getString(mCursor
                                    .getColumnIndex("contactItemID"));
                    item.itemName = mCursor.getString(mCursor
                            .getColumnIndex("itemName"));
                    item.itemDisplayName = mCursor
                            .getString(mCursor
                                    .getColumnIndex("itemDisplayName"));
                    item.itemValue = mCursor.getString(mCursor
                            .getColumnIndex("itemValue"));
                    item.itemTypeID = mCursor.getString(mCursor
                            .getColumnIndex("itemTypeID"));
                    item.order = mCursor.getString(mCursor
                            .getColumnIndex("ordercontactitem"));
                    item.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("isCustom"));
                    item.isMain = mCursor.getString(mCursor
                            .getColumnIndex("isMain"));
                    item.shortNum = mCursor.getString(mCursor
                            .getColumnIndex("shortNum"));
                    item.vnetNum = mCursor.getString(mCursor
                            .getColumnIndex("vnetNum"));
                    item.contactID = mCursor.getString(mCursor
                            .getColumnIndex("contactId"));
                    list.add(item);
                }
                // Each item cursor is closed before the next contact row is read, so at most one
                // item cursor is open at a time.
                closeCursor(mCursor);
                temp.contactItem = list;
                dataGroup.childBeans.add(temp);
            }
            closeCursor(cursorContact);
        }
        // A group is listed when its ParentId equals orgId. Passing EdeskGroupContact.TOP_TAG
        // therefore returns the root groups, and contacts are then matched only if their OrgId
        // holds that same value.
        Cursor cursor = this.getDb().rawQuery(
                "SELECT * FROM corpadressgroups where "
                        + "EcCode = ?"
                        + " and ParentId = ?", new String[]{ecCode, orgId});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CorpaddressGroupsBean temp = new CorpaddressGroupsBean();
                temp.orgID = cursor.getString(cursor
                        .getColumnIndex("OrgId"));
                temp.name = cursor.getString(cursor
                        .getColumnIndex("OrgName"));
                temp.ecCode = cursor.getString(cursor
                        .getColumnIndex("EcCode"));
                temp.parentOrgID = cursor.getString(cursor
                        .getColumnIndex("ParentId"));
                temp.order = cursor.getString(cursor
                        .getColumnIndex("orderaddress"));
                temp.version = cursor.getString(cursor
                        .getColumnIndex("version"));
                temp.area = cursor.getString(cursor
                        .getColumnIndex("area"));
                dataGroup.allItem.add(temp);
            }
            closeCursor(cursor);
        }
        return dataGroup;
    }

    /**
     * Returns only the child groups of orgId for ecCode in allItem; childBeans is left empty.
     */
    @Override
    public EdeskGroupContact getAllTopGroupsFromCorpaddress(String ecCode,
                                                            String orgId) {
        Cursor cursorContact = getDb().rawQuery(
                "SELECT * FROM corpadresscontact where "
                        + "EcCode = ? and "
                        + " OrgId = ?", new String[]{ecCode, orgId});
        closeCursor(cursorContact);
        EdeskGroupContact dataGroup = new EdeskGroupContact();
        dataGroup.EcCode = ecCode;
        // 再查询组
        Cursor cursorGroup = this.getDb().rawQuery(
                "SELECT * FROM corpadressgroups where "
                        + "EcCode = ? and "
                        + "ParentId = ?", new String[]{ecCode, orgId});
        // Maps the same seven group columns, version included, as
        // getAllValueFromCorpaddressGroups.
        if (cursorGroup != null) {
            while (cursorGroup.moveToNext()) {
                CorpaddressGroupsBean temp = new CorpaddressGroupsBean();
                temp.orgID = cursorGroup.getString(cursorGroup
                        .getColumnIndex("OrgId"));
                temp.name = cursorGroup.getString(cursorGroup
                        .getColumnIndex("OrgName"));
                temp.ecCode = cursorGroup.getString(cursorGroup
                        .getColumnIndex("EcCode"));
                temp.parentOrgID = cursorGroup.getString(cursorGroup
                        .getColumnIndex("ParentId"));
                temp.order = cursorGroup.getString(cursorGroup
                        .getColumnIndex("orderaddress"));
                temp.version = cursorGroup.getString(cursorGroup
                        .getColumnIndex("version"));
                temp.area = cursorGroup.getString(cursorGroup
                        .getColumnIndex("area"));
                dataGroup.allItem.add(temp);
            }
            closeCursor(cursorGroup);
        }
        return dataGroup;
    }

    /**
     * Returns the EcName of the first row with this code in corpadresscompany, or an empty string
     * when the code is not stored.
     */
    public String getEdeskEcNameByCode(String ecCode) {
        String ecName = "";
        Cursor cursor = this.getDb().rawQuery(
                "SELECT * FROM corpadresscompany where "
                        + "EcCode = ?", new String[]{ecCode});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                ecName = cursor.getString(cursor
                        .getColumnIndex("EcName"));
            }
        }
        closeCursor(cursor);
        return ecName;
    }

    /**
     * The root group of an enterprise is the one whose ParentId holds TOP_TAG. Only the first
     * match is returned, and an empty string means no root is stored. TOP_TAG is written into the
     * SQL text between quotes rather than bound, so it must not contain a quote character.
     */
    public String getEdeskEcTopOrgId(String ecCode) {
        String topOrgId = "";
        Cursor cursor = this.getDb().rawQuery(
                "SELECT OrgId FROM "
                        + "corpadressgroups where "
                        + "EcCode = ? and "
                        + "ParentId ='" + EdeskGroupContact.TOP_TAG + "' ", new String[]{ecCode});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                topOrgId = cursor.getString(cursor
                        .getColumnIndex("OrgId"));
            }
        }
        closeCursor(cursor);
        return topOrgId;
    }

    /**
     * Returns null when the enterprise has no group with this OrgId; otherwise it fills a bean
     * from the first matching row.
     */
    public CorpaddressGroupsBean getEdeskGroupBeanById(String ecCode,
                                                       String orgId) {
        CorpaddressGroupsBean temp = null;
        Cursor cursor = this.getDb().rawQuery(
                "SELECT * FROM corpadressgroups where "
                        + "EcCode = ? and "
                        + "OrgId = ?", new String[]{ecCode, orgId});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                temp = new CorpaddressGroupsBean();
                temp.orgID = cursor.getString(cursor
                        .getColumnIndex("OrgId"));
                temp.name = cursor.getString(cursor
                        .getColumnIndex("OrgName"));
                temp.ecCode = cursor.getString(cursor
                        .getColumnIndex("EcCode"));
                temp.parentOrgID = cursor.getString(cursor
                        .getColumnIndex("ParentId"));
                temp.order = cursor.getString(cursor
                        .getColumnIndex("orderaddress"));
                temp.area = cursor.getString(cursor
                        .getColumnIndex("area"));
            }
            closeCursor(cursor);
        }
        return temp;
    }

    /**
     * Reads every row of updateDate and keeps the updateTime of the last row returned, so with
     * several rows the result follows row order. It returns null when the table is empty.
     */
    @Override
    public String getUpdateDate() {
        String updateTime = null;
        Cursor cursor = this.getDb().rawQuery(
                "SELECT * FROM updateDate", null);
        while (cursor.moveToNext()) {
            updateTime = cursor
                    .getString(cursor.getColumnIndex("updateTime"));
        }
        closeCursor(cursor);
        return updateTime;
    }

    /**
     * Thin wrapper over the database update. The where clause uses ? placeholders filled from
     * args, and the result is the number of rows changed.
     */
    @Override
    public long updateTableValue(String casedTableName, ContentValues value,
                                 String where, String[] args) {
        return getDb().update(casedTableName, value, where, args);
    }

    /**
     * Same full-table row count as getSizeFormTable, but returns an int.
     */
    @Override
    public int getSizeForSql(String tableName) {
        Cursor cursor = this.getDb().rawQuery("SELECT * FROM " + tableName, null);
        int count = cursor.getCount();
        closeCursor(cursor);
        return count;
    }

    /**
     * Counts only the rows whose EcCode matches ecCode, so it works only on tables that have an
     * EcCode column.
     */
    public int getSizeForSqlByCode(String tableName, String ecCode) {
        Cursor cursor = this.getDb().rawQuery("SELECT * FROM " + tableName + " where " +
                "EcCode" + " = ?", new String[]{ecCode});
        int count = cursor.getCount();
        closeCursor(cursor);
        return count;
    }

    /**
     * Empties a table but keeps its schema; insertEdeskCompanyData calls it before rewriting the
     * enterprise list.
     */
    private boolean deleteAllCompanyTable(String tableName) {
        boolean res = false;
        try {
            String sql = "delete from " + tableName;
            this.getDb().execSQL(sql);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Returns one CorpaddressCompanyBean per stored enterprise, in ascending EcCode order. An
     * empty table gives an empty companys list, and the result is null only when the query returns
     * no cursor.
     */
    public CorpaddressCompany getAllEdeskCompanyData() {
        CorpaddressCompany mCorpaddressCompany = null;
        Cursor cursor = this.getDb().rawQuery("SELECT * FROM " +
                CORPADDRESS_COMPANYS_TABLE + " order by " +
                "EcCode" + " asc", null);
        if (cursor != null) {
            mCorpaddressCompany = new CorpaddressCompany();
            while (cursor.moveToNext()) {
                String ecCode = cursor.getString(cursor.getColumnIndex("EcCode"));
                String ecName = cursor.getString(cursor.getColumnIndex("EcName"));
                // The bean constructor takes the name first and the code second.
                CorpaddressCompanyBean mCorpaddressCompanyBean = new CorpaddressCompanyBean(ecName, ecCode);
                mCorpaddressCompany.companys.add(mCorpaddressCompanyBean);
            }
        }
        closeCursor(cursor);
        return mCorpaddressCompany;
    }

    /**
     * Adds up an enterprise's contacts in a single result row: versionsum is the sum of the
     * version values and contactNum counts the rows whose version is not null. For example, two
     * contacts at versions 3 and 5 give a sum of 8 and a count of 2.
     */
    public ContactVersionBean getContactVersion(String ecCode) {
        ContactVersionBean temp = new ContactVersionBean();
        Cursor cursorContact = getDb().rawQuery(
                "SELECT sum(version) as versionsum , count(version) as contactNum from corpadresscontact"
                        + " where "
                        + "EcCode = ?", new String[]{ecCode});
        if (cursorContact != null) {
            while (cursorContact.moveToNext()) {
                temp.contactNum = cursorContact.getString(cursorContact
                        .getColumnIndex("contactNum"));
                temp.contactVersion = cursorContact.getString(cursorContact
                        .getColumnIndex("versionsum"));
                // With no matching contacts, SUM yields NULL, which getString returns as null, so
                // the field is set to "0" to give callers a number-like string.
                if (TextUtils.isEmpty(temp.contactVersion)) {
                    temp.contactVersion = "0";
                }
                if (TextUtils.isEmpty(temp.contactNum)) {
                    temp.contactNum = "0";
                }
            }
        }
        closeCursor(cursorContact);
        return temp;
    }

    /**
     * Same sum and count as getContactVersion, but over the enterprise's groups, giving
     * groupVersion and groupNum.
     */
    public GroupsVersionBean getGroupVersion(String ecCode) {
        GroupsVersionBean temp = new GroupsVersionBean();
        Cursor cursorGroup = this.getDb().rawQuery(
                "SELECT sum(version) as versionsum ,count(version) as groupNum from corpadressgroups"
                        + " where "
                        + "EcCode = ?", new String[]{ecCode});
        if (cursorGroup != null) {
            while (cursorGroup.moveToNext()) {
                temp.groupNum = cursorGroup.getString(cursorGroup
                        .getColumnIndex("groupNum"));
                temp.groupVersion = cursorGroup.getString(cursorGroup
                        .getColumnIndex("versionsum"));
            }
            // These defaults run after the loop, so they also cover a cursor that returned no row
            // at all.
            if (TextUtils.isEmpty(temp.groupNum)) {
                temp.groupNum = "0";
            }
            if (TextUtils.isEmpty(temp.groupVersion)) {
                temp.groupVersion = "0";
            }
        }
        closeCursor(cursorGroup);
        return temp;
    }

    /**
     * Finds contacts of ecCode that have a mobile item or a name item containing phoneNum anywhere
     * in its value. It returns an empty EdeskGroupContact, not null, when nothing matches, as long
     * as the query yields a cursor. allItem is always left empty.
     */
    public EdeskGroupContact getSearchContact(String ecCode, String phoneNum) {
        EdeskGroupContact dataGroup = null;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * from ");
        sb.append(CORPADDRESS_CONTACT_TABLE);
        sb.append(" where EcCode = ? and contactId in ( ");
        sb.append("SELECT contactId FROM ");
        sb.append(CORPADDRESS_CONTACTITEM_TABLE);
        // AND binds tighter than OR, so the subquery reads (mobile and like) or (name and like);
        // the EcCode test applies to the outer contact rows.
        sb.append(" where itemName='mobile' and itemValue like ?");
        sb.append(" or itemName='name' and itemValue like ?)");
        // The wildcards are added here, so callers pass the bare text; for example '138' becomes
        // '%138%' and matches '13800001111'. A '%' or '_' inside phoneNum still acts as a
        // wildcard.
        String pattern = "%" + phoneNum + "%";
        Cursor cursorContact = getDb().rawQuery(sb.toString(), new String[]{ecCode, pattern, pattern});
        if (cursorContact != null) {
            dataGroup = new EdeskGroupContact();
            while (cursorContact.moveToNext()) {
                CorpaddressContactBean temp = new CorpaddressContactBean();
                temp.contactId = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("contactId"));
                temp.version = cursorContact.getString(cursorContact
                        .getColumnIndex("version"));
                temp.order = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("orderaddressItem"));
                temp.orgId = cursorContact.getString(cursorContact
                        .getColumnIndex("orgId"));
                temp.ECCode = cursorContact.getString(cursorContact
                        .getColumnIndex("EcCode"));
                temp.position.name = cursorContact.getString(cursorContact
                        .getColumnIndex("position"));
                Cursor mCursor = getDb().rawQuery(
                        "SELECT * FROM corpadresscontactitem"
                                + " where " + "contactId = ?",
                        new String[]{temp.contactId});
                List<CorpaddressContactItem> list = new ArrayList<CorpaddressContactItem>();
                while (mCursor.moveToNext()) {
                    CorpaddressContactItem item = new CorpaddressContactItem();
                    item.contactItemID = mCursor
                            .getString(mCursor
                                    .getColumnIndex("contactItemID"));
                    item.itemName = mCursor.getString(mCursor
                            .getColumnIndex("itemName"));
                    item.itemDisplayName = mCursor
                            .getString(mCursor
                                    .getColumnIndex("itemDisplayName"));
                    item.itemValue = mCursor.getString(mCursor
                            .getColumnIndex("itemValue"));
                    item.itemTypeID = mCursor.getString(mCursor
                            .getColumnIndex("itemTypeID"));
                    item.order = mCursor.getString(mCursor
                            .getColumnIndex("ordercontactitem"));
                    item.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("isCustom"));
                    item.isMain = mCursor.getString(mCursor
                            .getColumnIndex("isMain"));
                    item.shortNum = mCursor.getString(mCursor
                            .getColumnIndex("shortNum"));
                    item.vnetNum = mCursor.getString(mCursor
                            .getColumnIndex("vnetNum"));
                    item.contactID = mCursor.getString(mCursor
                            .getColumnIndex("contactId"));
                    list.add(item);
                }
                closeCursor(mCursor);
                temp.contactItem = list;
                dataGroup.childBeans.add(temp);
            }
        }
        closeCursor(cursorContact);
        return dataGroup;
    }

    /**
     * Exact-number lookup. A contact of ecCode qualifies when one of its mobile items has
     * itemValue equal to the number, or a shortNum that equals it after trimming. For example,
     * '6123' matches shortNum ' 6123 ' but not itemValue '13800006123'.
     */
    public EdeskGroupContact getTelCallContact(String ecCode, String phoneNum) {
        EdeskGroupContact dataGroup = null;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * from ");
        sb.append(CORPADDRESS_CONTACT_TABLE);
        sb.append(" where EcCode = ? and contactId in ( ");
        sb.append("SELECT contactId FROM ");
        sb.append(CORPADDRESS_CONTACTITEM_TABLE);
        // The parentheses make itemName='mobile' apply to both the itemValue test and the shortNum
        // test.
        sb.append(" where itemName='mobile' and (itemValue = ?");
        sb.append(" or trim(shortNum) = ?))");
        // String.valueOf turns a null phoneNum into the text 'null', so the query binds that text
        // instead of a null argument.
        String number = String.valueOf(phoneNum);
        Cursor cursorContact = getDb().rawQuery(sb.toString(), new String[]{ecCode, number, number});
        if (cursorContact != null) {
            dataGroup = new EdeskGroupContact();
            while (cursorContact.moveToNext()) {
                CorpaddressContactBean temp = new CorpaddressContactBean();
                temp.contactId = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("contactId"));
                temp.version = cursorContact.getString(cursorContact
                        .getColumnIndex("version"));
                temp.order = cursorContact
                        .getString(cursorContact
                                .getColumnIndex("orderaddressItem"));
                temp.orgId = cursorContact.getString(cursorContact
                        .getColumnIndex("orgId"));
                temp.ECCode = cursorContact.getString(cursorContact
                        .getColumnIndex("EcCode"));
                temp.position.name = cursorContact.getString(cursorContact
                        .getColumnIndex("position"));
                Cursor mCursor = getDb().rawQuery(
                        "SELECT * FROM corpadresscontactitem"
                                + " where " + "contactId = ?",
                        new String[]{temp.contactId});
                List<CorpaddressContactItem> list = new ArrayList<CorpaddressContactItem>();
                while (mCursor.moveToNext()) {
                    CorpaddressContactItem item = new CorpaddressContactItem();
                    item.contactItemID = mCursor
                            .getString(mCursor
                                    .getColumnIndex("contactItemID"));
                    item.itemName = mCursor.getString(mCursor
                            .getColumnIndex("itemName"));
                    item.itemDisplayName = mCursor
                            .getString(mCursor
                                    .getColumnIndex("itemDisplayName"));
                    item.itemValue = mCursor.getString(mCursor
                            .getColumnIndex("itemValue"));
                    item.itemTypeID = mCursor.getString(mCursor
                            .getColumnIndex("itemTypeID"));
                    item.order = mCursor.getString(mCursor
                            .getColumnIndex("ordercontactitem"));
                    item.isCustom = mCursor.getString(mCursor
                            .getColumnIndex("isCustom"));
                    item.isMain = mCursor.getString(mCursor
                            .getColumnIndex("isMain"));
                    item.shortNum = mCursor.getString(mCursor
                            .getColumnIndex("shortNum"));
                    item.vnetNum = mCursor.getString(mCursor
                            .getColumnIndex("vnetNum"));
                    item.contactID = mCursor.getString(mCursor
                            .getColumnIndex("contactId"));
                    list.add(item);
                }
                closeCursor(mCursor);
                temp.contactItem = list;
                dataGroup.childBeans.add(temp);
            }
        }
        closeCursor(cursorContact);
        return dataGroup;
    }

    /**
     * Replaces the whole enterprise list. All rows are deleted first and then one row is inserted
     * per bean. There is no transaction, so each statement commits on its own. A null argument
     * leaves the table untouched, and an empty list leaves it empty.
     */
    public void insertEdeskCompanyData(CorpaddressCompany mCorpaddressCompany) {
        if(mCorpaddressCompany != null) {
            deleteAllCompanyTable(CORPADDRESS_COMPANYS_TABLE);
            for (int i = 0; i < mCorpaddressCompany.companys.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("EcCode", mCorpaddressCompany.companys.get(i).EcCode);
                values.put("EcName", mCorpaddressCompany.companys.get(i).EcName);
                installValue(CORPADDRESS_COMPANYS_TABLE, values);
            }
        }
    }

    /**
     * Replaces the stored groups of the currently selected enterprise with the response rows.
     * eccode is overwritten with the current company before the check, so the delete targets that
     * enterprise, while each inserted row keeps its bean's own ecCode. Nothing is written when no
     * current company is set.
     */
    public void insertEdeskGroupData(CorpaddressGroupsBeanRes mCorpaddressGroupsBeanRes) {
        mCorpaddressGroupsBeanRes.eccode = EnterpriseUserData.getInstance().getCurrentCompany();
        if(mCorpaddressGroupsBeanRes != null && !TextUtils.isEmpty(mCorpaddressGroupsBeanRes.eccode)) {
            // The delete runs before beginTransaction, so it is committed on its own before any
            // insert.
            deleteAllValueFormTable(CORPADDRESS_GROUPS_TABLE, mCorpaddressGroupsBeanRes.eccode);
            // Running all inserts in one transaction makes them commit together instead of once
            // per row.
            getDb().beginTransaction(); // 手动设置开始事务
            for (int i = 0; i < mCorpaddressGroupsBeanRes.prmOut.getSize(); i++) {
                ContentValues valuesGroup = new ContentValues();
                valuesGroup.put("OrgId", mCorpaddressGroupsBeanRes.prmOut.get(i).orgID);
                valuesGroup.put("OrgName", mCorpaddressGroupsBeanRes.prmOut.get(i).name);
                valuesGroup.put("EcCode", mCorpaddressGroupsBeanRes.prmOut.get(i).ecCode);
                valuesGroup.put("ParentId", mCorpaddressGroupsBeanRes.prmOut.get(i).parentOrgID);
                valuesGroup.put("orderaddress", mCorpaddressGroupsBeanRes.prmOut.get(i).order);
                valuesGroup.put("version", mCorpaddressGroupsBeanRes.prmOut.get(i).version);
                valuesGroup.put("area", mCorpaddressGroupsBeanRes.prmOut.get(i).area);
                installValue(CORPADDRESS_GROUPS_TABLE, valuesGroup);
            }
            getDb().setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            // Every beginTransaction needs a matching endTransaction; this one commits because
            // setTransactionSuccessful was called just before.
            getDb().endTransaction(); // 处理完成
        }
    }

    /**
     * Replaces the current enterprise's contacts and their items. Each contact row is stored with
     * the current company code, not the bean's own ECCode. Inside one transaction, all contacts
     * are inserted before any items.
     */
    public void insertEdeskContactData(CorpaddressContactRes mCorpaddressContactRes) {
        mCorpaddressContactRes.prmOut.eccode = EnterpriseUserData.getInstance().getCurrentCompany();
        if(mCorpaddressContactRes != null && !TextUtils.isEmpty(mCorpaddressContactRes.prmOut.eccode)) {
            // Items must be deleted first: they are found through the contact rows with this
            // EcCode, and once those rows are gone the items can no longer be reached.
            getDb().execSQL("delete from corpadresscontactitem where contactId in (select contactId from corpadresscontact where EcCode = ?)",
                    new Object[]{mCorpaddressContactRes.prmOut.eccode});
            deleteAllValueFormTable(CORPADDRESS_CONTACT_TABLE, mCorpaddressContactRes.prmOut.eccode);
            CorpaddressContactRes_prmOut mCorpaddressContactRes_prmOut = mCorpaddressContactRes.prmOut;
            getDb().beginTransaction(); // 手动设置开始事务
            for (int i = 0; i < mCorpaddressContactRes_prmOut.getSize(); i++) {
                CorpaddressContactBean mCorpaddressContactBean = mCorpaddressContactRes_prmOut.get(i);
                ContentValues valuesGroup = new ContentValues();
                valuesGroup.put("contactId", mCorpaddressContactBean.contactId);
                valuesGroup.put("EcCode", mCorpaddressContactRes_prmOut.eccode);
                valuesGroup.put("version", mCorpaddressContactBean.version);
                valuesGroup.put("orderaddressItem", mCorpaddressContactBean.order);
                valuesGroup.put("orgId", mCorpaddressContactBean.orgId);
                valuesGroup.put("position", mCorpaddressContactBean.position.name);
                installValue(CORPADDRESS_CONTACT_TABLE, valuesGroup);
            }

            // Each item row takes its contactId from the item's own contactID field, not from the
            // parent bean, so the response must fill that field or the item won't be found later
            // by contactId.
            for (int i = 0; i < mCorpaddressContactRes_prmOut.getSize(); i++) {
                List<CorpaddressContactItem> list = mCorpaddressContactRes.prmOut.get(i).contactItem;
                for (int j = 0; j < list.size(); j++) {
                    CorpaddressContactItem mCorpaddressContactItem = list.get(j);
                    ContentValues valuesItem = new ContentValues();
                    valuesItem.put("contactItemID", mCorpaddressContactItem.contactItemID);
                    valuesItem.put("itemName", mCorpaddressContactItem.itemName);
                    valuesItem.put("itemDisplayName", mCorpaddressContactItem.itemDisplayName);
                    valuesItem.put("itemValue", mCorpaddressContactItem.itemValue);
                    valuesItem.put("itemTypeID", mCorpaddressContactItem.itemTypeID);
                    valuesItem.put("ordercontactitem", mCorpaddressContactItem.order);
                    valuesItem.put("isCustom", mCorpaddressContactItem.isCustom);
                    valuesItem.put("isMain", mCorpaddressContactItem.isMain);
                    valuesItem.put("shortNum", mCorpaddressContactItem.shortNum);
                    valuesItem.put("vnetNum", mCorpaddressContactItem.vnetNum);
                    valuesItem.put("contactId", mCorpaddressContactItem.contactID);
                    installValue(CORPADDRESS_CONTACTITEM_TABLE, valuesItem);
                }
            }
            getDb().setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            getDb().endTransaction(); // 处理完成
        }
    }

    /**
     * Closes the cursor when it is not null and ignores any error from close, so callers can pass
     * the result of any query straight in.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
    }
}
