package com.renverix.ydxh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Plan change, data add-on, opening a minor number and recharge against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends AccountTestSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The adapter's own cell view is passed in, so a click handler that reads the view gets a real
     * cell.
     */
    private static void clickCell(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    /**
     * This starts the second step directly for a given deal id, skipping the plan grid.
     */
    private ChangeCostSecondActivity secondStep(String dealId) {
        return start(ChangeCostSecondActivity.class, new Intent(app, ChangeCostSecondActivity.class)
                .putExtra("costname", "x").putExtra("deal_id", dealId));
    }

    private static String alertMessage() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // This returns null when no alert has been shown yet.
        return latest == null ? null : String.valueOf(shadowOf(latest).getMessage());
    }

    @Test
    public void planChangeGoesThroughBothStepsAndTheServerRecordsTheNewPlan() {
        ChangeCostActivity first = start(ChangeCostActivity.class, new Intent(app, ChangeCostActivity.class));
        assertEquals("变套餐", text(first, R.id.tv_title));
        await(() -> CacheManager.getInstance(app).getAsJSONArray("TCDETAIL_ALL") != null);
        // Once loaded, 8 plans are cached under TCDETAIL_ALL.
        assertEquals(8, CacheManager.getInstance(app).getAsJSONArray("TCDETAIL_ALL").length());
        GridView grid = (GridView) first.findViewById(R.id.gridView);
        // Cell 2 holds the plan whose deal id is 30072203.
        clickCell(grid, 2);
        assertEquals("飞享138套餐", text(first, R.id.costname));
        first.findViewById(R.id.bnt_take).performClick();
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("30072203", next.getStringExtra("deal_id"));

        ChangeCostSecondActivity second = start(ChangeCostSecondActivity.class, next);
        assertEquals("飞享138套餐", text(second, R.id.tv_name));
        assertEquals("月费138元，含国内主叫500分钟、国内流量3072MB", text(second, R.id.tv_content));
        second.findViewById(R.id.bnt_take).performClick();
        // Without the terms ticked there is only a toast; no progress dialog and no order follow.
        assertEquals("请仔细阅读套餐说明，并选中了解选项", ShadowToast.getTextOfLatestToast());
        assertFalse(second.progressDialog.isShowing());

        second.findViewById(R.id.lin_check).performClick();
        second.findViewById(R.id.bnt_take).performClick();
        assertTrue(second.progressDialog.isShowing());
        await(second::isFinishing);
        assertEquals("办理成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertFalse(second.progressDialog.isShowing());
        assertEquals("30072203", server.account(PHONE).getString("plan"));

        // A RESULT_OK from the second step also closes the first step.
        shadowOf(first).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
    }

    @Test
    public void samePlanOrNetworkErrorEndsTheAttemptWithoutADialogLeftUp() {
        // 30072201 is the account's current plan, so the order is refused. The screen stays open
        // and the progress dialog is closed.
        ChangeCostSecondActivity second = secondStep("30072201");
        second.findViewById(R.id.lin_check).performClick();
        second.findViewById(R.id.bnt_take).performClick();
        await(() -> "所选套餐与您现有套餐一样，不需要变更".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.progressDialog.isShowing());
        assertFalse(second.isFinishing());

        // 1305 goes to the server setting; nothing listens there now
        second.progressDialog.show();
        ApiHelper.setServer("http://127.0.0.1:1");
        second.submitOrderRequest(0, "30072203", "30072201");
        await(() -> "办理失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.progressDialog.isShowing());
    }

    @Test
    public void dataAddOnIsConfirmedOrderedAndRaisesTheDataTotal() {
        FlowChangeActivity buy = start(FlowChangeActivity.class,
                new Intent(app, FlowChangeActivity.class).putExtra("costname", "100M/10元加油包"));
        assertEquals("买流量", text(buy, R.id.tv_title));
        assertEquals("100M/10元加油包", text(buy, R.id.tv_name));
        buy.findViewById(R.id.lin_check).performClick();
        buy.findViewById(R.id.bnt_take).performClick();
        // The confirmation names the add-on taken from the costname extra.
        assertEquals("确认办理100M/10元加油包吗？", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(buy::isFinishing);
        assertEquals("办理成功", ShadowToast.getTextOfLatestToast());

        FlowActivity flow = start(FlowActivity.class, new Intent(app, FlowActivity.class));
        // FlowActivity loads the total asynchronously, so the test polls until it shows 1124.
        await(() -> "1124".equals(text(flow, R.id.num2)));
    }

    @Test
    public void refusedDataAddOnShowsTheReasonInADialog() {
        // A balance of 5.00 makes the server refuse the order. The reason appears in an alert
        // rather than a toast, and the screen stays open.
        server.account(PHONE).put("balance", new java.math.BigDecimal("5.00"));
        FlowChangeActivity buy = start(FlowChangeActivity.class, new Intent(app, FlowChangeActivity.class));
        buy.findViewById(R.id.lin_check).performClick();
        buy.findViewById(R.id.bnt_take).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "余额不足，请充值后再办理".equals(alertMessage()));
        assertFalse(buy.isFinishing());
        assertFalse(buy.progressDialog.isShowing());
    }

    private GetPhoneNumActivity openMinorScreen(int slot) {
        GetPhoneNumActivity pick = start(GetPhoneNumActivity.class, new Intent(app, GetPhoneNumActivity.class)
                .putExtra("Colors", R.color.title_bg2).putExtra("PhoneNumIndex", slot).putExtra("TITLE", "开通小号"));
        // Numbers arrive asynchronously, and a page holds 8 of them.
        await(() -> pick.numbers.size() == 8);
        return pick;
    }

    @Test
    public void openingAMinorNumberTakesTheChosenNumberIntoTheSlotAndReloadsTheNumberInfo() {
        GetPhoneNumActivity pick = openMinorScreen(2);
        assertEquals("开通小号", text(pick, R.id.tv_title));
        // The first number is preselected and held as selectedNumber.
        assertEquals(0, pick.numberAdapter.getSelectedIndex());
        assertEquals(pick.numbers.get(0), pick.selectedNumber);

        String gone = pick.numbers.get(0);
        // Once its number is removed from the pool, a fresh batch loaded by the change button must
        // not contain it.
        server.pool().remove(gone);
        pick.findViewById(R.id.lin_change).performClick();
        await(() -> !pick.numbers.get(0).equals(gone) && !pick.numbers.contains(gone));

        clickCell((GridView) pick.findViewById(R.id.gridView), 3);
        String chosen = pick.numbers.get(3);
        pick.findViewById(R.id.bnt_take).performClick();
        // Without the terms ticked, taking a number only shows this toast.
        assertEquals("请仔细阅读业务条款，并选中", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.lin_check).performClick();
        pick.findViewById(R.id.bnt_take).performClick();
        await(pick::isFinishing);

        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(chosen, server.account(PHONE).getJSONObject("minors").getJSONObject("2").getString("minorNumber"));
        // Opening reloads the number info. The chosen number must appear with sortindex "2", which
        // is a string.
        boolean loaded = false;
        for (MajorNumberInfo_Minorinfo minor : app.getMajorNumberInfo().getMinorinfo()) {
            loaded |= chosen.equals(minor.getMinornumber()) && "2".equals(minor.getSortindex());
        }
        assertTrue(loaded);
    }

    @Test
    public void aTakenNumberIsRefusedWithTheServersReason() {
        GetPhoneNumActivity pick = openMinorScreen(2);
        String taken = pick.selectedNumber;
        // Removing the preselected number from the pool makes the server report it as taken,
        // naming it in the message.
        server.pool().remove(taken);
        pick.findViewById(R.id.lin_check).performClick();
        pick.findViewById(R.id.bnt_take).performClick();
        await(() -> ("号码" + taken + "已被占用，请重新选择").equals(alertMessage()));
        assertFalse(pick.isFinishing());
    }

    @Test
    public void rechargeShowsTheChosenAmountAndTogglesThePaymentChoice() {
        ReChargeActivity pay = start(ReChargeActivity.class, new Intent(app, ReChargeActivity.class));
        // Cell 2 is the 50 yuan amount.
        clickCell((GridView) pay.findViewById(R.id.gridView), 2);
        assertEquals("50元", text(pay, R.id.tv_price1));

        // The payment choices are shown as two check images. img_zhifu starts checked, and tapping
        // lin_wechek swaps them.
        assertEquals(R.mipmap.getphonenum_check_fos, shadowOf(pay.findViewById(R.id.img_zhifu).getBackground()).getCreatedFromResId());
        pay.findViewById(R.id.lin_wechek).performClick();
        assertEquals(R.mipmap.getphonenum_check_fos, shadowOf(pay.findViewById(R.id.img_wechek).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.getphonenum_check, shadowOf(pay.findViewById(R.id.img_zhifu).getBackground()).getCreatedFromResId());
    }
}
