package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static com.renverix.ydxh.AppStartTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.host.ApiServer;
import com.renverix.ydxh.util.CacheManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a freshly started server and a newly built LoginActivity, so no sent code,
 * account or toast carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiServer server;

    private LoginActivity login;

    @Before
    public void start() {
        server = ApiServer.start();
        // The server address must be set before the activity is built so that the activity's
        // requests go to this server.
        ApiHelper.setServer(server.baseUrl());
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void codeWithoutPhoneNumberOrForAnUnknownNumberEndsInMessage() {
        login.smsButton.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // With an empty phone field only the toast appears, and the button stays enabled because
        // no countdown has started.
        assertTrue(login.smsButton.isEnabled());

        type(R.id.et_phone, "13000000000");
        login.smsButton.performClick();
        idleUntil(() -> "该号码不是本网用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerEndsLoginWithFailureText() {
        server.stop();
        type(R.id.et_phone, "13805910001");
        type(R.id.et_code, "123456");
        login.findViewById(R.id.bnt_login).performClick();

        idleUntil(() -> !login.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
    }

    @Test
    public void smsCodeCountsDownAndWrongCodeFailsThenRightCodeOpensMain() {
        String phone = "13805910001";
        type(R.id.et_phone, phone);
        login.smsButton.performClick();
        idleUntil(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.smsButton.isEnabled());
        assertTrue(login.smsButton.getText().toString().endsWith("秒"));
        // This advances the main looper's clock past the countdown without real waiting. The
        // button is then enabled again and shows its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.smsButton.isEnabled());
        assertEquals("获取验证码", login.smsButton.getText().toString());

        String code = server.lastSmsCode(phone);
        // This picks a code that can never match the sent one: if the sent code happens to be
        // 000000, 111111 is typed instead.
        type(R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        login.findViewById(R.id.bnt_login).performClick();
        // The progress dialog shows as soon as the button is clicked, before any answer arrives.
        assertTrue(login.progressDialog.isShowing());
        idleUntil(() -> !login.progressDialog.isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        type(R.id.et_code, code);
        login.findViewById(R.id.bnt_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(phone, login.app.getMajorNumberInfo().getMajornumber());
        assertNotNull(CacheManager.getInstance(login).getAsString(BaseApplication.authCodeKey));
        // The registration id reaches the server account only some time after login, so the test
        // polls for it.
        idleUntil(() -> server.account(phone).getString("regId") != null);
    }

    @Test
    public void wrongServicePasswordShowsRemainingTriesThenRightOneOpensMain() {
        type(R.id.et_phone, "15005912222");
        type(R.id.et_code, "000000");
        login.findViewById(R.id.bnt_authlogin).performClick();
        idleUntil(() -> !login.progressDialog.isShowing());
        // One wrong password leaves 4 tries, and the toast reports that count.
        assertEquals("登录失败，剩余重试次数：4", ShadowToast.getTextOfLatestToast());

        type(R.id.et_code, "654321");
        login.findViewById(R.id.bnt_authlogin).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("15005912222", login.app.getMyPhone());
    }

    @Test
    public void oneKeyLoginUsesTheSimNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // Both the permission and the SIM line number must be set before the click, because the
        // asserted major number is the one given to TelephonyManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("15005912222");

        login.findViewById(R.id.bnt_onekey).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("15005912222", login.app.getMajorNumberInfo().getMajornumber());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
