package com.renverix.ydxh.api;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.host.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static final String PHONE = "13805910001";
    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        ApiHelper.setServer(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void majorNumberInfoPlacesMinorsBySortIndex() {
        // The added minor has sortIndex 3 but sequence 2, so its placement shows which field
        // decides the slot.
        server.account(PHONE).getJSONObject("minors").put("3", new JSONObject()
                .fluentPut("minorNumber", "13905910203").fluentPut("minorName", "家庭").fluentPut("minorNumberSequence", "2")
                .fluentPut("smsTimeStartegy", "103").fluentPut("logicState", "1").fluentPut("stateType", "0").fluentPut("sortIndex", "3"));
        // The array holder lets the anonymous listener pass its result back to the test.
        final Object[] loaded = new Object[1];

        ApiClient.loadMajorNumberInfo(PHONE, server.authorize(PHONE), new ApiClient.MajorInfoLoadListener() {
            @Override
            public void onLoaded(Object result) {
                loaded[0] = result;
            }
        });
        idleUntil(() -> loaded[0] != null);

        MajorNumberInfo info = (MajorNumberInfo) loaded[0];
        assertEquals(PHONE, info.getMajornumber());
        assertEquals("13905910101", info.getMinorinfo1().getMinornumber());
        // Slot 2 must stay empty even though the added minor's sequence is 2.
        assertNull(info.getMinorinfo2());
        assertEquals("13905910203", info.getMinorinfo3().getMinornumber());
    }
}
