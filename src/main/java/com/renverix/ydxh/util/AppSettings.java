package com.renverix.ydxh.util;

import android.content.SharedPreferences;

import com.renverix.ydxh.base.BaseApplication;

/**
 * 应用全局设置，保存在 BaseApplication 的配置文件中
 */
public class AppSettings {

	/**
	 * Holds no state. Every call reads BaseApplication.getPreferences() afresh.
	 */
	private static final AppSettings INSTANCE = new AppSettings();

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	public String getString(String key, String def) {
		return BaseApplication.getPreferences().getString(key, def);
	}

	public int getInt(String key) {
		// Missing keys read as 0.
		return BaseApplication.getPreferences().getInt(key, 0);
	}

	public void putInt(String key, int value) {
		// apply() writes asynchronously, unlike the commit() used in PrefsUtil.
		BaseApplication.getPreferences().edit().putInt(key, value).apply();
	}
}
