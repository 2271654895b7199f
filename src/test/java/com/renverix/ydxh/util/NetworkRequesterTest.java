package com.renverix.ydxh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.host.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequesterTest {
    private static final String PHONE = "13805910001";
    private ApiServer server;
    private Context app;
    private final JSONObject[] answer = new JSONObject[1];
    private final VolleyError[] error = new VolleyError[1];

    @Before
    public void startServer() {
        server = ApiServer.start();
        ApiHelper.setServer(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void balanceRequestIsAnsweredThroughDecodePrmOut() throws Exception {
        send(new JSONObject().put("authorizationCode", server.authorize(PHONE)).put("mobile", PHONE));

        assertEquals("0", answer[0].getString("rtnCode"));
        JSONObject prmOut = new JSONObject(ApiHelper.decodePrmOut(answer[0]));
        assertEquals(server.account(PHONE).getBigDecimal("balance").setScale(2).toPlainString(), prmOut.getString("accountBalance"));
    }

    @Test
    public void refusedRequestReachesListenerWithErr() throws Exception {
        send(new JSONObject().put("authorizationCode", "expired").put("mobile", PHONE));

        assertEquals("1", answer[0].getString("rtnCode"));
        assertEquals("登录已失效，请重新登录", answer[0].getString("err"));
        assertNull(ApiHelper.decodePrmOut(answer[0]));
    }

    @Test
    public void noNetworkGivesErrorListenerTheOfflineMessage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        send(new JSONObject().put("mobile", PHONE));

        assertNull(answer[0]);
        assertEquals("当前网络不可用", error[0].getMessage());
    }

    private void send(JSONObject prmIn) throws InterruptedException {
        NetworkRequester.getInstance(app).sendRequest("test", prmIn, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answer[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error[0] = e;
            }
        }, 1309, "余额查询");
        for (int i = 0; i < 200 && answer[0] == null && error[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
