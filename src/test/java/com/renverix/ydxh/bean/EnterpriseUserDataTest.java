package com.renverix.ydxh.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renverix.ydxh.bean.Response.GroupWaitingMsgRes;
import com.renverix.ydxh.bean.Response.GroupWorkTimeRes;
import com.renverix.ydxh.bean.Response.TelephoneGroupRes;
import com.renverix.ydxh.bean.paramObj.GroupCounterInfoData;
import com.renverix.ydxh.bean.paramObj.GroupWaitingMsgData;
import com.renverix.ydxh.bean.paramObj.GroupWorkTimeData;
import com.renverix.ydxh.bean.paramObj.TelephoneGroupData;
import com.renverix.ydxh.bean.resbean.GroupCounterRes;
import com.renverix.ydxh.util.sms.PrefUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseUserDataTest {

    /** Each test starts as a fresh app start: no instance left by another test. */
    @Before
    public void startFresh() {
        // Clears only the in-memory data. The persistent cache is what the tests below read back.
        EnterpriseUserData.getInstance().clearEnterpriseUserData();
    }

    @Test
    public void groupListCachedWithTheCallersModeIsReadBackAfterTheMemoryIsCleared() {
        TelephoneGroupRes res = new TelephoneGroupRes();
        TelephoneGroupData group = new TelephoneGroupData();
        group.eccode = "EC001";
        res.prmOut.eclist.add(group);

        EnterpriseUserData.getInstance().setPhoneGroupRes(res);
        // With memory cleared, the getter must reload the list from the persistent cache.
        EnterpriseUserData.getInstance().clearEnterpriseUserData();

        TelephoneGroupRes read = EnterpriseUserData.getInstance().getphoneGroupRes();
        assertEquals("EC001", read.prmOut.eclist.get(0).eccode);
    }

    @Test
    public void workbenchDataCachedForTheCompanyIsReadBackAfterTheMemoryIsCleared() {
        // The company is set first because the workbench data below is cached for the current
        // company.
        EnterpriseUserData.getInstance().setCurrentCompany("EC001");
        GroupCounterRes counter = new GroupCounterRes();
        GroupCounterInfoData info = new GroupCounterInfoData();
        info.orgid = "7";
        counter.prmOut.managerobjlist.add(info);
        EnterpriseUserData.getInstance().setGroupCounterRes(counter);
        GroupWaitingMsgRes waiting = new GroupWaitingMsgRes();
        GroupWaitingMsgData msg = new GroupWaitingMsgData();
        msg.title = "周会";
        waiting.prmOut.msglist = new ArrayList<GroupWaitingMsgData>();
        waiting.prmOut.msglist.add(msg);
        EnterpriseUserData.getInstance().setWaitingMsgRes(waiting);
        GroupWorkTimeRes workTime = new GroupWorkTimeRes();
        GroupWorkTimeData day = new GroupWorkTimeData();
        day.starttime = "09:00";
        workTime.prmOut.WeekTime = new ArrayList<GroupWorkTimeData>();
        workTime.prmOut.WeekTime.add(day);
        EnterpriseUserData.getInstance().setGroupWorkTime(workTime);
        EnterpriseUserData.getInstance().clearEnterpriseUserData();

        assertEquals("09:00", EnterpriseUserData.getInstance().getGroupWorkTime().prmOut.WeekTime.get(0).starttime);
        assertEquals("7", EnterpriseUserData.getInstance().getGroupCounterRes().prmOut.managerobjlist.get(0).orgid);
        assertEquals("周会", EnterpriseUserData.getInstance().getWaitingMsgRes().prmOut.msglist.get(0).title);
    }

    @Test
    public void currentCompanyReadBackIsFoundAmongTheCachedGroupsInAHashSet() {
        TelephoneGroupRes res = new TelephoneGroupRes();
        TelephoneGroupData group = new TelephoneGroupData();
        group.eccode = "EC002";
        group.username = "13805910001";
        group.name = "张三";
        res.prmOut.eclist.add(group);
        EnterpriseUserData.getInstance().setPhoneGroupRes(res);
        EnterpriseUserData.getInstance().setCurrentCompanyBean(group);
        EnterpriseUserData.getInstance().clearEnterpriseUserData();

        // The HashSet finds the read-back bean only if TelephoneGroupData's equals and hashCode
        // agree across separately loaded instances.
        Set<TelephoneGroupData> groups = new HashSet<TelephoneGroupData>(
                EnterpriseUserData.getInstance().getphoneGroupRes().prmOut.eclist);
        assertTrue(groups.contains(EnterpriseUserData.getInstance().getCurrentCompanyBean()));
    }

    @Test
    public void integerPutInTheCacheIsReadBackAsAnInteger() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 2 is passed as callers pass it. PrefUtil opens the file privately anyway.
        PrefUtil.put(context, "_entCache", 2, "count", 3);

        // The default 0 makes T Integer, so the stored Integer must come back without conversion.
        Integer count = PrefUtil.get(context, "_entCache", 2, "count", 0);
        assertEquals(Integer.valueOf(3), count);
    }
}
