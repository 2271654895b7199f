/*
 * Shows the user's data usage for the current month. On creation it first paints any cached result
 * stored under "LL_" plus the phone number, then always sends a fresh query whose response goes to
 * a FlowQueryListener built on this activity. showFlowInfo parses a JSON string into FlowInfo and
 * writes the used, total and usable values into two text views and the ring progress view, so it
 * may run only after initViews has bound those fields. A pull-to-refresh listener and a bottom bar
 * that opens FlowChangeActivity complete the screen.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseActivity;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.FlowInfo;
import com.renverix.ydxh.userlog.UserLogReporter;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;
import com.renverix.ydxh.util.TasksCompletedView;
import com.renverix.ydxh.util.view.PullToRefreshScrollView;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询套餐流量
 *
 */
public class FlowActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshScrollView refreshScrollView;
	private TextView usedView;
	private TextView totalView;
	/**
	 * Percent of the quota still usable; it starts at 0, so the ring is empty until data arrives,
	 * and each showFlowInfo call overwrites it.
	 */
	private double usablePercent = 0;
	private TasksCompletedView progressView;
	private final static String CACHE_KEY_PREFIX = "LL_";

	// 调试用
	String tag = getClass().getSimpleName();
    BaseApplication application;

	// 流量刷新间隔
	public static final int REQUEST_INTERVAL = 1800;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_flow);
        application= (BaseApplication) getApplicationContext();

		// Views must be bound before loadFlowData, because a cache hit calls showFlowInfo at once
		// and writes to them.
		initViews();

		// 取出缓存中的数据，并请求最新的流量数据
		loadFlowData();
	}

	private void initViews() {
		progressView = (TasksCompletedView) findViewById(R.id.tcview);
		progressView.setProgress(usablePercent);
		// The "--" placeholder stays until cached or network data is shown.
		progressView.setProgessStr("--");

		usedView = (TextView) findViewById(R.id.num1);
		totalView = (TextView) findViewById(R.id.num2);
		findViewById(R.id.lin_bot).setOnClickListener(this);

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		refreshScrollView.setOnRefreshListener(new FlowRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_bot:
			openChangePackage();
			break;
		}
	}

	// 跳转到办理加油包界面
	private void openChangePackage() {
		UserLogReporter.recordClick("2015");

		Intent intent = new Intent(this, FlowChangeActivity.class);
		// The package name travels as an extra; FlowChangeActivity displays it only when it is
		// non-empty.
		intent.putExtra("costname", "100M/10元加油包");
		startActivity(intent);
	}

	// 载入流量数据
	final void loadFlowData() {
		try {
			CacheManager cache = CacheManager.getInstance(this);
			// The cache key is per phone number ("LL_" followed by the number), so each number has
			// its own entry.
			JSONObject cacheObj = cache.getAsJSONObject(CACHE_KEY_PREFIX +application.getMyPhone());
			if (null != cacheObj) {// 如果缓存不为空，展示缓存数据
				// The cached object goes through ApiHelper.decodePrmOut, and its string result is
				// what showFlowInfo parses.
				showFlowInfo(ApiHelper.decodePrmOut(cacheObj));
			}
		} catch (Exception e) {
			// Any failure in reading, decoding or parsing the cache, including a non-numeric
			// percent, is only printed, so the fresh request below still goes out.
			e.printStackTrace();
		}
		// 去请求最新数据并填充view
		requestFlowData();
	}

	/**
	 * 请求流量数据
	 */
	private void requestFlowData() {
		// 需要先获取到当月月份
		SimpleDateFormat df = new SimpleDateFormat("yyyyMM");// 设置日期格式
		// The month is six digits, a four-digit year followed by a two-digit month, taken from the
		// device clock in the default time zone.
		String theMonth = df.format(new Date());// new Date()为获取当前系统时间
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", application.getMyPhone());
			jsonObject.put("authorizationCode", application.getAuthCode());
			jsonObject.put("start_month", theMonth);
			jsonObject
					.put("deal_id", "0");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		FlowQueryListener listener = new FlowQueryListener(this);

		// Sent as request code 1302 with null in the error-listener slot; the success listener
		// holds this activity.
		NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(tag,
				jsonObject, listener, null, 1302, "套餐流量查询");

	}

	/**
	 * 填充UI
	 *
	 * @param data
	 *            接口数据
	 */
	void showFlowInfo(String data) {
		FlowInfo info = JSON.parseObject(data, FlowInfo.class);

		LogUtil.logDebug(tag, "用户本月已使用流量值：" + info.getYdSum());
		info.getItems();

		// 已使用
		usedView.setText(info.getYdUsed());
		// 总流量
		totalView.setText(info.getYdSum());
		// 可用占比
		usablePercent = Double.parseDouble(info.getYdPercentUsable());
		progressView.setProgress(usablePercent);
		// 可用
		progressView.setProgessStr(info.getYdUsable());
	}

}
