package com.renverix.ydxh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.TasksCompletedView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 消费情况 overview and its bill, plan-minutes and data tabs against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionScreensTest extends AccountTestSupport {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the tab's activity with the intent the tab holds (Robolectric does not host TabActivity children). */
    private <T extends android.app.Activity> T startTab(String tag, Class<T> cls) {
        // checkNum 0 opens the overview on its first tab; only the tab host is used, to read each
        // tab's intent.
        Intent overview = new Intent(app, PhoneInformetionActivity.class).putExtra("checkNum", 0);
        TabHost host = start(PhoneInformetionActivity.class, overview).getTabHost();
        Intent intent = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
        // Checks that the tab really targets the expected class before starting it alone.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    @Test
    public void overviewShowsTitleTabsAndTheChosenTabAndBackCloses() {
        PhoneInformetionActivity info = start(PhoneInformetionActivity.class,
                new Intent(app, PhoneInformetionActivity.class).putExtra("checkNum", 2));
        ShadowTabHost host = shadowOf(info.getTabHost());

        assertEquals("消费情况", text(info, R.id.tv_title));
        assertEquals("账单", ((TextView) shadowOf(host.getSpecByTag("check")).getIndicatorAsView()).getText().toString());
        assertEquals("套餐", ((TextView) shadowOf(host.getSpecByTag("cost")).getIndicatorAsView()).getText().toString());
        assertEquals("流量", ((TextView) shadowOf(host.getSpecByTag("flow")).getIndicatorAsView()).getText().toString());
        assertEquals(2, info.getTabHost().getCurrentTab());
        info.findViewById(R.id.bnt_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void billOfLastMonthShowsItemsPercentagesAndRingAndIsCachedForTheMonth() {
        CheckActivity check = startTab("check", CheckActivity.class);
        ListView list = (ListView) check.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 3);

        // The six month buttons run from six months back to last month, oldest first, and last
        // month is selected by default.
        assertEquals(DateUtil.formatMonthLabel(-6), text(check, R.id.tv_month1));
        assertEquals(DateUtil.formatMonthLabel(-1), text(check, R.id.tv_month6));
        assertTrue(((Button) check.findViewById(R.id.tv_month6)).isSelected());
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < 3; i++) {
            sum = sum.add(new BigDecimal(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title2)).getText().toString()));
        }
        assertEquals("58.00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title2)).getText().toString());
        TasksCompletedView ring = (TasksCompletedView) check.findViewById(R.id.tcview);
        // The ring's label is the exact sum of the three item amounts, added as BigDecimal so no
        // rounding creeps in.
        assertEquals(sum.toPlainString(), ReflectionHelpers.getField(ring, "progessStr"));
        assertEquals(Double.parseDouble(text(check, R.id.num2)), (double) ReflectionHelpers.getField(ring, "progress"), 0.001);
        // The two percentages are rounded separately, so their sum is only allowed to be within
        // 0.02 of 100.
        assertEquals(100.0, Double.parseDouble(text(check, R.id.num1)) + Double.parseDouble(text(check, R.id.num2)), 0.02);
        // The bill is cached per phone and month, with the key "ZD_" plus the phone plus the month
        // parameter.
        assertNotNull(CacheManager.getInstance(app).getAsJSONObject("ZD_" + PHONE + DateUtil.formatMonthParam(-1)));

        // the cached bill is shown again without asking the server, whose plan (and bill) has changed meanwhile
        server.account(PHONE).put("plan", "30072208");
        CheckActivity again = start(CheckActivity.class, check.getIntent());
        ListView list2 = (ListView) again.findViewById(R.id.listview);
        assertEquals("58.00", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.title2)).getText().toString());
    }

    @Test
    public void billMonthNotYetBilledOrRefusedShowsTheReason() {
        // The account starts last month, so two months back, tv_month5, has no bill yet.
        server.account(PHONE).put("since", DateUtil.formatMonthParam(-1));
        CheckActivity check = startTab("check", CheckActivity.class);
        check.findViewById(R.id.tv_month5).performClick();
        await(() -> "查询账期还未出账".equals(ShadowToast.getTextOfLatestToast()));
        // The pressed month stays selected even though the server gave no bill.
        assertTrue(check.findViewById(R.id.tv_month5).isSelected());

        // A code the server never issued makes it refuse the login.
        app.setAuthCode("expired");
        check.findViewById(R.id.tv_month4).performClick();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pullToRefreshAsksForTheBillAgain() {
        CheckActivity check = startTab("check", CheckActivity.class);
        ListView list = (ListView) check.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 3);

        server.account(PHONE).put("plan", "30072208");
        pullDown(check.findViewById(R.id.pull_refresh_scrollview));
        // Only a fresh request can show the changed plan's 588.00.
        await(() -> "588.00".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title2)).getText().toString()));
    }

    @Test
    public void planMinutesShowUsedPreferentialAndRingAndComeFromTheCacheFirst() {
        CostActivity cost = startTab("cost", CostActivity.class);
        // Worked example: 80 used out of 200 preferential minutes leaves 120 on the ring, so
        // progress is 120 / 200 = 60 %.
        await(() -> "80".equals(text(cost, R.id.num1)));
        assertEquals("200", text(cost, R.id.num2));
        TasksCompletedView ring = (TasksCompletedView) cost.findViewById(R.id.tcview);
        assertEquals("120", ReflectionHelpers.getField(ring, "progessStr"));
        assertEquals(60.0, (double) ReflectionHelpers.getField(ring, "progress"), 0.001);

        server.account(PHONE).put("minutesUsed", 150);
        // Only created, not resumed: the cached 80 shows at once, and the server's 150 replaces it
        // later.
        CostActivity again = Robolectric.buildActivity(CostActivity.class, cost.getIntent()).create().get();
        assertEquals("80", text(again, R.id.num1));
        await(() -> "150".equals(text(again, R.id.num1)));
    }

    @Test
    public void dataShowsUsedTotalAndRing() {
        FlowActivity flow = startTab("flow", FlowActivity.class);
        // Worked example: 300 used out of 1024 leaves 724 on the ring, so progress is 724 / 1024 ≈
        // 70.70 %.
        await(() -> "300".equals(text(flow, R.id.num1)));
        assertEquals("1024", text(flow, R.id.num2));
        TasksCompletedView ring = (TasksCompletedView) flow.findViewById(R.id.tcview);
        assertEquals("724", ReflectionHelpers.getField(ring, "progessStr"));
        assertEquals(70.70, (double) ReflectionHelpers.getField(ring, "progress"), 0.001);
        // Data is cached per phone only, under "LL_" plus the phone, with no month in the key.
        assertNotNull(CacheManager.getInstance(app).getAsJSONObject("LL_" + PHONE));
    }

    @Test
    public void bottomBarsOpenRechargePlanChangeAndDataAddOn() {
        CheckActivity check = startTab("check", CheckActivity.class);
        check.findViewById(R.id.lin_bot).performClick();
        assertEquals(ReChargeActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

        CostActivity cost = startTab("cost", CostActivity.class);
        cost.findViewById(R.id.lin_bot).performClick();
        assertEquals(ChangeCostActivity.class.getName(), shadowOf(cost).getNextStartedActivity().getComponent().getClassName());

        FlowActivity flow = startTab("flow", FlowActivity.class);
        flow.findViewById(R.id.lin_bot).performClick();
        Intent next = shadowOf(flow).getNextStartedActivity();
        assertEquals(FlowChangeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100M/10元加油包", next.getStringExtra("costname"));
    }
}
