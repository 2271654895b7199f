package com.renverix.ydxh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void entriesOutliveTheInstanceUntilTheirLifetimeEnds() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        // The third argument is the entry's lifetime; the 1100 ms sleep below outlasts it, so this
        // entry must be gone afterwards.
        cache.put("YE_13805910001", new JSONObject().put("rtnCode", 0), 1);
        // This entry has no lifetime, so it must still be readable after the sleep.
        cache.put("userFeedback", new JSONArray().put("很好用"));

        // A second getInstance call must still see both entries.
        CacheManager reopened = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, reopened.getAsJSONObject("YE_13805910001").getInt("rtnCode"));

        Thread.sleep(1100);
        assertNull(reopened.getAsJSONObject("YE_13805910001"));
        assertEquals("很好用", reopened.getAsJSONArray("userFeedback").getString(0));
    }
}
