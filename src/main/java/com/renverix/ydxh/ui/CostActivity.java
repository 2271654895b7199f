/*
 * Shows the current month's plan usage: a ring with the usable percentage and amount, plus figures
 * for used and preferential amounts. On creation, any cached reply for the phone is decoded and
 * shown at once. A fresh request with code 1301 is then always sent, and CostQueryListener handles
 * its reply. Pull-to-refresh goes through CostRefreshListener, and stopping the activity cancels
 * every queued request that carries this activity's tag.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.CostInfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.TasksCompletedView;
import com.renverix.ydxh.util.view.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class CostActivity extends BaseActivity implements View.OnClickListener {

    public final static int HALF_HOUR_SECONDS = 60 * 30;
    private static final String CACHE_PREFIX = "TC_";
    TasksCompletedView progressView;
    private double progress = 0;
    String TAG = this.getClass().getSimpleName();
    BaseApplication app;
    private TextView usedView;
    private TextView preferentialView;

    PullToRefreshScrollView refreshView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_cost);
        app = (BaseApplication) getApplicationContext();
        initViews();
        loadCache();
    }

    private void loadCache() {
        try {
            // The key is "TC_" plus the phone number, so there is one entry per phone.
            JSONObject obj = CacheManager.getInstance(this).getAsJSONObject(CACHE_PREFIX + app.getMyPhone());
            if (obj != null) {
                showUsage(ApiHelper.decodePrmOut(obj));
            }
        } catch (Exception e) {
            // A bad cache entry is only logged, and the fresh request below still runs.
            e.printStackTrace();
        }
        // Runs whether or not the cache hit, so cached figures are shown only until a newer reply
        // is handled.
        requestUsage();
    }

    final void requestUsage() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", app.getMyPhone());
            obj.put("authorizationCode", app.getAuthCode());
            // Offset 0 selects the current month, unlike the negative offsets CheckActivity uses.
            obj.put("start_month", DateUtil.formatMonthParam(0));
            obj.put("deal_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CostQueryListener listener = new CostQueryListener(this);

        // Uses the application context rather than this activity, and sends no error listener.
        NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(TAG, obj, listener, null, 1301, "套餐分钟数查询");
    }

    void showUsage(String result) {

        CostInfo info = JSON.parseObject(result, CostInfo.class);

        // Reads the first suminfo entry, so an empty list throws here before any view changes.
        LogUtil.logDebug(TAG, "已使用：" + info.getData().getSuminfoItem().get(0).getUsed());
        usedView.setText(String.valueOf(info.getData().getUsed()));

        preferentialView.setText(String.valueOf(info.getData().getPreferential()));
        // 百分比
        double percent = Double.parseDouble(info.getData().getPercentUsable());
        progressView.setProgress(percent);
        progressView.setProgessStr(String.valueOf(info.getData().getUsable()));

    }

    private void initViews() {
        progressView = (TasksCompletedView) findViewById(R.id.tcview);
        progressView.setProgress(progress);
        progressView.setProgessStr("--");

        usedView = (TextView) findViewById(R.id.num1);
        preferentialView = (TextView) findViewById(R.id.num2);

        findViewById(R.id.lin_bot).setOnClickListener(this);

        refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        refreshView.setOnRefreshListener(new CostRefreshListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lin_bot:
                openChangeCost();
                break;

        }
    }

    private void openChangeCost() {
        // 用户点击[变套餐]页面统计
        UserLogReporter.recordClick("2014");

        startActivity(new Intent(this, ChangeCostActivity.class));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The queue is checked for null before use. cancelAll with this tag stops pending replies
        // from being delivered to a stopped screen.
        if (NetworkRequester.getInstance(this).getRequestQueue() != null) {
            NetworkRequester.getInstance(this).getRequestQueue().cancelAll(TAG);
        }

    }
}
