package com.renverix.ydxh.util.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.renverix.ydxh.bean.ConversationInfo;
import com.renverix.ydxh.host.PhoneProviders;
import com.renverix.ydxh.host.SmsMmsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The SMS utilities no screen reaches yet: unread messages, locked MMS, dialling and the sort orders. */
@RunWith(RobolectricTestRunner.class)
public class SmsUtilTest {
    private static final String ZHANG = "13800138000";

    @Before
    public void seedPhone() {
        // The providers must be registered before the contact is added, so that the contact lands
        // in the registered store.
        PhoneProviders.register();
        SmsMmsProvider.register();
        PhoneProviders.addContact("张三", ZHANG);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes a received SMS as the phone would and returns its thread. */
    private static long sms(String address, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("type", 1);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        Uri row = app().getContentResolver().insert(Uri.parse("content://sms"), values);
        // The provider gives the thread id on insert; the row is read back so the MMS can join the
        // same thread.
        try (Cursor c = app().getContentResolver().query(row, new String[] {"thread_id"}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Writes a received MMS (date in seconds, as the MMS store keeps it) into the thread. */
    private static void mms(long threadId, int read, int locked) {
        ContentValues values = new ContentValues();
        values.put("thread_id", threadId);
        values.put("msg_box", 1);
        values.put("m_type", 132);
        values.put("sub", "photo");
        values.put("date", System.currentTimeMillis() / 1000);
        values.put("read", read);
        values.put("locked", locked);
        app().getContentResolver().insert(Uri.parse("content://mms"), values);
    }

    @Test
    public void unreadMessagesAreCountedAndAllListedWhenFewerThanAsked() {
        long now = System.currentTimeMillis();
        // This SMS is already read, so it must not be counted.
        sms(ZHANG, "早上好", now - 3000, 1);
        long thread = sms(ZHANG, "在吗", now - 2000, 0);
        mms(thread, 0, 0);

        // Two unread: the unread SMS and the unread MMS in its thread.
        assertEquals(2, SmsUtil.countUnreadMessages(app()));
        // Five are asked for but only two are unread, so both are listed and no error is raised.
        ArrayList<SmsItem> latest = SmsUtil.getLatestUnreadMessages(5, app());
        assertEquals(2, latest.size());
        // The unread SMS is expected second, after the MMS.
        assertEquals("在吗", latest.get(1).getContent());
    }

    @Test
    public void lockedMmsConversationNamesItsSender() {
        long now = System.currentTimeMillis();
        sms("13900000000", "a", now - 3000, 1);
        sms("13700000000", "b", now - 2000, 1);
        // a group conversation of those two takes the next thread id, so later threads and addresses are numbered apart
        ContentValues group = new ContentValues();
        group.put("recipient_ids", "1 2");
        app().getContentResolver().insert(Uri.parse("content://mms-sms/conversations"), group);
        // Only this thread holds a locked MMS, so it is the only conversation expected back.
        mms(sms(ZHANG, "c", now - 1000, 1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle(); // the app hears of the contact added

        ArrayList<ConversationInfo> locked = SmsUtil.getAllConversations(app());
        assertEquals(1, locked.size());
        assertEquals(ZHANG, locked.get(0).getPhoneList().get(0));
        assertEquals("张三", locked.get(0).getDisplayName());
    }

    @Test
    public void dialNumberCallsTheNumber() {
        // The intent must be ACTION_CALL, which places the call directly, not ACTION_DIAL.
        SmsUtil.dialNumber(app(), ZHANG);

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + ZHANG), call.getData());
    }

    @Test
    public void sortOrdersHoldEqualItemsEqual() {
        // Two default items must compare equal in both orders.
        assertEquals(0, new AscendingRankComparator().compare(new SmsItem(), new SmsItem()));
        assertEquals(0, new DescendingRankComparator().compare(new SmsItem(), new SmsItem()));
        ConversationInfo first = new ConversationInfo();
        ConversationInfo second = new ConversationInfo();
        // Equal dates must compare as 0, not as before or after.
        first.setSmsDate(1000L);
        second.setSmsDate(1000L);
        assertEquals(0, new ConversationDateComparator().compare(first, second));
    }
}
