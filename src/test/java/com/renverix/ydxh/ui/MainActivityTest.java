package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.JsonRequest;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.fragment.PhoneNumFragment;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.TabPageIndicator;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Most tests here load the number info into the application before building MainActivity. The
 * screen's tabs and pages follow from that info.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AccountTestSupport {

    /** Loads the numbers (1201) and keeps them, as the login's LoginMajorNumberCallback does. */
    private void loadNumbers() {
        // The one-element array lets the lambda store the callback result, since a captured local
        // must be effectively final.
        final Object[] loaded = new Object[1];
        ApiClient.loadMajorNumberInfo(app.getMyPhone(), app.getAuthCode(), info -> loaded[0] = info);
        // The callback arrives asynchronously, so the test waits until it has filled the slot.
        idleUntil(() -> loaded[0] != null);
        app.setMajorNumberInfo((MajorNumberInfo) loaded[0]);
    }

    private static View page(MainActivity activity, int index) throws Exception {
        // The private field "fragments" is read by reflection, so renaming it breaks this helper.
        // The index is the tab position, from 0 to 3.
        Field fragments = MainActivity.class.getDeclaredField("fragments");
        fragments.setAccessible(true);
        return ((PhoneNumFragment[]) fragments.get(activity))[index].getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, View page, int id) {
        page.findViewById(id).performClick();
        // This takes the next started intent off the queue. It returns null when the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertTab(MainActivity activity, int index, int color) {
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The header background colour follows the selected tab.
        assertEquals(activity.getResources().getColor(color), ((ColorDrawable) activity.linAll.getBackground()).getColor());
        // Exactly one of the four tab indicators is VISIBLE. The others are INVISIBLE rather than
        // GONE.
        for (int i = 0; i < 4; i++) {
            TabPageIndicator.TabView tab = (TabPageIndicator.TabView) activity.tabIndicator.tabLayout.getChildAt(i);
            assertEquals(i == index ? View.VISIBLE : View.INVISIBLE, tab.indicatorImage.getVisibility());
        }
    }

    @Test
    public void mainTabShowsBalanceAndLocationAndKeepsTheBalanceForLater() throws Exception {
        loadNumbers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View main = page(controller.get(), 0);

        // The balance answer comes later, so the test polls for it. The value shows with two
        // decimals, as in "58.30".
        idleUntil(() -> "58.30".equals(text(main, R.id.tv_price)));
        assertEquals("724", text(main, R.id.tv_flow));
        assertEquals("120", text(main, R.id.tv_minute));
        assertEquals(PHONE, text(main, R.id.tv_phonenum));
        assertEquals("主号 福建福州", text(main, R.id.tv_phonename));
        idleUntil(() -> app.getMarketingInfo() != null && server.account(PHONE).getString("regId") != null);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_messagenum).getVisibility());
        // An entry with isNew 1 under NOTI_CUST_MSG makes the unread marker visible. It only shows
        // after pause/resume, so the check runs on resume.
        CacheManager.getInstance(app).put("NOTI_CUST_MSG", new JSONArray().put(new org.json.JSONObject().put("isNew", 1)));
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_messagenum).getVisibility());

        // the server is out of reach now: the balance of the last answer still shows
        server.account(PHONE).put("balance", new BigDecimal("9.99"));
        // Nothing listens on port 1, so every request fails. The new screen must still show the
        // cached 58.30 rather than the changed 9.99.
        ApiHelper.setServer("http://127.0.0.1:1");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("58.30", text(page(again, 0), R.id.tv_price));
    }

    @Test
    public void tabsSwitchByTapAndSettingsResultAndMinorShortcutsCarryItsPrefixes() throws Exception {
        loadNumbers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab titles are the main number's title followed by each minor's name, in slot order.
        String[] titles = {"主号", "工作", "小号2", "小号3"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(activity.tabIndicator.tabLayout.getChildAt(i), R.id.tv_tabtitle));
        }
        assertTab(activity, 0, R.color.title_bg);

        activity.tabIndicator.tabLayout.getChildAt(1).performClick();
        // Idling the looper lets the work posted by the tab switch finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(activity, 1, R.color.title_bg2);
        View minor = page(activity, 1);
        assertEquals("13905910101", text(minor, R.id.tv_phonenum));
        assertEquals("工作 福建福州", text(minor, R.id.tv_phonename));
        assertEquals(View.GONE, minor.findViewById(R.id.lin_phonemessage).getVisibility());

        // The SMS shortcut on a minor tab carries "10658213" plus that minor's sequence, which
        // gives "106582131" here. foot_bnt1 and foot_bnt2 carry "950961".
        Intent sms = click(activity, minor, R.id.foot_bnt3);
        assertEquals(SmsActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("106582131", sms.getStringExtra("FRISTNUM"));
        assertEquals("工作", sms.getStringExtra("NumName"));
        assertEquals(1, sms.getIntExtra("PhoneNumIndex", -1));
        // The colour extra is the resource id, not the resolved colour value.
        assertEquals(R.color.title_bg2, sms.getIntExtra("Colors", 0));
        assertEquals("950961", click(activity, minor, R.id.foot_bnt1).getStringExtra("FRISTNUM"));
        Intent linkman = click(activity, minor, R.id.foot_bnt2);
        assertEquals(LinkmanActivity.class.getName(), linkman.getComponent().getClassName());
        assertEquals("950961", linkman.getStringExtra("FRISTNUM"));

        // settings answers with the tab to show
        minor.findViewById(R.id.bnt_set).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, settings.getIntExtra("PhoneNumIndex", -1));
        // The result uses the key "phoneNumIndex" with a lowercase p, while the request uses
        // "PhoneNumIndex". The result selects tab 2.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("phoneNumIndex", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(activity, 2, R.color.title_bg3);
    }

    @Test
    public void mainTabShortcutsOpenTheirScreens() throws Exception {
        loadNumbers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View main = page(activity, 0);

        int[] areas = {R.id.lin_check, R.id.lin_cost, R.id.lin_flow};
        for (int i = 0; i < areas.length; i++) {
            Intent info = click(activity, main, areas[i]);
            assertEquals(PhoneInformetionActivity.class.getName(), info.getComponent().getClassName());
            // The three areas open the same screen with checkNum 0, 1 and 2, in order.
            assertEquals(i, info.getIntExtra("checkNum", -1));
        }
        Intent web = click(activity, main, R.id.imgsmiddle);
        assertEquals(WebViewAcitivity.class.getName(), web.getComponent().getClassName());
        // The banner URL is built from the server base URL, so it follows ApiHelper.setServer.
        assertEquals(server.baseUrl() + "/ydxh/activity1/major.html", web.getStringExtra("url"));
        Intent contacts = click(activity, main, R.id.foot_bnt2);
        assertEquals(LinkmanAllActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("主号", contacts.getStringExtra("NumName"));
        assertEquals(CallRecordActivity.class.getName(), click(activity, main, R.id.foot_bnt1).getComponent().getClassName());
        assertEquals(SmsActivity.class.getName(), click(activity, main, R.id.foot_bnt3).getComponent().getClassName());
    }

    @Test
    public void freeTabOpensGetPhoneNumAndShowsTheNumberOnceOpened() throws Exception {
        String phone = "15005912222";
        // Logging in as this number leaves slot 1 without a minor, so that tab shows the open
        // button instead of the content.
        app.setMyPhone(phone);
        app.setAuthCode(server.authorize(phone));
        loadNumbers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View free = page(activity, 1);
        assertEquals(View.VISIBLE, free.findViewById(R.id.bnt_free).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.content).getVisibility());

        Intent open = click(activity, free, R.id.bnt_free);
        assertEquals(GetPhoneNumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("开通小号", open.getStringExtra("TITLE"));
        assertEquals(1, open.getIntExtra("PhoneNumIndex", -1));

        GetPhoneNumActivity getNum = start(GetPhoneNumActivity.class, open);
        AdapterView<?> grid = getNum.findViewById(R.id.gridView);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The test chooses the first offered number, ticks the terms and takes it.
        grid.performItemClick(null, 0, 0);
        getNum.findViewById(R.id.lin_check).performClick();
        getNum.findViewById(R.id.bnt_take).performClick();
        idleUntil(getNum::isFinishing);
        // Pause/resume makes the main screen reload the slot after GetPhoneNumActivity has
        // finished.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject opened = server.account(phone).getJSONObject("minors").getJSONObject("1");
        assertEquals(View.GONE, free.findViewById(R.id.bnt_free).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.content).getVisibility());
        assertEquals(opened.getString("minorNumber"), text(free, R.id.tv_phonenum));
        // The SMS prefix is "10658213" followed by the new minor's sequence.
        assertEquals("10658213" + opened.getString("minorNumberSequence"),
                click(activity, free, R.id.foot_bnt3).getStringExtra("FRISTNUM"));
    }

    /** Starts the main screen and waits until the update check (1108) has been answered. */
    private AlertDialog startAndCheckUpdate() {
        // The listener is added before the activity starts so that the 1108 request cannot be
        // missed. The request is recognised by its JSON body containing "act":1108.
        final boolean[] answered = new boolean[1];
        NetworkRequester.getInstance(app).getRequestQueue().addRequestFinishedListener(
                request -> answered[0] |= new String(((JsonRequest<?>) request).getBody()).contains("\"act\":1108"));
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> answered[0]);
        // One more idle lets a dialog posted after the answer be shown.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersionForcedOrOptional() throws Exception {
        loadNumbers();
        // The server's default version info is not newer, so no dialog is shown.
        assertNull(startAndCheckUpdate());

        server.latestVersion().fluentPut("newvercode", 2).fluentPut("newvername", "1.0.2");
        AlertDialog optional = startAndCheckUpdate();
        assertEquals("修复已知问题", shadowOf(optional).getMessage().toString());
        assertEquals("暂不更新", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is kept in preferences under "download_id". The APK URL is the base URL
        // plus "/ydxh_", the version name and ".apk".
        assertEquals(server.baseUrl() + "/ydxh_1.0.2.apk",
                shadowOf(shadowOf(downloads).getRequest(BaseApplication.getPreferences().getLong("download_id", -1))).getUri().toString());

        // The reset stops the earlier optional dialog from being returned as the latest one if the
        // forced dialog fails to show.
        ShadowDialog.reset();
        // With isforce 1 the dialog cannot be cancelled and has no negative button.
        server.latestVersion().put("isforce", 1);
        AlertDialog forced = startAndCheckUpdate();
        assertNotNull(forced);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
