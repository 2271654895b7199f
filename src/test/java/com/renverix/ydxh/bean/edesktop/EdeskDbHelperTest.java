package com.renverix.ydxh.bean.edesktop;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.renverix.ydxh.bean.EnterpriseUserData;
import com.renverix.ydxh.bean.Response.CorpaddressContactRes;
import com.renverix.ydxh.bean.Response.CorpaddressGroupsBeanRes;
import com.renverix.ydxh.bean.resbean.CorpaddressContactBean;
import com.renverix.ydxh.bean.resbean.CorpaddressContactItem;
import com.renverix.ydxh.bean.resbean.CorpaddressGroupsBean;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EdeskDbHelperTest {

    private EdeskDbHelper db;

    @Before
    public void openDatabase() {
        // Dropping the cached helper gives each test a new instance.
        EdeskDbHelper.clearEdeskDbHelper();
        db = EdeskDbHelper.getDBInstance();
    }

    @Test
    public void companyAndGroupListsReadFromTheDatabaseKeepTheirDataInABundle() {
        CorpaddressCompany companies = new CorpaddressCompany();
        companies.companys.add(new CorpaddressCompanyBean("福州分公司", "EC001"));
        db.insertEdeskCompanyData(companies);
        EnterpriseUserData.getInstance().setCurrentCompany("EC001");
        CorpaddressGroupsBeanRes groups = new CorpaddressGroupsBeanRes();
        CorpaddressGroupsBean sales = new CorpaddressGroupsBean();
        sales.orgID = "7";
        sales.name = "销售部";
        sales.ecCode = "EC001";
        // -1 is the same parent id the read below asks for.
        sales.parentOrgID = "-1";
        groups.prmOut.add(sales);
        db.insertEdeskGroupData(groups);

        // Passing through a parcel fails if anything reachable from the result is not
        // Serializable.
        CorpaddressCompany readCompanies = throughBundle(db.getAllEdeskCompanyData());
        EdeskGroupContact readGroup = throughBundle(db.getAllValueFromCorpaddressGroups("EC001", "-1"));

        assertEquals("福州分公司", readCompanies.getDisplayName("EC001"));
        assertEquals("EC001", readGroup.EcCode);
        assertEquals("销售部", ((CorpaddressGroupsBean) readGroup.getEdeskGroupOrContact(0)).name);
    }

    @Test
    public void upgradeOfAnExistingDatabaseRecreatesItsTables() {
        // An upgrade from version 1 to 2 must leave the company table empty.
        db.onUpgrade(db.getDb(), 1, 2);

        assertEquals(0, db.getSizeOfCompany());
    }

    @Test
    public void contactsSyncedTwiceKeepOneCopyOfTheirItems() {
        EnterpriseUserData.getInstance().setCurrentCompany("EC001");
        db.insertEdeskContactData(contact("101", "张三", "13805910001"));
        // The same contact goes in twice. The expected two items, name and mobile, show the second
        // sync adds no copies.
        db.insertEdeskContactData(contact("101", "张三", "13805910001"));

        EdeskGroupContact group = db.getAllValueFromCorpaddressGroups("EC001", "7");
        assertEquals(2, ((CorpaddressContactBean) group.getEdeskGroupOrContact(0)).contactItem.size());
    }

    @Test
    public void searchAndCallerLookupInOneCompanyReturnOnlyItsContacts() {
        // Each insert is tagged with the company current at that moment, so the switch puts the
        // two contacts in different companies.
        EnterpriseUserData.getInstance().setCurrentCompany("EC001");
        db.insertEdeskContactData(contact("101", "张三", "13805910001"));
        EnterpriseUserData.getInstance().setCurrentCompany("EC002");
        db.insertEdeskContactData(contact("102", "张四", "13805910001"));

        EdeskGroupContact found = db.getSearchContact("EC002", "张");
        assertEquals(1, found.childBeans.getSize());
        assertEquals("102", found.childBeans.get(0).contactId);
        assertEquals("102", db.getTelCallContact("EC002", "13805910001").childBeans.get(0).contactId);
    }

    private static CorpaddressContactRes contact(String id, String name, String mobile) {
        CorpaddressContactBean bean = new CorpaddressContactBean();
        bean.contactId = id;
        bean.orgId = "7";
        bean.version = "1";
        bean.contactItem.add(item(id, "name", name));
        bean.contactItem.add(item(id, "mobile", mobile));
        CorpaddressContactRes res = new CorpaddressContactRes();
        res.prmOut.add(bean);
        return res;
    }

    private static CorpaddressContactItem item(String contactId, String itemName, String value) {
        CorpaddressContactItem item = new CorpaddressContactItem();
        item.contactID = contactId;
        item.itemName = itemName;
        item.itemValue = value;
        return item;
    }

    /** Writes the value into a bundle's parcel, as an intent extra travels, and reads it back. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T throughBundle(T value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", value);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts at the end of the
        // written data.
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return (T) read.getSerializable("value");
    }
}
