package com.renverix.ydxh.api;

import com.android.volley.Response;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 接口应答的公共处理（记录日志），各应答监听继承它
 */
public class DefaultResponseListener implements Response.Listener<JSONObject> {

	@Override
	public void onResponse(JSONObject response) {
		// Subclasses call super first, so every response is logged. A missing act or rtnCode logs
		// as "".
		LogUtil.logDebug("DefaultResponseListener", "act " + response.optString("act") + " rtnCode " + response.optString("rtnCode"));
	}
}
