package com.renverix.ydxh.ui;

import static com.renverix.ydxh.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.host.PhoneProviders;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 10: call records per number, the type filter, dialling through the prefix, the dial pad and locations. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordScreensTest {

    private final long now = System.currentTimeMillis();

    @Before
    public void seedPhone() {
        SystemClock.setCurrentTimeMillis(now);
        PhoneProviders.register();
        PhoneProviders.addContact("张三", "13800138000");
        PhoneProviders.addContact("李四", "13912345678");
        PhoneProviders.addCall("13800138000", null, 1, now - 3600000);
        PhoneProviders.addCall("+86 138-0013-8000", null, 2, now - 60000);
        PhoneProviders.addCall("10086", null, 3, now - 120000);
        PhoneProviders.addCall("95096113912345678", null, 2, now - 180000);
        PhoneProviders.addCall("02012345678", null, 3, now - 240000);
        PhoneProviders.addCall("95096", null, 1, now - 300000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(int index, String prefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallRecordActivity.class)
                .putExtra("Colors", R.color.title_bg).putExtra("PhoneNumIndex", index).putExtra("FRISTNUM", prefix);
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
        assertTrue(rows.get(0)[2].startsWith("今天 ") || rows.get(0)[2].startsWith("昨天 "));
        assertEquals("中国移动客服", rows.get(1)[0]);
        assertEquals("副号1-李四", rows.get(2)[0]);
        assertEquals("02012345678", rows.get(3)[0]);
        assertEquals("02012345678 广东广州", rows.get(3)[1]);
        assertEquals("95096", rows.get(4)[0]);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        Spanned missed = (Spanned) ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.callRecord_numbername)).getText();
        assertEquals(1, missed.getSpans(0, missed.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void minorTabListsOnlyItsCallsAndDialsThemThroughItsPrefix() {
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        assertEquals("副号1通话记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        String date = rows(list).get(0)[2];

        list.performItemClick(null, 0, 0);

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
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
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未接来电", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        List<String[]> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("中国移动客服", rows.get(0)[0]);
        assertEquals("02012345678", rows.get(1)[0]);

        header.performClick();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.lin_type6).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dialPadSearchesByDigitsAndPinyinKeysAndDialsTheHit() {
        CallRecordActivity activity = open(intent(1, "950961"), 1);
        activity.findViewById(R.id.lin_bot).performClick();
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView hits = (ListView) activity.findViewById(R.id.listview2);

        pad.findViewById(R.id.num_9).performClick();
        pad.findViewById(R.id.num_7).performClick();
        idleUntil(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 1);
        assertEquals("张三", text(hits.getAdapter().getView(0, null, hits), R.id.callRecord_numbername));

        pad.findViewById(R.id.delete).performClick();
        for (int id : new int[] {R.id.num_0, R.id.num_2, R.id.num_0, R.id.num_1}) {
            pad.findViewById(id).performClick();
        }
        idleUntil(() -> hits.getAdapter().getCount() == 1
                && "02012345678".equals(text(hits.getAdapter().getView(0, null, hits), R.id.callRecord_number)));

        hits.performItemClick(null, 0, 0);
        assertEquals("tel:95096102012345678", shadowOf(activity).getNextStartedActivity().getData().toString());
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

        pad.findViewById(R.id.num_star).performClick();
        pad.findViewById(R.id.num_3).performClick();
        idleUntil(() -> hits.getVisibility() == View.VISIBLE && hits.getAdapter().getCount() == 1);

        CharSequence number = ((TextView) hits.getAdapter().getView(0, null, hits)
                .findViewById(R.id.callRecord_number)).getText();
        assertEquals("*3001", number.toString());
        assertTrue(number instanceof Spanned);
        assertEquals(1, ((Spanned) number).getSpans(0, 2, ForegroundColorSpan.class).length);
    }
}
