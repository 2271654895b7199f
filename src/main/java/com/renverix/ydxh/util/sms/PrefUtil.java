package com.renverix.ydxh.util.sms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名保存的键值缓存。调用方传入的 mode 2 (MODE_WORLD_WRITEABLE) 自 API 24 起被系统拒绝，这里总用私有模式。
 */
public class PrefUtil {

	@SuppressWarnings("unchecked")
	public static <T> T get(Context context, String fileName, int mode, String key, T def) {
		SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (!prefs.contains(key)) {
			return def;
		}
		// getAll keeps the stored type, so an int put comes back as Integer. If T does not match
		// that type, the caller's assignment throws ClassCastException.
		Object value = prefs.getAll().get(key);
		return (T) value;
	}

	public static void put(Context context, String fileName, int mode, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Types without their own putter, such as Double, are stored as toString text, so get
			// returns a String for them.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply writes to disk in the background, but a later get in this process already sees the
		// value.
		editor.apply();
	}
}
