package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.host.PhoneProviders;
import com.renverix.ydxh.host.SmsMmsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** Conversation list per number, a conversation, reply, new message and drafts. */
@RunWith(RobolectricTestRunner.class)
public class SmsScreensTest {
    /**
     * Saved as the contact 张三 before each test. Threads with this number show his name.
     */
    private static final String ZHANG = "13800138000";
    /**
     * One day in milliseconds, used to space message dates.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void seedPhone() {
        PhoneProviders.register();
        SmsMmsProvider.register();
        PhoneProviders.addContact("张三", ZHANG);
        // Runs what the provider registration and contact insert posted to the main looper before
        // each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a message as the phone would (type 1 received, 2 sent). */
    private static void sms(String address, int type, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("type", type);
        values.put("body", body);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), values);
    }

    private static int count(String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://sms"), null, where, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Index 0 is the main number, with an empty name and prefix. Minor n is named "副号n", and its
     * conversations use the given prefix.
     */
    private static Intent tab(int index, String prefix) {
        return new Intent(RuntimeEnvironment.getApplication(), SmsActivity.class).putExtra("Colors", R.color.title_bg2)
                .putExtra("NumName", index == 0 ? "" : "副号" + index).putExtra("PhoneNumIndex", index)
                .putExtra("FRISTNUM", prefix);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "L:" or "R:" (the side the bubble is on) plus its text, for every message the list shows. */
    private static String bubbles(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A message is on the left when tv_contentleft is visible. In these tests received
            // messages are left and sent ones right.
            boolean left = row.findViewById(R.id.tv_contentleft).getVisibility() == View.VISIBLE;
            sb.append(left ? "L:" + text(row, R.id.tv_contentleft) : "R:" + text(row, R.id.tv_contentright)).append(' ');
        }
        return sb.toString().trim();
    }

    /** Opens the first conversation of the tab's list, as a tap would. */
    private static ActivityController<SMSitemActivity> openFirst(int index, String prefix) throws Exception {
        SmsActivity list = Robolectric.buildActivity(SmsActivity.class, tab(index, prefix)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // The list loads off the main thread, so wait for a row before tapping.
        idleUntil(() -> rows.getAdapter().getCount() > 0);
        // With a null view this fires the item click listener for position 0 directly.
        rows.performItemClick(null, 0, 0);
        return Robolectric.buildActivity(SMSitemActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /**
     * Null until something is sent. The shadow SmsManager only records the call.
     */
    private static ShadowSmsManager.TextMultipartParams lastSent() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    /** A real tap (down and up) on the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Uses dispatchTouchEvent rather than performClick, so the view's touch handling runs as
        // on a device.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the click that ACTION_UP posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the tasks the step queued, which start the screen's load thread, lets that thread finish and taps the first
     * row before the main looper handles the load's message (0), as a user could. The list must not have changed unnoticed.
     */
    private static void tapFirstRowWhileLoading(ListView list, Handler handler, int loaded) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs tasks one at a time and stops as soon as the load's message 0 is queued, so that
        // message stays unhandled.
        while (!looper.isIdle() && !handler.hasMessages(0)) {
            looper.runOneTask();
        }
        // Waits at most 800 × 25 ms = 20 s, ending early once message 0 is queued or the adapter
        // already holds the loaded count.
        for (int i = 0; i < 800 && !handler.hasMessages(0) && list.getAdapter().getCount() != loaded; i++) {
            Thread.sleep(25);
        }
        // Taps the centre of the first visible child, which needs the list laid out with at least
        // one row.
        View row = list.getChildAt(0);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void minorTabListsOnlyItsConversationsNewestFirstAndReloads() throws Exception {
        long now = System.currentTimeMillis();
        // Only addresses starting with minor 1's prefix belong to its tab: two of these five.
        sms("106582131" + ZHANG, 1, "副号1收到", now - 3 * DAY);
        sms("10658213113900000000", 2, "副号1发出", now - 2 * DAY);
        sms("106582132" + ZHANG, 1, "副号2收到", now - DAY);
        sms("10086", 1, "话费提醒", now);
        sms(ZHANG, 2, "主号发出", now - 4 * DAY);
        SmsActivity activity = Robolectric.buildActivity(SmsActivity.class, tab(1, "106582131")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter().getCount() == 2);

        assertEquals("副号1短信", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View newest = list.getAdapter().getView(0, null, list);
        // The prefix is stripped from the name. An unknown number shows as "副号1-13900000000", a
        // contact as "副号1-张三".
        assertEquals("副号1-13900000000", text(newest, R.id.sms_phonename));
        assertEquals("副号1发出", text(newest, R.id.sms_message));
        assertEquals("(1)", text(newest, R.id.sms_count));
        // The dot is hidden for a thread holding only a sent message and shown for one with an
        // unread received message.
        assertEquals(View.INVISIBLE, newest.findViewById(R.id.sms_points).getVisibility());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("副号1-张三", text(older, R.id.sms_phonename));
        assertEquals(View.VISIBLE, older.findViewById(R.id.sms_points).getVisibility());

        // A message arriving while the list is open makes it reload. The tap below lands during
        // that reload, and 3 is the row count after it.
        sms("106582131" + "13700000000", 1, "新短信", now + 1000);
        tapFirstRowWhileLoading(list, activity.handler, 3);
        idleUntil(() -> list.getAdapter().getCount() == 3);

        SmsActivity main = Robolectric.buildActivity(SmsActivity.class, tab(0, "")).setup().get();
        ListView all = (ListView) main.findViewById(R.id.listview);
        // The main tab lists every address, so 6 threads, newest first. Row 1 is the 话费提醒 sender
        // and row 5, the oldest, is 张三's unprefixed thread.
        idleUntil(() -> all.getAdapter().getCount() == 6);
        assertEquals("短信", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("中国移动", text(all.getAdapter().getView(1, null, all), R.id.sms_phonename));
        assertEquals("张三", text(all.getAdapter().getView(5, null, all), R.id.sms_phonename));
    }

    @Test
    public void conversationShowsItsMessagesOldestFirstAndIsMarkedRead() throws Exception {
        long now = System.currentTimeMillis();
        // Inserted newest first, so the thread must order by date, oldest at the top, not by
        // insertion.
        sms("106582131" + ZHANG, 1, "晚上见", now - 1000);
        sms("106582131" + ZHANG, 2, "收到", now - 2000);
        sms("106582131" + ZHANG, 1, "你好", now - 3000);

        SMSitemActivity activity = openFirst(1, "106582131").get();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        assertEquals("副号1-张三", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("L:你好 R:收到 L:晚上见", bubbles(list));
        // Opening marks the received messages read in the background, so poll for it.
        idleUntil(() -> count("type=1 AND read=0") == 0);
    }

    @Test
    public void replyGoesThroughTheTabsPrefixAndAppearsInTheThread() throws Exception {
        sms("106582131" + ZHANG, 1, "在吗", System.currentTimeMillis() - 1000);
        SMSitemActivity activity = openFirst(1, "106582131").get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        EditText input = (EditText) activity.findViewById(R.id.etMsgContent);
        idleUntil(() -> count("type=1 AND read=0") == 0); // the opening load is done: it marks the thread read

        input.setText("明天见");
        activity.findViewById(R.id.btnSendSMS).performClick();

        // The reply goes to the tab's prefix followed by the contact's number.
        assertEquals("106582131" + ZHANG, lastSent().getDestinationAddress());
        assertEquals("明天见", lastSent().getParts().get(0));
        assertEquals("", input.getText().toString());
        // Sending stores a type 2 row, which reloads the thread. Tap during that reload, with 2
        // rows once it is done.
        tapFirstRowWhileLoading(list, activity.handler, 2);
        idleUntil(() -> bubbles(list).equals("L:在吗 R:明天见"));
        // Exactly one sent row is stored for the reply.
        assertEquals(1, count("type=2 AND address='106582131" + ZHANG + "'"));

        // the main tab answers a minor's thread from the main number itself
        SMSitemActivity main = openFirst(0, "").get();
        ((EditText) main.findViewById(R.id.etMsgContent)).setText("主号回复");
        main.findViewById(R.id.btnSendSMS).performClick();
        // The main tab sends to the bare number, without a prefix.
        assertEquals(ZHANG, lastSent().getDestinationAddress());
    }

    @Test
    public void emptyReplySendsNothing() throws Exception {
        sms("106582131" + ZHANG, 1, "在吗", System.currentTimeMillis());
        SMSitemActivity activity = openFirst(1, "106582131").get();

        ((EditText) activity.findViewById(R.id.etMsgContent)).setText("   ");
        // Whitespace only: nothing is sent and no sent row is stored.
        activity.findViewById(R.id.btnSendSMS).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(lastSent());
        assertEquals(0, count("type=2"));

        // a real tap on 发送 after typing still sends
        ((EditText) activity.findViewById(R.id.etMsgContent)).setText("在");
        tap(activity.findViewById(R.id.btnSendSMS));
        assertEquals("在", lastSent().getParts().get(0));
    }

    @Test
    public void newMessageWithoutARecipientSendsOnceANumberIsTyped() throws Exception {
        SmsActivity tab = Robolectric.buildActivity(SmsActivity.class, tab(1, "106582131")).setup().get();
        tab.findViewById(R.id.lin_write).performClick();
        SMSNewitemActivity activity = Robolectric.buildActivity(SMSNewitemActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        View send = activity.findViewById(R.id.btnSendSMS);

        ((EditText) activity.findViewById(R.id.etMsgContent)).setText("你好");
        // Without a recipient the tap sends and stores nothing.
        tap(send);
        assertEquals(0, count("type=2"));

        ((EditText) activity.findViewById(R.id.et_number)).setText(ZHANG);
        tap(send);
        // The typed number also gets the tab's prefix.
        assertEquals("106582131" + ZHANG, lastSent().getDestinationAddress());
        assertEquals("你好", lastSent().getParts().get(0));
    }

    @Test
    public void newMessageToAPickedContactShowsTheTabsThreadAndSends() throws Exception {
        long now = System.currentTimeMillis();
        sms("106582131" + ZHANG, 1, "副号里的话", now - 2000);
        sms(ZHANG, 1, "主号里的话", now - 1000);
        // read already: no mark-read registers the observer again, so the only reloads are the ones the steps ask for
        ContentValues read = new ContentValues();
        read.put("read", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.parse("content://sms"), read, null, null);
        SMSNewitemActivity activity = newMessage().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        // The picker fills the field with the contact's name, not the number.
        assertEquals("张三", ((EditText) activity.findViewById(R.id.et_number)).getText().toString());
        // Only minor 1's thread with 张三 is shown, not the message on the main number.
        idleUntil(() -> bubbles(list).equals("L:副号里的话"));

        ((EditText) activity.findViewById(R.id.etMsgContent)).setText("好的");
        activity.findViewById(R.id.btnSendSMS).performClick();

        assertEquals("106582131" + ZHANG, lastSent().getDestinationAddress());
        idleUntil(() -> bubbles(list).equals("L:副号里的话 R:好的"));

        // 张三 answers; picking him again reloads the thread
        sms("106582131" + ZHANG, 1, "收到", System.currentTimeMillis() + 1000);
        pickZhang(activity);
        // Picking again reloads the thread, and the tap races that reload. 3 is the row count once
        // it is done.
        tapFirstRowWhileLoading(list, activity.handler, 3);
        idleUntil(() -> bubbles(list).equals("L:副号里的话 R:好的 L:收到"));
    }

    /** Minor 1's list, "写短信", then the contact picker's choice of 张三. */
    private static ActivityController<SMSNewitemActivity> newMessage() throws Exception {
        SmsActivity tab = Robolectric.buildActivity(SmsActivity.class, tab(1, "106582131")).setup().get();
        tab.findViewById(R.id.lin_write).performClick();
        ActivityController<SMSNewitemActivity> controller = Robolectric.buildActivity(SMSNewitemActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup();
        pickZhang(controller.get());
        return controller;
    }

    /** "+" on the new-message screen, then the contact picker's choice of 张三. */
    private static void pickZhang(SMSNewitemActivity activity) {
        activity.findViewById(R.id.tv_add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("ISCHOOSE", false));
        LinkmanAllActivity picker = Robolectric.buildActivity(LinkmanAllActivity.class, pick).setup().get();
        ListView contacts = (ListView) picker.findViewById(R.id.listview);
        idleUntil(() -> contacts.getAdapter().getCount() > 0);
        // Row 0 is 张三, the only contact.
        contacts.performItemClick(null, 0, 0);
        // Hands the picker's result back to the new-message screen, as the system would on return.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void draftsAreKeptAndRestored() throws Exception {
        sms("106582131" + ZHANG, 1, "在吗", System.currentTimeMillis());
        ActivityController<SMSitemActivity> first = openFirst(1, "106582131");
        ((EditText) first.get().findViewById(R.id.etMsgContent)).setText("还没写完");
        // Pausing with unsent text saves it as one type 3 row.
        first.pause();
        idleUntil(() -> count("type=3") == 1);

        SMSitemActivity again = openFirst(1, "106582131").get();
        EditText input = (EditText) again.findViewById(R.id.etMsgContent);
        // Reopening puts the draft back into the input and deletes the stored row.
        idleUntil(() -> input.getText().toString().equals("还没写完"));
        assertEquals(0, count("type=3"));

        ActivityController<SMSNewitemActivity> draft = newMessage();
        // Wait for the picked contact's thread before typing, so the draft belongs to that
        // conversation.
        idleUntil(() -> ((ListView) draft.get().findViewById(R.id.listview)).getAdapter().getCount() == 1);
        ((EditText) draft.get().findViewById(R.id.etMsgContent)).setText("新短信草稿");
        // Drafts on the new-message screen are saved on pause too, and are restored when the same
        // contact is picked again.
        draft.pause();
        idleUntil(() -> count("type=3") == 1);
        EditText restored = (EditText) newMessage().get().findViewById(R.id.etMsgContent);
        idleUntil(() -> restored.getText().toString().equals("新短信草稿"));
    }
}
