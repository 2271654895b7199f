/*
 * Shows the bill breakdown for one of the six months before the current one, chosen with a row of
 * month buttons. monthViews and monthQueries are filled in the same order, from six months back at
 * index 0 to last month at index 5. One index therefore drives both the highlighted button and the
 * month that is queried. selectMonth marks the button, records a click event and calls
 * loadBillForMonth. That method shows a cached bill for the phone and month when one exists, and
 * otherwise requests it with code 1303. showBill refills the shared row list behind the adapter
 * and sets the percentage and total views; pull-to-refresh is handled by CheckRefreshListener.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.R;
import com.renverix.ydxh.adapter.CheckItemAdapter;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.act1303.BillInfo_prmOut;
import com.renverix.ydxh.bean.act1303.ReconBillInfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.MyListView;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.TasksCompletedView;
import com.renverix.ydxh.util.view.PullToRefreshScrollView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivity extends BaseActivity implements View.OnClickListener {

    public static final int SECONDS_PER_WEEK = 60 * 60 * 24 * 7;
    private static final String BILL_CACHE_PREFIX = "ZD_";
    TasksCompletedView progressView;
    public PullToRefreshScrollView refreshView;
    BaseApplication app;

    private Button month1Button;
    private Button month2Button;
    private Button month3Button;
    private Button month4Button;
    private Button month5Button;
    private Button month6Button;

    private TextView basePercentView;
    private TextView otherPercentView;

    private MyListView listView;
    private CheckItemAdapter billAdapter;
    String TAG = this.getClass().getSimpleName();
    /**
     * initViews replaces this starting value with 0 before anything is shown.
     */
    private double progressValue = 12.75;

    // 用于设置月份选中状态
    private ArrayList<View> monthViews = new ArrayList<View>();
    // 查询的月份列表
    ArrayList<String> monthQueries = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_check);
        app = (BaseApplication) getApplicationContext();
        initViews();
        // Runs after initViews, because it needs listView and its selectMonth call needs both
        // month lists filled.
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        billAdapter = new CheckItemAdapter(this, billData);
        listView.setAdapter(billAdapter);
        // Index 5 is last month, the newest entry in monthQueries, so the screen opens on the most
        // recent bill.
        selectMonth(5);
    }

    private void initViews() {
        progressView = (TasksCompletedView) findViewById(R.id.tcview);
        progressView.setProgress(progressValue);

        month1Button = (Button) findViewById(R.id.tv_month1);
        month2Button = (Button) findViewById(R.id.tv_month2);
        month3Button = (Button) findViewById(R.id.tv_month3);
        month4Button = (Button) findViewById(R.id.tv_month4);
        month5Button = (Button) findViewById(R.id.tv_month5);
        month6Button = (Button) findViewById(R.id.tv_month6);

        monthViews.clear();
        monthViews.add(month1Button);
        monthViews.add(month2Button);
        monthViews.add(month3Button);
        monthViews.add(month4Button);
        monthViews.add(month5Button);
        monthViews.add(month6Button);

        // Each button gets a label, and the query list gets the parameter for the same offset,
        // keeping the indices aligned. For example, button 1 and query index 0 both use offset -6.
        month1Button.setText(DateUtil.formatMonthLabel(-6));
        monthQueries.add(DateUtil.formatMonthParam(-6));
        month2Button.setText(DateUtil.formatMonthLabel(-5));
        monthQueries.add(DateUtil.formatMonthParam(-5));
        month3Button.setText(DateUtil.formatMonthLabel(-4));
        monthQueries.add(DateUtil.formatMonthParam(-4));
        month4Button.setText(DateUtil.formatMonthLabel(-3));
        monthQueries.add(DateUtil.formatMonthParam(-3));
        month5Button.setText(DateUtil.formatMonthLabel(-2));
        monthQueries.add(DateUtil.formatMonthParam(-2));
        month6Button.setText(DateUtil.formatMonthLabel(-1));
        monthQueries.add(DateUtil.formatMonthParam(-1));

        month1Button.setOnClickListener(this);
        month2Button.setOnClickListener(this);
        month3Button.setOnClickListener(this);
        month4Button.setOnClickListener(this);
        month5Button.setOnClickListener(this);
        month6Button.setOnClickListener(this);

        basePercentView = (TextView) findViewById(R.id.num1);
        otherPercentView = (TextView) findViewById(R.id.num2);

        findViewById(R.id.lin_bot).setOnClickListener(this);

        listView = (MyListView) findViewById(R.id.listview);

        // These placeholders stay until a bill is shown: the ring is at 0, and all three texts
        // read "--".
        progressValue = 0;
        progressView.setProgress(progressValue);
        basePercentView.setText("--");
        otherPercentView.setText("--");
        progressView.setProgessStr("--");

        refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The refresh listener is given this activity, and refreshView is public so it can be
        // reached from outside.
        refreshView.setOnRefreshListener(new CheckRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lin_bot:
                openRecharge();
                break;

            case R.id.tv_month1:
                selectMonth(0);
                break;

            case R.id.tv_month2:
                selectMonth(1);
                break;


            case R.id.tv_month3:
                selectMonth(2);
                break;


            case R.id.tv_month4:
                selectMonth(3);
                break;

            case R.id.tv_month5:
                selectMonth(4);
                break;
            case R.id.tv_month6:
                selectMonth(5);
                break;
        }
    }

    /**
     * 根据月份加载对应月份的账单
     *
     * @param month
     */
    private void loadBillForMonth(int month) {
        try {
            String queryMonth = monthQueries.get(month);
            // The key joins the prefix, the phone number and the month parameter, so each phone
            // and month has its own entry.
            JSONObject cachedBill = CacheManager.getInstance(this).getAsJSONObject(BILL_CACHE_PREFIX + app.getMyPhone() + queryMonth);
            if (cachedBill != null) {
                // On a cache hit the stored reply is decoded, parsed and shown, and no request is
                // sent.
                showBill(JSON.parseObject(ApiHelper.decodePrmOut(cachedBill), BillInfo_prmOut.class));
            } else {
                requestBill(queryMonth);
            }

        } catch (Exception e) {
            // Any failure, including a parse error or an exception thrown inside showBill, falls
            // back to a network request for the same month.
            e.printStackTrace();
            requestBill(monthQueries.get(month));
        }
    }

    /**
     * 发出请求
     *
     * @param queryMonth
     */
    void requestBill(String queryMonth) {
        JSONObject jsonMap = new JSONObject();
        try {
            // 授权码
            jsonMap.put("authorizationCode", app.getAuthCode());
            // 用户归属地
            jsonMap.put("home_city", app.getHomeCity());
            // 用户手机号码
            jsonMap.put("msisdn", app.getMyPhone());
            jsonMap.put("query_month", queryMonth);
            // The billing cycle dates are sent empty, so only query_month chooses the bill.
            jsonMap.put("billcycle_inure_date", "");
            jsonMap.put("billcycle_expire_date", "");
            jsonMap.put("return_flag", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is given both the activity and the month that was requested.
        BillQueryListener listener = new BillQueryListener(this, queryMonth);
        // Uses the application context rather than this activity.
        NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(TAG, jsonMap, listener, null, 1303, "用户账单查询");
    }

    /**
     * The adapter receives this same list at construction and again through setRows, so showBill
     * clears and refills it in place.
     */
    private ArrayList<ArrayList<String>> billData = new ArrayList<ArrayList<String>>();
    /**
     * Holds the index last passed to selectMonth, from 0 to 5. It starts at 5 to match the first
     * load.
     */
    int selectedMonth = 5;

    void showBill(BillInfo_prmOut bill) {
        // Cleared first, so rows from the month shown before never mix with the new ones.
        billData.clear();
        // Each bill item becomes a two-entry row: the name at index 0 and the amount at index 1.
        for (ReconBillInfo info : bill.getData().getMonthReconSlip().getSumBillInfo().getReconBillInfo()) {
            ArrayList<String> row = new ArrayList<String>();
            row.add(info.getBillName());
            row.add(info.getAmount());
            billData.add(row);
        }
        billAdapter.setRows(billData);
        basePercentView.setText(bill.getData().getMonthReconSlip().getSumBillInfo().getBasePercent());
        otherPercentView.setText(bill.getData().getMonthReconSlip().getSumBillInfo().getOtherPercent());
        progressView.setProgessStr(bill.getData().getMonthReconSlip().getSumBillInfo().getTotalAmount());
        // The ring's progress comes from OtherPercent, while its text shows the total amount. A
        // value that is not a number throws here, after the rows and the other texts have already
        // changed.
        progressView.setProgress(Double.parseDouble(bill.getData().getMonthReconSlip().getSumBillInfo().getOtherPercent()));
    }

    private void openRecharge() {
        // 用户点击[充值套餐]页面统计
        UserLogReporter.recordClick("2013");

        Intent intent = new Intent(this, ReChargeActivity.class);
        startActivity(intent);
    }

    private void selectMonth(int position) {
        Log.e("setMonth", "position:" + position);
        // 用户点击[历史账单]页面统计
        UserLogReporter.recordClick("2001");

        // Exactly one button ends up selected; every other button is cleared.
        for (int i = 0; i < monthViews.size(); i++) {
            if (i == position) {
                monthViews.get(i).setSelected(true);
            } else {
                monthViews.get(i).setSelected(false);
            }
        }
        selectedMonth = position;
        // Loads from the cache or the network each time, even when the same month is tapped again.
        loadBillForMonth(selectedMonth);
    }

}
