package com.renverix.ydxh.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {

    @Test
    public void noNetworkGivesErrorListenerTheOfflineMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the requester must treat the device as offline and not send
        // anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        final VolleyError[] error = new VolleyError[1];

        NetworkRequester.getInstance(app).sendRequest("test", new JSONObject().put("mobile", "13805910001"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any answer while offline fails the test.
                        throw new AssertionError("answered offline");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        error[0] = e;
                    }
                }, 1309, "余额查询");

        // The error is read right after sendRequest returns and no looper is run, so the error
        // listener must be called synchronously.
        assertEquals("当前网络不可用", error[0].getMessage());
    }
}
