package com.renverix.ydxh.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renverix.ydxh.api.ApiHelper;

import org.json.JSONObject;

/**
 * 接口请求：按 ApiHelper 的报文格式 POST 到服务器地址
 */
public class NetworkRequester {
	private static final String TAG = "NetworkRequester";
	private static NetworkRequester instance;

	private final Context context;
	private final RequestQueue requestQueue;

	private NetworkRequester(Context context) {
		this.context = context;
		requestQueue = Volley.newRequestQueue(context);
	}

	public static synchronized NetworkRequester getInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		// Keyed to the application context. A different one stops the old queue, dropping its
		// pending requests, and starts a new one.
		if (instance == null || instance.context != app) {
			if (instance != null) {
				instance.requestQueue.stop();
			}
			instance = new NetworkRequester(app);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public <T> void add(Request<T> request) {
		requestQueue.add(request);
	}

	public void sendRequest(String tag, JSONObject prmIn, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, int act, String desc) {
		LogUtil.logDebug(TAG, "[" + desc + "] " + act + " " + prmIn);
		// When offline, shows a toast and reports a VolleyError synchronously without queueing
		// anything.
		if (!CommonUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
			if (errorListener != null) {
				errorListener.onErrorResponse(new VolleyError("当前网络不可用"));
			}
			return;
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiHelper.getServer() + "/ivbdht/spring/app",
				ApiHelper.buildRequestFromObject(act, prmIn), listener, errorListener);
		// 6 s timeout, 2 retries, backoff 1.0, so up to three attempts of 6 s each.
		request.setRetryPolicy(new DefaultRetryPolicy(6000, 2, 1.0f));
		// The tag lets callers cancel these requests through the queue.
		request.setTag(tag);
		requestQueue.add(request);
	}
}
