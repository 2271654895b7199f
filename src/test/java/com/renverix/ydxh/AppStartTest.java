package com.renverix.ydxh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.database.TrafficDao;
import com.renverix.ydxh.host.ApiServer;
import com.renverix.ydxh.ui.LoginActivity;
import com.renverix.ydxh.ui.MainActivity;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.PrefsUtil;
import com.renverix.ydxh.util.netmonitor.MonitorService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ApiServer server;

    /**
     * Each test gets its own server, and ApiHelper points at it before any activity starts.
     */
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
    public void firstStartShowsGuideWhoseLastPageOpensLoginAndLaterStartsGoStraightToLogin() {
        AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());

        // Moving to the last page and idling lets the pager build that page's views before the
        // search for a clickable child.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Pager child order need not match page order, so every child with a listener is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The same test starts the app again and expects the first start to have stored that the
        // guide was seen.
        AppStart again = Robolectric.buildActivity(AppStart.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.vp_guide).getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void rememberedLoginLoadsNumberInfoAndOpensMain() {
        String phone = "13805910001";
        Context context = RuntimeEnvironment.getApplication();
        // Marks the guide as seen, so the start goes straight to the remembered login.
        PrefsUtil.putString(AppStart.GUIDE_KEY, "1");
        PrefsUtil.putString(BaseApplication.homeCityKey, "591");
        // Phone and auth code are cached DES-encrypted under one key, each with 7200 as its
        // lifetime argument.
        CacheManager.getInstance(context).put(BaseApplication.phoneKey, CommonUtil.encryptDes(phone, "CHANGEME"), 7200);
        CacheManager.getInstance(context).put(BaseApplication.authCodeKey,
                CommonUtil.encryptDes(server.authorize(phone), "CHANGEME"), 7200);

        AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        BaseApplication app = (BaseApplication) context;
        assertEquals(phone, app.getMyPhone());
        assertEquals("591", app.getHomeCity());
        assertEquals(phone, app.getMajorNumberInfo().getMajornumber());
        assertEquals("13905910101", app.getMajorNumberInfo().getMinorinfo1().getMinornumber());
    }

    @Test
    public void appStartStartsTheTrafficMonitorWhichRecordsTheMonthsMobileTraffic() {
        Context context = RuntimeEnvironment.getApplication();
        Intent monitor = null;
        // Drains every started service and keeps the last one whose action is the monitor's. Other
        // services are ignored.
        for (Intent started; (started = shadowOf((Application) context).getNextStartedService()) != null; ) {
            if ("com.MonitoringService".equals(started.getAction())) {
                monitor = started;
            }
        }
        // Resolving the action proves the manifest maps it to MonitorService.
        assertEquals(MonitorService.class.getName(),
                context.getPackageManager().resolveService(monitor, 0).serviceInfo.name);

        // Counters are set before the service starts: 1200 bytes sent and 5000 received should
        // appear as UpFlow 1200 and DownFlow 5000.
        ShadowTrafficStats.setMobileRxBytes(5000);
        ShadowTrafficStats.setMobileTxBytes(1200);
        Robolectric.buildService(MonitorService.class, monitor).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Cursor row = TrafficDao.FlowDbHelper.getInstance().getReadableDatabase().rawQuery(
                "select UpFlow, DownFlow from table1 where WebType = 1 and netConnect >= 0 and netDate = ?",
                new String[] { DateUtil.getCurrentMonth() });
        assertTrue(row.moveToFirst());
        assertEquals(1200, row.getLong(0));
        assertEquals(5000, row.getLong(1));
        row.close();
    }

    @Test
    public void aDatabaseCopyCutShortByAReadErrorLeavesNoFileSoTheNextStartCopiesItWhole() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        Context failing = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // Returns 100 zero bytes and then fails, so the copy breaks partway
                        // through.
                        return new InputStream() {
                            int left = 100;

                            @Override
                            public int read() throws IOException {
                                if (left-- <= 0) {
                                    throw new IOException("read error");
                                }
                                return 0;
                            }
                        };
                    }
                };
            }
        };
        // All three copy routines must remove their partial file when the read fails.
        BaseApplication.copyRawDatabase(failing, "yellowpage.db", R.raw.yellowpage);
        BaseApplication.copySndb(failing);
        BaseApplication.copyZipTmobileDb(failing);
        for (String name : new String[] { "yellowpage.db", "sndb3.db", "zip_tmobile_incoming.db" }) {
            assertTrue(name, !new File(BaseApplication.databaseDir, name).exists());
        }

        // With the real resources, the copied file must be exactly as long as the raw resource.
        BaseApplication.copyRawDatabase(app, "yellowpage.db", R.raw.yellowpage);
        InputStream raw = real.openRawResource(R.raw.yellowpage);
        assertEquals(raw.readAllBytes().length, new File(BaseApplication.databaseDir, "yellowpage.db").length());
        raw.close();
    }

    /** Idles the main looper (where Volley delivers) until the activity asks to start another one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Idles the main looper until the condition holds (at most about 20 s). */
    public static void idleUntil(BooleanSupplier done) {
        // 800 rounds with a 25 ms sleep give about 20 s, plus the time spent idling.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Rethrown unchecked because BooleanSupplier-driven polling cannot declare
                // InterruptedException.
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
