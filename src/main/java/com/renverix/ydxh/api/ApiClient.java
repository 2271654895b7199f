package com.renverix.ydxh.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.AppUpdateInfo;
import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.bean.MajorNumberInfo_Minorinfo;
import com.renverix.ydxh.bean.marketing.MarketingInfo;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.NetworkRequester;

import org.json.JSONObject;

/**
 * 主号/副号信息（1201）、营销信息（1107）、版本检查（1108）；回调在主线程
 */
public class ApiClient {
	private static final String TAG = "ApiClient";

	/**
	 * One callback shared by all queries. Callers cast the result, and null means the query
	 * failed.
	 */
	public interface MajorInfoLoadListener {
		void onLoaded(Object result);
	}

	/**
	 * 读取主号及副号信息，按 sortIndex 填入 minorinfo1..3；失败时回调 null
	 */
	public static void loadMajorNumberInfo(String mobile, String authCode, final MajorInfoLoadListener listener) {
		// The listener is also passed as the fail listener, so network errors reach
		// onLoaded(null). The params alternate between key and value.
		send(1201, "主号信息查询", listener, new String[] { "majorNumber", mobile, "authorizationCode", authCode },
				new DefaultResponseListener() {
					@Override
					public void onResponse(JSONObject response) {
						super.onResponse(response);
						MajorNumberInfo info = null;
						try {
							// Any rtnCode other than "0" leaves info null.
							if ("0".equals(response.optString("rtnCode"))) {
								info = JSON.parseObject(ApiHelper.decodePrmOut(response), MajorNumberInfo.class);
								// If the minor list or the parsed object is null, this throws and
								// the catch below reports null.
								for (MajorNumberInfo_Minorinfo minor : info.getMinorinfo()) {
									// Entries with any other sortIndex are left out of
									// minorinfo1..3. A repeated index keeps the last entry.
									if ("1".equals(minor.getSortindex())) {
										info.setMinorinfo1(minor);
									} else if ("2".equals(minor.getSortindex())) {
										info.setMinorinfo2(minor);
									} else if ("3".equals(minor.getSortindex())) {
										info.setMinorinfo3(minor);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							info = null;
						}
						// Reached once per response, whether it succeeded, failed or threw.
						listener.onLoaded(info);
					}
				});
	}

	/**
	 * 读取营销信息，应答缓存在 MARKETING_INFO_KEY
	 */
	public static void fetchMarketingInfo(String mobile, String authCode, final MajorInfoLoadListener listener) {
		send(1107, "营销信息查询", listener, new String[] { "mobile", mobile, "authorizationCode", authCode },
				new DefaultResponseListener() {
					@Override
					public void onResponse(JSONObject response) {
						super.onResponse(response);
						MarketingInfo info = null;
						if ("0".equals(response.optString("rtnCode"))) {
							// The whole envelope is cached with prmOut still encrypted, not the
							// decoded object.
							CacheManager.getInstance(BaseApplication.appContext).put("MARKETING_INFO_KEY", response);
							info = JSON.parseObject(ApiHelper.decodePrmOut(response), MarketingInfo.class);
						}
						listener.onLoaded(info);
					}
				});
	}

	/**
	 * 版本检查，只在取到版本信息时回调
	 */
	public static void checkUpdate(String mobile, final MajorInfoLoadListener listener) {
		// There is no fail listener. On a network error or a non-"0" rtnCode, the listener is
		// never called.
		send(1108, "版本检查", null, new String[] { "mobile", mobile, "versionCode", String.valueOf(BaseApplication.versionCode),
				"versionName", BaseApplication.versionName }, new DefaultResponseListener() {
					@Override
					public void onResponse(JSONObject response) {
						super.onResponse(response);
						if ("0".equals(response.optString("rtnCode"))) {
							AppUpdateInfo info = JSON.parseObject(ApiHelper.decodePrmOut(response), AppUpdateInfo.class);
							if (info != null) {
								listener.onLoaded(info);
							}
						}
					}
				});
	}

	/**
	 * params must have an even length. With an odd length the last key throws inside the loop, and
	 * the request still goes out with the earlier pairs.
	 */
	private static void send(int act, String desc, final MajorInfoLoadListener failListener, String[] params,
			DefaultResponseListener responseListener) {
		JSONObject prmIn = new JSONObject();
		try {
			for (int i = 0; i < params.length; i += 2) {
				prmIn.put(params[i], params[i + 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Left null when failListener is null, so error responses then go to no listener.
		Response.ErrorListener errorListener = null;
		if (failListener != null) {
			errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					failListener.onLoaded(null);
				}
			};
		}
		NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(TAG, prmIn, responseListener, errorListener, act, desc);
	}
}
