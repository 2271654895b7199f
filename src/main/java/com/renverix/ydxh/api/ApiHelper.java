package com.renverix.ydxh.api;

import android.content.Context;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.AesCrypto;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.NetworkRequester;

import org.json.JSONObject;

/**
 * 接口报文：{"act":N,"version":"1","prmIn":密文}，应答 {"rtnCode","act","err","prmOut":密文}（AesCrypto 固定密钥）
 */
public class ApiHelper {
	private static final String TAG = "ApiHelper";

	/** 服务器地址，可由系统属性 ydxh.server 或 setServer 改写 */
	private static String server = System.getProperty("ydxh.server", "http://203.0.113.10");

	public static String getServer() {
		return server;
	}

	public static void setServer(String url) {
		server = url;
	}

	/**
	 * 解出应答中的 prmOut（JSON 文本），没有时返回 null
	 */
	public static String decodePrmOut(JSONObject envelope) {
		try {
			// optString gives "" for a missing key, so an absent or empty prmOut both return null.
			// Decryption errors also return null.
			String prmOut = envelope.optString("prmOut");
			if (prmOut.length() > 0) {
				return AesCrypto.decryptValue(prmOut);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds {"act":act,"version":"1","prmIn":encrypted prmIn text}.
	 */
	public static JSONObject buildRequestFromObject(int act, JSONObject prmIn) {
		return buildRequestFromString(act, prmIn.toString());
	}

	public static JSONObject buildRequestFromString(int act, String prmInJson) {
		JSONObject request = new JSONObject();
		try {
			request.put("act", act);
			request.put("version", "1");
			// If encryption throws, the envelope comes back with act and version but no prmIn.
			request.put("prmIn", AesCrypto.encryptValue(prmInJson));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 上传推送注册ID（1105）
	 */
	public static void uploadRegId(String regId, String mobile, String authCode) {
		// No error listener is set. The response is only logged.
		try {
			JSONObject prmIn = new JSONObject();
			prmIn.put("regId", regId);
			prmIn.put("mobile", mobile);
			prmIn.put("authorizationCode", authCode);
			NetworkRequester.getInstance(BaseApplication.appContext).sendRequest(TAG, prmIn,
					new DefaultResponseListener(), null, 1105, "推送ID上传");
		} catch (Exception e) {
			LogUtil.logError(TAG, "uploadRegId: " + e);
		}
	}

	/**
	 * 读取接口列表（1106）
	 */
	public static void loadApiList(Context ctx, String authCode) {
		try {
			JSONObject prmIn = new JSONObject();
			prmIn.put("authorizationCode", authCode);
			// Uses the given context instead of appContext. The response is only logged.
			NetworkRequester.getInstance(ctx).sendRequest(TAG, prmIn,
					new DefaultResponseListener(), null, 1106, "接口列表");
		} catch (Exception e) {
			LogUtil.logError(TAG, "loadApiList: " + e);
		}
	}
}
