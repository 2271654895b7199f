package com.renverix.ydxh.bean;

import static org.junit.Assert.assertEquals;

import com.renverix.ydxh.bean.Response.TelephoneGroupRes;
import com.renverix.ydxh.bean.paramObj.TelephoneGroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseUserDataTest {

    @Test
    public void groupListCachedWithTheCallersModeIsReadBackAfterTheMemoryIsCleared() {
        TelephoneGroupRes res = new TelephoneGroupRes();
        TelephoneGroupData group = new TelephoneGroupData();
        group.eccode = "EC001";
        res.prmOut.eclist.add(group);

        EnterpriseUserData.getInstance().setPhoneGroupRes(res);
        EnterpriseUserData.getInstance().clearEnterpriseUserData();

        TelephoneGroupRes read = EnterpriseUserData.getInstance().getphoneGroupRes();
        assertEquals("EC001", read.prmOut.eclist.get(0).eccode);
    }
}
