package com.renverix.ydxh.util;

import com.renverix.ydxh.base.BaseApplication;

/**
 * 应用配置（BaseApplication.getPreferences()）读写
 */
public class PrefsUtil {

	public static String getString(String key) {
		// A missing key returns null.
		return BaseApplication.getPreferences().getString(key, null);
	}

	public static void put(String key, String value) {
		// commit() writes synchronously, unlike AppSettings.putInt.
		BaseApplication.getPreferences().edit().putString(key, value).commit();
	}

	public static void putString(String key, String value) {
		put(key, value);
	}

	public static void put(String key, long value) {
		BaseApplication.getPreferences().edit().putLong(key, value).commit();
	}
}
