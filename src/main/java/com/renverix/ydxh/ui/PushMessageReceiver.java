package com.renverix.ydxh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的自定义消息，存入消息中心（缓存NOTI_CUST_MSG）
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only custom-message broadcasts are stored. Notification broadcasts and intents with no
		// extras are ignored.
		if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		try {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// A missing extra, or one with no "type", counts as type "1". Malformed extra JSON
			// throws, and the catch below drops the message.
			String type = TextUtils.isEmpty(extra) ? "1" : new JSONObject(extra).optString("type", "1");
			JSONObject msg = new JSONObject();
			// For type "2" the title becomes the shown content when it is present. The "message"
			// field keeps the raw body in every case.
			msg.put("content", "2".equals(type) && !TextUtils.isEmpty(title) ? title : message);
			msg.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			msg.put("isNew", 1);
			msg.put("type", type);
			msg.put("message", message);
			CacheManager cache = CacheManager.getInstance(context);
			JSONArray messages = cache.getAsJSONArray("NOTI_CUST_MSG");
			// A missing or unreadable cache starts a new list. Entries are appended in arrival
			// order and never trimmed here.
			if (messages == null) {
				messages = new JSONArray();
			}
			messages.put(msg);
			cache.put("NOTI_CUST_MSG", messages);
		} catch (Exception e) {
			LogUtil.logError("PushMessageReceiver", "消息处理失败：" + e.getMessage());
		}
	}
}
