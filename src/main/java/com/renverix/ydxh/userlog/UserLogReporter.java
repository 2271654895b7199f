package com.renverix.ydxh.userlog;

import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户点击日志上报（1109）
 */
public class UserLogReporter {
	private static final String TAG = "UserLogReporter";

	/**
	 * Sends a single click per request (action 1109) with the user's phone. Any exception is
	 * logged and never reaches the caller.
	 */
	public static void recordClick(String code) {
		try {
			BaseApplication app = BaseApplication.getInstance();
			JSONObject click = new JSONObject();
			click.put("code", code);
			click.put("time", System.currentTimeMillis());
			JSONObject prmIn = new JSONObject();
			prmIn.put("mobile", app.getMyPhone());
			prmIn.put("clicks", new JSONArray().put(click));
			// No error listener is passed, so failures are not reported back, and offline only
			// shows a toast.
			NetworkRequester.getInstance(app).sendRequest(TAG, prmIn, new DefaultResponseListener(), null, 1109, "点击日志");
		} catch (Exception e) {
			LogUtil.logError(TAG, "recordClick " + code + ": " + e);
		}
	}
}
