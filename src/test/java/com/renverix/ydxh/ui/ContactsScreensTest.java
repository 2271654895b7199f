package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.database.ContactDataRemover;
import com.renverix.ydxh.database.ContactsHelper;
import com.renverix.ydxh.host.PhoneProviders;
import com.renverix.ydxh.host.SmsMmsProvider;
import com.renverix.ydxh.util.MyLetterListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** All contacts, minor-number contacts, the SMS contact picker and the contact detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    @Before
    public void seedPhone() {
        PhoneProviders.register();
        PhoneProviders.addContact("张三", "13800138000");
        PhoneProviders.addContact("李四", "13912345678");
        PhoneProviders.addContact("Alice", "15905910000");
        // A contact with no number; it counts as a raw contact but is never listed.
        PhoneProviders.addContact("没有号码");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tvName)).getText().toString();
    }

    private static Intent minorIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), LinkmanActivity.class)
                .putExtra("Colors", R.color.title_bg2).putExtra("NumName", "副号1")
                .putExtra("PhoneNumIndex", 1).putExtra("FRISTNUM", "950961");
    }

    @Test
    public void allContactsAreSortedByPinyinAndTheLetterBarJumps() {
        for (String name : new String[] {"Bob", "Carl", "David", "Eva", "Frank", "Grace", "Helen", "Ivan", "Jack",
                "Kate", "Leo", "Mary", "Nick"}) {
            // Numbers vary by name length, e.g. "Bob" gives 13800131003; names of equal length
            // share a number.
            PhoneProviders.addContact(name, "1380013" + (1000 + name.length()));
        }
        PhoneProviders.addContact("赵六", "13800138999");
        shadowOf(Looper.getMainLooper()).idle();
        LinkmanAllActivity activity = Robolectric.buildActivity(LinkmanAllActivity.class,
                new Intent().putExtra("Colors", R.color.title_bg)).setup().get();

        assertEquals("全部联系人", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // 17 is the 3 seeded contacts with numbers, the 13 added names and 赵六; the number-less
        // contact is left out.
        assertEquals(17, list.getAdapter().getCount());
        assertEquals("Alice", row(list, 0));
        // Pinyin sorting puts li after Leo and before Mary, and zhang before zhao.
        assertEquals("李四", row(list, 12));
        assertEquals("张三", row(list, 15));
        assertEquals("赵六", row(list, 16));
        assertEquals("共17人", ((EditText) activity.findViewById(R.id.et_name)).getHint().toString());

        MyLetterListView letters = (MyLetterListView) activity.findViewById(R.id.letter);
        // The centre of the 27th and last letter cell, which is expected to jump to the first Z
        // name, 张三 at 15.
        float zY = letters.getHeight() * 26.5f / 27;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, zY, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, zY, 0));
        // The list has to be measured and laid out before it reports its first visible position
        // after the jump.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 40);
        assertEquals(15, list.getFirstVisiblePosition());

        activity.findViewById(R.id.lin_insert).performClick();
        Intent contactsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contactsApp.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, contactsApp.getData());
    }

    @Test
    public void searchMatchesNamePinyinInitialsAndNumberAndReloadsWhenContactsChange() {
        ActivityController<LinkmanAllActivity> controller = Robolectric.buildActivity(LinkmanAllActivity.class,
                new Intent().putExtra("Colors", R.color.title_bg)).setup();
        LinkmanAllActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        EditText search = (EditText) activity.findViewById(R.id.et_name);

        search.setText("zs");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tvName)).getText();
        assertEquals("张三", name.toString());
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        // The highlight covers two characters, both of 张三.
        assertEquals(2, name.getSpanEnd(spans[0]) - name.getSpanStart(spans[0]));

        search.setText("1391");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", row(list, 0));

        search.setText("");
        // An empty search gives back all three listed contacts.
        assertEquals(3, list.getAdapter().getCount());

        PhoneProviders.addContact("王五", "13800138002");
        shadowOf(Looper.getMainLooper()).idle();
        // The restart cycle has to reload, or 王五 would not appear; wang sorts between 李四 and 张三,
        // so it lands at index 2.
        controller.pause().stop().restart().start().resume();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("王五", row(list, 2));
    }

    @Test
    public void minorContactsListOnlyPrefixedContactsOnceAndSearchStaysWithinThem() {
        // Both of 赵六's numbers carry prefix 950961, yet he is listed once. 钱七's prefix 950962
        // keeps him out of minor 1.
        PhoneProviders.addContact("赵六", "95096113800138000", "95096113800138001");
        PhoneProviders.addContact("钱七", "95096213800138000");
        shadowOf(Looper.getMainLooper()).idle();
        LinkmanActivity activity = Robolectric.buildActivity(LinkmanActivity.class, minorIntent()).setup().get();

        assertEquals("副号1联系人", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵六", row(list, 0));

        EditText search = (EditText) activity.findViewById(R.id.et_name);
        // "l" would also match 李四 and Alice, and "1380013800" would also match 张三's own number;
        // only 赵六 may stay, since the search is limited to this minor number's contacts.
        search.setText("l");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("1380013800");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("共1人", search.getHint().toString());

        activity.findViewById(R.id.lin_allview).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkmanAllActivity.class.getName(), all.getComponent().getClassName());
        // The prefix is passed on to the all-contacts screen.
        assertEquals("950961", all.getStringExtra("FRISTNUM"));
    }

    @Test
    public void pickerReturnsTheTappedContactForTheNewSms() {
        LinkmanAllActivity activity = Robolectric.buildActivity(LinkmanAllActivity.class,
                new Intent().putExtra("ISCHOOSE", true)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        // Position 2 is 张三, after Alice and 李四.
        list.performItemClick(null, 2, 0);

        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultCode());
        ContactBean picked = (ContactBean) shadowOf(activity).getResultIntent().getSerializableExtra("linkMan");
        assertEquals("张三", picked.getName());
        assertEquals("13800138000", picked.getPhones().get(0).getMultiNumber());
    }

    @Test
    public void detailShowsNumbersWithLocationAndCallsAndDialsThroughThePrefix() {
        long now = System.currentTimeMillis();
        PhoneProviders.addCall("95096113800138000", null, 2, now - 60000);
        // Both the prefixed call and the +86 call to 13800138000 belong to 赵六's detail; the call
        // to 李四 does not.
        PhoneProviders.addCall("+8613800138000", null, 1, now - 120000);
        PhoneProviders.addCall("13912345678", null, 1, now);
        PhoneProviders.addContact("赵六", "95096113800138000");
        shadowOf(Looper.getMainLooper()).idle();
        LinkmanActivity minor = Robolectric.buildActivity(LinkmanActivity.class, minorIntent()).setup().get();
        ((ListView) minor.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent open = shadowOf(minor).getNextStartedActivity();

        LinkmanInfoActivity detail = Robolectric.buildActivity(LinkmanInfoActivity.class, open).setup().get();
        assertEquals("赵六", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ListView numbers = (ListView) detail.findViewById(R.id.listview_number);
        View numberRow = numbers.getAdapter().getView(0, null, numbers);
        assertEquals("95096113800138000", ((TextView) numberRow.findViewById(R.id.tv_phonenum)).getText().toString());
        // The location is found for the digits after the prefix.
        assertEquals("(北京移动)", ((TextView) numberRow.findViewById(R.id.tv_phoneadress)).getText().toString());
        ListView calls = (ListView) detail.findViewById(R.id.listview_call);
        idleUntil(() -> calls.getAdapter().getCount() == 2);

        detail.findViewById(R.id.bnt_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95096113800138000", call.getData().toString());
        // A second tap right after the first starts nothing.
        detail.findViewById(R.id.bnt_call).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // After two seconds of looper time the call button works again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        detail.findViewById(R.id.bnt_call).performClick();
        assertNotNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailFromTheMainTabDialsWithoutPrefixOpensTheConversationAndStarsTheContact() {
        LinkmanAllActivity all = Robolectric.buildActivity(LinkmanAllActivity.class,
                new Intent().putExtra("Colors", R.color.title_bg)).setup().get();
        ((ListView) all.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        Intent open = shadowOf(all).getNextStartedActivity();
        // A contact opened from the main tab carries no prefix, so it is dialled as stored.
        assertEquals(null, open.getStringExtra("FRISTNUM"));

        LinkmanInfoActivity detail = Robolectric.buildActivity(LinkmanInfoActivity.class, open).setup().get();
        detail.findViewById(R.id.bnt_call).performClick();
        assertEquals("tel:13800138000", shadowOf(detail).getNextStartedActivity().getData().toString());

        // An SMS provider must be registered before the SMS button can open the conversation.
        SmsMmsProvider.register();
        detail.findViewById(R.id.bnt_sms).performClick();
        assertEquals(SMSitemActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        detail.findViewById(R.id.bnt_star).performClick();
        assertEquals("取消收藏", ((TextView) detail.findViewById(R.id.bnt_star)).getText().toString());
        Cursor raw = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, new String[] {"starred"}, "display_name = '张三'", null, null);
        raw.moveToFirst();
        assertEquals(1, raw.getInt(0));
        raw.close();
    }

    @Test
    public void detailRowOfANumberWithoutLocationShowsNoneOfTheRowBefore() {
        PhoneProviders.addContact("王五", "13800138001", "88886666");
        shadowOf(Looper.getMainLooper()).idle();
        LinkmanAllActivity all = Robolectric.buildActivity(LinkmanAllActivity.class,
                new Intent().putExtra("Colors", R.color.title_bg)).setup().get();
        ((ListView) all.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        LinkmanInfoActivity detail = Robolectric.buildActivity(LinkmanInfoActivity.class,
                shadowOf(all).getNextStartedActivity()).setup().get();

        ListView numbers = (ListView) detail.findViewById(R.id.listview_number);
        View row = numbers.getAdapter().getView(0, null, numbers);
        assertEquals("(北京移动)", ((TextView) row.findViewById(R.id.tv_phoneadress)).getText().toString());
        // The first row is reused as convertView: a number without a location must clear the text,
        // not keep "(北京移动)".
        row = numbers.getAdapter().getView(1, row, numbers);
        assertEquals("88886666", ((TextView) row.findViewById(R.id.tv_phonenum)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_phoneadress)).getText().toString());
    }

    private static int phones(String number) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI, null,
                Phone.NUMBER + " = ?", new String[] {number}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void deletingAContactLeavesNoBlankContactBehind() {
        long id = PhoneProviders.addContact("王五", "13700000000");
        ContactsHelper.deleteContact((int) id);

        Cursor raw = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI, new String[] {"display_name"}, null, null, null);
        // Only the four seeded raw contacts remain, so no blank raw contact is left behind.
        assertEquals(4, raw.getCount());
        raw.close();
        assertEquals(0, phones("13700000000"));
    }

    @Test
    public void removingDataOfAJoinedContactReachesTheRawContactItIsJoinedTo() {
        long first = PhoneProviders.addContact("王五", "13700000001", "13700000003");
        long second = PhoneProviders.addContact("王五", "13700000002");
        ContentValues join = new ContentValues();
        // KEEP_TOGETHER joins the two raw contacts into one contact.
        join.put(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER);
        join.put(AggregationExceptions.RAW_CONTACT_ID1, first);
        join.put(AggregationExceptions.RAW_CONTACT_ID2, second);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.update(AggregationExceptions.CONTENT_URI, join, null, null);

        // The number belongs to the first raw contact, yet removing it through the second reaches
        // it; the first's other number stays.
        new ContactDataRemover().removeDataByMimeAndValue(Phone.CONTENT_ITEM_TYPE, second, "13700000001");
        assertEquals(0, phones("13700000001"));
        assertEquals(1, phones("13700000003"));

        // Removing phones through the second raw contact also clears those of the joined first
        // one, while other contacts keep theirs.
        new ContactDataRemover().removePhones(second);
        assertEquals(0, phones("13700000002"));
        assertEquals(0, phones("13700000003"));
        assertEquals(1, phones("13800138000"));
    }
}
