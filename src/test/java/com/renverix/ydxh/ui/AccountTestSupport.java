package com.renverix.ydxh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renverix.ydxh.AppStartTest;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.host.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the account tests: the API stand-in, a logged-in main number, and a bounded wait for answers. */
abstract class AccountTestSupport {
    static final String PHONE = "13805910001";

    ApiServer server;
    BaseApplication app;

    @Before
    public void logIn() {
        // The server starts first so that ApiHelper can be pointed at its address before any
        // request is made.
        server = ApiServer.start();
        ApiHelper.setServer(server.baseUrl());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setMyPhone(PHONE);
        // The auth code is one this server issued for PHONE, so requests are accepted; a test that
        // sets "expired" instead gets the refusal path.
        app.setAuthCode(server.authorize(PHONE));
        app.setHomeCity("591");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the answer on the main looper, where Volley delivers. */
    static void await(BooleanSupplier condition) {
        AppStartTest.idleUntil(condition);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger pulling the view down by 600 px from its top. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=10 to y=610, which is 600 px, in three moves.
        float[] ys = {10, 200, 400, 610};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Every event shares down time t, so the four form one gesture, each 50 ms after the
            // last, with x held at 100.
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
