package com.renverix.ydxh.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACT1304prmOutTest {

    @Test
    public void readsServerNamesIntoFieldsAndInnerData() {
        String prmOut = "{\"isSuccess\":true,\"resp_code\":\"0000\",\"resp_desc\":\"ok\",\"data\":["
                + "{\"service_id\":\"30072201\",\"change_flag\":\"0\",\"service_name\":\"A\"},"
                + "{\"service_id\":\"30072203\",\"change_flag\":\"1\",\"inure_time\":\"20261201\"}]}";

        ACT1304prmOut out = JSON.parseObject(prmOut, ACT1304prmOut.class);

        assertEquals("0000", out.getRespCode());
        assertEquals(2, out.getData().size());
        assertEquals("30072203", out.getData().get(1).getServiceId());
        assertEquals("1", out.getData().get(1).getChangeFlag());
        assertEquals("20261201", out.getData().get(1).getInureTime());
    }
}
