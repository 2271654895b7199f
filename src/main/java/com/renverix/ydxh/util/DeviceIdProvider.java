package com.renverix.ydxh.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成 UUID 并保存，之后一直使用同一个
 */
public class DeviceIdProvider {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";

	private UUID uuid;

	public DeviceIdProvider(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			// A stored value that is not a valid UUID makes fromString throw here.
			uuid = UUID.fromString(id);
		} else {
			uuid = UUID.randomUUID();
			// commit() writes synchronously, so the id is saved before the constructor returns.
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		}
	}

	public UUID getDeviceId() {
		return uuid;
	}
}
