package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.database.YellowPageDatabase;
import com.renverix.ydxh.host.CallLogProviderStub;
import com.renverix.ydxh.host.PhoneProviders;
import com.renverix.ydxh.util.CallRecordManager;
import com.renverix.ydxh.util.PhoneLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Call records per number, the type filter, dialling through the prefix, the dial pad and locations. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordScreensTest {

    /**
     * Taken once and set as the clock, so the call times below sit at fixed offsets from the same
     * moment the screens compare against.
     */
    private final long now = System.currentTimeMillis();

    /** The phone's call log, keeping the cursors it hands out, so a test can see that the app closed them. */
    public static class RecordingCallLog extends CallLogProviderStub {
        /**
         * Static because Robolectric creates the provider instance, and copy-on-write so the test
         * can iterate while the app may still be querying.
         */
        static final List<Cursor> cursors = new CopyOnWriteArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, args, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Before
    public void seedPhone() {
        SystemClock.setCurrentTimeMillis(now);
        PhoneProviders.register();
        // Cleared per test; being static, it would otherwise hold cursors from earlier tests.
        RecordingCallLog.cursors.clear();
        ProviderInfo callLog = new ProviderInfo();
        callLog.authority = CallLog.AUTHORITY;
        // Created after PhoneProviders.register, so this recording stub is the provider registered
        // for the call log authority.
        Robolectric.buildContentProvider(RecordingCallLog.class).create(callLog);
        PhoneProviders.addContact("张三", "13800138000");
        PhoneProviders.addContact("李四", "13912345678");
        // Types follow CallLog.Calls: 1 incoming, 2 outgoing, 3 missed. Calls are 1 h, then 1 to 5
        // min, old.
        PhoneProviders.addCall("13800138000", null, 1, now - 3600000);
        // The same number as above in +86 and dashed form; the main list merges both into one row,
        // so six calls give five rows.
        PhoneProviders.addCall("+86 138-0013-8000", null, 2, now - 60000);
        PhoneProviders.addCall("10086", null, 3, now - 120000);
        // The minor-1 prefix 950961 followed by 李四's number.
        PhoneProviders.addCall("95096113912345678", null, 2, now - 180000);
        PhoneProviders.addCall("02012345678", null, 3, now - 240000);
        // The bare prefix with nothing after it, listed under its own digits.
        PhoneProviders.addCall("95096", null, 1, now - 300000);
        // Runs main-looper work queued by the seeding before any screen opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(int index, String prefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallRecordActivity.class)
                .putExtra("Colors", R.color.title_bg).putExtra("PhoneNumIndex", index).putExtra("FRISTNUM", prefix);
        // Index 0 is the main number and any other index is minor 1, which gives the titles 主号通话记录
        // and 副号1通话记录.
        return index == 0 ? intent.putExtra("NumName", "主号") : intent.putExtra("NumName", "副号1");
    }

    /** Name, "number location" and date of each row once the names have been merged in. */
    private static List<String[]> rows(ListView list) {
        List<String[]> rows = new ArrayList<String[]>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(new String[] {text(row, R.id.callRecord_numbername), text(row, R.id.callRecord_number),
                    text(row, R.id.callRecord_time)});
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CallRecordActivity open(Intent intent, int rows) {
        CallRecordActivity activity = Robolectric.buildActivity(CallRecordActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits until names are merged in: the first row's name must be non-empty and not just
        // digits, or the assertions race the background merge.
        idleUntil(() -> list.getAdapter().getCount() == rows && !activity.busy
                && activity.contactsLoaded && rows(list).get(0)[0].length() > 0 && !rows(list).get(0)[0].matches("\\d+"));
        return activity;
    }

    @Test
    public void mainListHasOneRowPerNumberNewestFirstWithNamesLocationsAndMinorLabels() {
        CallRecordActivity activity = open(intent(0, ""), 5);
        assertEquals("主号通话记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        List<String[]> rows = rows((ListView) activity.findViewById(R.id.listview));

        assertEquals("张三", rows.get(0)[0]);
        assertEquals("13800138000 北京", rows.get(0)[1]);
        // The newest merged call is a minute old, so just after midnight it reads as yesterday.
        assertTrue(rows.get(0)[2].startsWith("今天 ") || rows.get(0)[2].startsWith("昨天 "));
        assertEquals("中国移动客服", rows.get(1)[0]);
        // A prefixed call is named by minor number and by the contact behind the digits after the
        // prefix.
        assertEquals("副号1-李四", rows.get(2)[0]);
        // A number without a contact shows its digits as the name.
        assertEquals("02012345678", rows.get(3)[0]);
        assertEquals("02012345678 广东广州", rows.get(3)[1]);
        assertEquals("95096", rows.get(4)[0]);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        Spanned missed = (Spanned) ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.callRecord_numbername)).getText();
        // Row 1 is 10086, a missed call (type 3), and its name carries exactly one colour span.
        assertEquals(1, missed.getSpans(0, missed.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void minorTabListsOnlyItsCallsAndDialsThemThroughItsPrefix() {
        // With prefix 950961 only 95096113912345678 matches, so the list holds one row.
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        assertEquals("副号1通话记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        String date = rows(list).get(0)[2];

        // Dialling adds a new row on top; the earlier row, identified by its date, moves to index
        // 1.
        list.performItemClick(null, 0, 0);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number already starts with the prefix, so it is dialled unchanged rather than
        // prefixed again.
        assertEquals("tel:95096113912345678", call.getData().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(date, rows(list).get(1)[2]);
    }

    @Test
    public void moreOnACallRowOpensTheDetailThatDialsThroughTheMinorPrefix() {
        MajorNumberInfo_Minorinfo minor = new MajorNumberInfo_Minorinfo();
        minor.setSortindex("1");
        minor.setMinornumbersequence("1");
        MajorNumberInfo info = new MajorNumberInfo();
        info.setMinorinfo(java.util.Collections.singletonList(minor));
        ((BaseApplication) RuntimeEnvironment.getApplication()).setMajorNumberInfo(info);
        // Opened after the app holds a major-number record with minor 1 at sort index 1.
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        ListView list = (ListView) activity.findViewById(R.id.listview);

        list.getAdapter().getView(0, null, list).findViewById(R.id.fra_more).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkmanInfoActivity.class.getName(), open.getComponent().getClassName());

        LinkmanInfoActivity detail = Robolectric.buildActivity(LinkmanInfoActivity.class, open).setup().get();
        assertEquals("副号1-李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        detail.findViewById(R.id.bnt_call).performClick();
        assertEquals("tel:95096113912345678", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    @Test
    public void typeFilterReFiltersTheListAndOffersANewContact() {
        CallRecordActivity activity = open(intent(0, ""), 5);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        View header = activity.findViewById(R.id.headview);
        assertEquals(View.VISIBLE, header.getVisibility());

        header.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.lin_type2).performClick();
        // Lets the re-filtered list be delivered before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未接来电", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        List<String[]> rows = rows(list);
        // Only the two type-3 calls remain: 10086 and 02012345678.
        assertEquals(2, rows.size());
        assertEquals("中国移动客服", rows.get(0)[0]);
        assertEquals("02012345678", rows.get(1)[0]);
        list.performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        // The new call is outgoing, so the missed-only list still has 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        // Every call log cursor handed out during load and re-filter must have been closed by now.
        for (Cursor cursor : RecordingCallLog.cursors) {
            assertTrue(cursor.isClosed());
        }

        header.performClick();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.lin_type6).performClick();
        // The last entry of the filter popup starts an insert, the new-contact screen.
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dialPadSearchesByDigitsAndPinyinKeysAndDialsTheHit() {
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        activity.findViewById(R.id.lin_bot).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView hits = (ListView) activity.findViewById(R.id.listview2);

        // Keys 9 and 7 carry z and s, the pinyin initials of 张三.
        pad.findViewById(R.id.num_9).performClick();
        pad.findViewById(R.id.num_7).performClick();
        idleUntil(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 1);
        assertEquals("张三", text(hits.getAdapter().getView(0, null, hits), R.id.callRecord_numbername));

        // This key clears the whole entry; 0201 then matches only 02012345678.
        pad.findViewById(R.id.delete).performClick();
        for (int id : new int[] {R.id.num_0, R.id.num_2, R.id.num_0, R.id.num_1}) {
            pad.findViewById(id).performClick();
        }
        idleUntil(() -> hits.getAdapter().getCount() == 1
                && "02012345678".equals(text(hits.getAdapter().getView(0, null, hits), R.id.callRecord_number)));

        hits.performItemClick(null, 0, 0);
        // The hit is dialled through the minor prefix, giving 950961 plus 02012345678.
        assertEquals("tel:95096102012345678", shadowOf(activity).getNextStartedActivity().getData().toString());
        // This key removes one digit, so 0201 becomes 020 and is dialled as 950961020.
        pad.findViewById(R.id.num_delete).performClick();
        pad.findViewById(R.id.num_call).performClick();
        assertEquals("tel:950961020", shadowOf(activity).getNextStartedActivity().getData().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pad.findViewById(R.id.num_hide).performClick();
        assertTrue(!popup.isShowing());
    }

    @Test
    public void dialPadStarKeepsTheDigitsAfterItAndHighlightsTheStarredNumber() {
        PhoneProviders.addContact("王五", "*3001");
        CallRecordActivity activity = open(intent(0, ""), 5);
        activity.findViewById(R.id.lin_bot).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView hits = (ListView) activity.findViewById(R.id.listview2);

        // The star is a typed character, so *3 matches the contact number *3001.
        pad.findViewById(R.id.num_star).performClick();
        pad.findViewById(R.id.num_3).performClick();
        idleUntil(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 1);

        CharSequence number = ((TextView) hits.getAdapter().getView(0, null, hits)
                .findViewById(R.id.callRecord_number)).getText();
        assertEquals("*3001", number.toString());
        assertTrue(number instanceof Spanned);
        // Only the first two characters, *3, are highlighted.
        assertEquals(1, ((Spanned) number).getSpans(0, 2, ForegroundColorSpan.class).length);
    }

    @Test
    public void dialPadHighlightsANumberWrittenWithPlusOverTheTypedCharacters() {
        PhoneProviders.addContact("王五", "+8613700000000");
        shadowOf(Looper.getMainLooper()).idle();
        CallRecordActivity activity = open(intent(0, ""), 5);
        ListView hits = (ListView) activity.findViewById(R.id.listview2);

        // The text is set directly, so the whole string, plus sign included, is the search.
        activity.numberEdit.setText("+8613700000000");
        idleUntil(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 1);
        Spanned number = (Spanned) ((TextView) hits.getAdapter().getView(0, null, hits)
                .findViewById(R.id.callRecord_number)).getText();
        ForegroundColorSpan span = number.getSpans(0, number.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, number.getSpanStart(span));
        // The span runs from 0 to 14, the full length of +8613700000000, plus sign included.
        assertEquals(14, number.getSpanEnd(span));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void tapInTheDialledNumberPutsTheCursorAtTheTappedDigit() {
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        activity.findViewById(R.id.lin_bot).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.num_1, R.id.num_3, R.id.num_8, R.id.num_0, R.id.num_0}) {
            pad.findViewById(id).performClick();
        }
        EditText number = activity.numberEdit;

        // The tap is 2.5 text sizes from the left edge; among the five typed digits 13800 it is
        // expected to leave the cursor at index 2.
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, number.getTextSize() * 2.5f, 5, 0));

        assertEquals(2, number.getSelectionStart());
    }

    @Test
    public void yellowPagesOfAnOlderAppVersionAreReplacedAndStillNameTheServiceNumber() throws Exception {
        // a fresh process on a phone that keeps the yellow pages of an older app version
        for (String name : new String[] {"instance", "sharedDb"}) {
            Field field = YellowPageDatabase.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Drops the cached contact search info so that names are looked up anew.
        CallRecordManager.setContactSearchInfos(null);
        BaseApplication.copyRawDatabase(RuntimeEnvironment.getApplication(), YellowPageDatabase.databaseName,
                R.raw.yellowpage);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(YellowPageDatabase.databaseName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version 4 marks this copy as one kept from an older app version.
        old.setVersion(4);
        old.close();

        CallRecordActivity activity = open(intent(0, ""), 5);

        // Row 1 is 10086, which must still be named after the copy is replaced.
        assertEquals("中国移动客服", rows((ListView) activity.findViewById(R.id.listview)).get(1)[0]);
    }

    @Test
    public void batchLocationsPassOverANumberNotAllDigitsAndLocateTheRest() {
        HashMap<String, String> found = PhoneLocator.batchQueryLocations(
                Arrays.asList("(0591)88888888", "02012345678", "13800138000"));

        // "(0591)88888888" is not all digits and is skipped, so two of the three numbers are
        // located.
        assertEquals(2, found.size());
        assertEquals("广东广州", found.get("02012345678"));
        assertEquals("北京", found.get("13800138000"));
    }
}
