package com.renverix.ydxh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.SwitchView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Settings for a number and the screens it opens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends AccountTestSupport {

    /**
     * Minor 1's number, stored under sort index "1". Once the minor is closed, the tests expect
     * this number back in the pool.
     */
    private static final String MINOR1 = "13905910101";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Minors are keyed by their sort index as a string ("1", "3"), not by their position in a
     * list.
     */
    private com.alibaba.fastjson.JSONObject serverMinor(String sortIndex) {
        return server.account(PHONE).getJSONObject("minors").getJSONObject(sortIndex);
    }

    /** Loads the number info as the login does, then opens Settings from the tab of the given index. */
    private ActivityController<SettingActivity> settings(int index) {
        // Settings reads the number info from the application, so it must be set before the
        // activity is built. The callback is asynchronous, hence the wait.
        ApiClient.loadMajorNumberInfo(PHONE, app.getAuthCode(), info -> app.setMajorNumberInfo((MajorNumberInfo) info));
        await(() -> app.getMajorNumberInfo() != null);
        // The colour comes from MainActivity.titleColors at the same index, so the title bar
        // matches the tab it was opened from.
        Intent intent = new Intent(app, SettingActivity.class).putExtra("Colors", MainActivity.titleColors[index])
                .putExtra("PhoneNumIndex", index);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    /**
     * Presses the positive button of the alert dialog opened last. A test that opens two dialogs
     * must confirm each before opening the next.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the click through the main looper
    }

    @Test
    public void leftRightStepThroughExistingNumbersRecolourAndBackReturnsTheIndex() {
        // Adds a minor at index 3 and none at 2, so stepping right has to skip the gap.
        server.account(PHONE).getJSONObject("minors").put("3", JSON.parseObject("{\"minorNumber\":\"13905910103\","
                + "\"minorName\":\"生活\",\"smsTimeStartegy\":\"101\",\"logicState\":\"0\",\"stateType\":\"0\",\"sortIndex\":\"3\"}"));
        SettingActivity a = settings(1).get();
        assertEquals(MINOR1, text(a, R.id.tv_phonenumber));
        assertTrue(text(a, R.id.tv_phoneadress).startsWith("工作"));
        // Minor-only controls show for a minor, and the logout button is hidden. It only appears
        // for the main number.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_mains).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bnt_regs).getVisibility());

        a.findViewById(R.id.bnt_right).performClick(); // no minor 2: straight to 3
        assertEquals("13905910103", text(a, R.id.tv_phonenumber));
        assertEquals("生活", text(a, R.id.et_name));
        // The title bar takes minor 3's colour rather than keeping the colour of the tab Settings
        // came from.
        assertEquals(app.getResources().getColor(R.color.title_bg4),
                ((ColorDrawable) a.findViewById(R.id.titlebartop).getBackground()).getColor());
        a.findViewById(R.id.bnt_help).performClick(); // sub-screens take the colour of the shown number
        assertEquals(R.color.title_bg4, shadowOf(a).getNextStartedActivity().getIntExtra("Colors", 0));

        a.findViewById(R.id.bnt_left).performClick();
        assertEquals(MINOR1, text(a, R.id.tv_phonenumber));
        a.findViewById(R.id.bnt_left).performClick();
        assertEquals(PHONE, text(a, R.id.tv_phonenumber));
        assertTrue(text(a, R.id.tv_phoneadress).startsWith("主号"));
        assertEquals(View.GONE, a.findViewById(R.id.lin_mains).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bnt_regs).getVisibility());

        // Back reports the number shown last (the main number, 0) with result code 1, not the
        // index Settings was opened with.
        a.findViewById(R.id.bnt_back).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("phoneNumIndex", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void renameSendsTheNameAndShowsItAndAnEmptyNameIsRefused() {
        SettingActivity a = settings(1).get();
        a.findViewById(R.id.et_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = (EditText) dialog.findViewById(R.id.et_phonename);
        assertEquals("工作", name.getText().toString());

        // A whitespace-only name counts as empty. It is refused with a toast, and nothing reaches
        // the server.
        name.setText("  ");
        dialog.findViewById(R.id.bnt_quding).performClick();
        assertEquals("名称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("工作", serverMinor("1").getString("minorName"));

        name.setText("家庭");
        dialog.findViewById(R.id.bnt_quding).performClick();
        // The rename is asynchronous, so wait for the label before checking the server and the
        // cached info.
        await(() -> "家庭".equals(text(a, R.id.et_name)));
        assertEquals("家庭", serverMinor("1").getString("minorName"));
        // The cached info in the application changes as well, so other screens see the new name
        // without a reload.
        assertEquals("家庭", app.getMajorNumberInfo().getMinorinfo1().getMinorname());
        assertTrue(text(a, R.id.tv_phoneadress).startsWith("家庭"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchesOpenWithTheMinorsStateAndTogglesChangeTheServer() {
        SettingActivity a = settings(1).get();
        SwitchView power = (SwitchView) a.findViewById(R.id.switch1);
        SwitchView sms = (SwitchView) a.findViewById(R.id.switch2);
        // Both switches open checked, from minor 1's state on the server.
        assertTrue(power.isChecked());
        assertTrue(sms.isChecked());

        // Each toggle writes to the server and to the cached info. Power flips logicState between
        // "1" and "0".
        power.performClick();
        await(() -> "0".equals(app.getMajorNumberInfo().getMinorinfo1().getLogicstate()));
        assertEquals("0", serverMinor("1").getString("logicState"));
        power.performClick();
        await(() -> "1".equals(app.getMajorNumberInfo().getMinorinfo1().getLogicstate()));
        assertEquals("1", serverMinor("1").getString("logicState"));

        // Turning the SMS switch off stores smsTimeStartegy "101".
        sms.performClick();
        await(() -> "101".equals(app.getMajorNumberInfo().getMinorinfo1().getSmstimestartegy()));
        assertEquals("101", serverMinor("1").getString("smsTimeStartegy"));

        // the server's state is what the switches show next time
        server.account(PHONE).getJSONObject("minors").getJSONObject("1").put("logicState", "0");
        a.finish();
        // Clearing the cached info makes settings() fetch again, so the switches below reflect the
        // server and not the old cache.
        app.setMajorNumberInfo(null);
        SettingActivity again = settings(1).get();
        assertFalse(((SwitchView) again.findViewById(R.id.switch1)).isChecked());
        // Still off because of the "101" set by the toggle above.
        assertFalse(((SwitchView) again.findViewById(R.id.switch2)).isChecked());
    }

    @Test
    public void closingAMinorReloadsTheNumbersAndClosesSettings() {
        SettingActivity a = settings(1).get();
        a.findViewById(R.id.bnt_relog).performClick();
        // The confirmation comes first. Nothing is sent until its positive button is pressed.
        assertEquals("确认注销该副号吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        await(a::isFinishing);
        assertEquals("副号已关闭", ShadowToast.getTextOfLatestToast());
        // Closing clears the cached minor, removes it from the account and returns its number to
        // the pool.
        assertNull(app.getMajorNumberInfo().getMinorinfo1());
        assertTrue(server.account(PHONE).getJSONObject("minors").isEmpty());
        assertTrue(server.pool().contains(MINOR1));
    }

    @Test
    public void logoutForgetsTheLoginAndOpensLogin() {
        // Index 0, because logout is only offered on the main number.
        SettingActivity a = settings(0).get();
        CacheManager cache = CacheManager.getInstance(app);
        // The login is cached beforehand, so the nulls below show that logout cleared it.
        assertTrue(cache.getAsString(BaseApplication.phoneKey) != null);
        a.findViewById(R.id.bnt_regs).performClick();
        assertEquals("确认退出当前号码吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(cache.getAsString(BaseApplication.phoneKey));
        assertNull(cache.getAsString(BaseApplication.authCodeKey));
    }

    /** Taps the row, sets the picker that opens and confirms; returns the hour the picker opened with. */
    private static int pickTime(Activity a, int row, int hour, int minute) {
        a.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Read before the picker is changed, to get the hour it opened with.
        int shownHour = ((ShadowTimePickerDialog) shadowOf(picker)).getHourOfDay();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shownHour;
    }

    @Test
    public void autoPowerTimePickersSetTheShownTimes() {
        SettingActivity s = settings(1).get();
        s.findViewById(R.id.bnt_close).performClick();
        OpenPhoneActivity a = start(OpenPhoneActivity.class, shadowOf(s).getNextStartedActivity());
        assertEquals("自动开关机", text(a, R.id.tv_title));

        // The open picker starts at 8 and the close picker at 20. The rows show the chosen time
        // zero-padded: 7:05 becomes "07:05".
        assertEquals(8, pickTime(a, R.id.lin_opentime, 7, 5));
        assertEquals("07:05", text(a, R.id.tv_opentime));
        assertEquals(20, pickTime(a, R.id.lin_closetime, 23, 30));
        assertEquals("23:30", text(a, R.id.tv_closetime));
    }

    @Test
    public void pushMessageIsListedAsNewUntilTappedAndAUrlMessageOpensTheWebView() {
        // A message of type "2" whose text is a URL without a scheme. The second message has no
        // extra and is plain text.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "www.example.com/offer")
                .putExtra(JPushInterface.EXTRA_TITLE, "流量优惠")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\"}"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您3月账单58.30元")
                .putExtra(JPushInterface.EXTRA_TITLE, "3月账单已出"));
        // The messages are stored asynchronously under NOTI_CUST_MSG. Wait for both before opening
        // screens that read them.
        await(() -> CacheManager.getInstance(app).getAsJSONArray("NOTI_CUST_MSG") != null
                && CacheManager.getInstance(app).getAsJSONArray("NOTI_CUST_MSG").length() == 2);

        ActivityController<SettingActivity> settings = settings(1);
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.img_message).getVisibility());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_messagenum).getVisibility());
        settings.get().findViewById(R.id.bnt_message).performClick();
        MessageActivity messages = start(MessageActivity.class, shadowOf(settings.get()).getNextStartedActivity());
        ListView list = (ListView) messages.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the stored order: the URL message, received first, is row 0 and the bill is
        // row 1.
        View text = list.getAdapter().getView(1, null, list);
        assertEquals("您3月账单58.30元", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        // Tapping a plain-text message opens nothing.
        shadowOf(list).performItemClick(1);
        assertNull(shadowOf(messages).getNextStartedActivity());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("流量优惠", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().length() > 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_message).getVisibility());

        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewAcitivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/offer", web.getStringExtra("url"));
        JSONArray stored = CacheManager.getInstance(app).getAsJSONArray("NOTI_CUST_MSG");
        assertEquals(0, stored.optJSONObject(0).optInt("isNew"));

        // Both messages have now been tapped, so the badges hide on resume. INVISIBLE keeps their
        // layout space.
        settings.pause().resume();
        assertEquals(View.INVISIBLE, settings.get().findViewById(R.id.img_message).getVisibility());
        main.pause().resume();
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.tv_messagenum).getVisibility());
    }

    @Test
    public void webViewLoadsTheUrlAndBackGoesBackInHistoryThenCloses() {
        WebViewAcitivity a = start(WebViewAcitivity.class,
                new Intent(app, WebViewAcitivity.class).putExtra("url", "http://127.0.0.1:9/page"));
        WebView web = (WebView) a.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:9/page", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Back calls goBack while there is history to return to, and finishes the screen once
        // there is none.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/page");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/next");
        a.findViewById(R.id.bnt_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bnt_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareMenuOffersFourPlatformsAndAChoiceHandsTheTextToTheShareIntent() {
        RecomendActivity a = start(RecomendActivity.class, new Intent(app, RecomendActivity.class));
        a.findViewById(R.id.bnt_send).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        String[] names = {"朋友圈", "微信", "新浪微博", "短信"};
        assertEquals(names.length, items.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = items.getAdapter().getView(i, null, items);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
        }
        // Item 3 is 短信. The share text is carried both in EXTRA_TEXT and in sms_body.
        shadowOf(menu).clickOnItem(3);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("移动小号：一个手机号，多个小号，快来试试吧！", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra("sms_body"));
    }

    @Test
    public void helpShowsTheAnswersAndAboutTheAppNameAndVersion() {
        HelpActivity help = start(HelpActivity.class, new Intent(app, HelpActivity.class));
        assertTrue(text(help, R.id.tv1).startsWith("答：移动小号是真实的11位数手机号码"));
        assertTrue(text(help, R.id.tv2).startsWith("答："));
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        // The label is the app name, " V" and BaseApplication.versionName.
        assertEquals("移动小号 V" + BaseApplication.versionName, text(about, R.id.tv_version));
        about.findViewById(R.id.bnt_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackIsSentListedAndKeptAndARefusalShowsTheError() {
        FeedbackActivity a = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The account starts with no feedback, so the list is empty.
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.etMsgContent)).setText("希望增加流量提醒");
        a.findViewById(R.id.btnSendSMS).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        // The server gets the text, and the input is cleared after the send.
        assertEquals("希望增加流量提醒", server.account(PHONE).getJSONArray("feedback").getJSONObject(0).getString("content"));
        assertEquals("", text(a, R.id.etMsgContent));

        // A new screen shows the earlier item, so sent feedback is kept between screens.
        FeedbackActivity again = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        ListView kept = (ListView) again.findViewById(R.id.listview);
        assertEquals(1, kept.getAdapter().getCount());
        View row = kept.getAdapter().getView(0, null, kept);
        assertEquals("希望增加流量提醒", ((TextView) row.findViewById(R.id.tv_contentleft)).getText().toString());

        // With the auth code rejected, the error is shown as a toast. No row is added, and the
        // typed text stays in the input.
        app.setAuthCode("expired");
        ((EditText) again.findViewById(R.id.etMsgContent)).setText("第二条");
        again.findViewById(R.id.btnSendSMS).performClick();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, kept.getAdapter().getCount());
        assertEquals("第二条", text(again, R.id.etMsgContent));
    }
}
