/*
 * Static access to the "netSetting" shared preferences, which hold a data limit, GPRS and Wi-Fi
 * counters and a boot id, plus key names used elsewhere. The two counter methods read the system's
 * byte counts and increment a stored count only while those counts are still small, writing the
 * new value both to MonitorService's static field and to preferences. Every write uses commit, so
 * it completes before the method returns.
 */
package com.renverix.ydxh.util.netmonitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

import com.renverix.ydxh.base.BaseApplication;

public class NetSettings {

	private final static String PREFS_NAME = "netSetting";
	private final static String LIMIT_KEY = "limit";
	public final static String GPRS_KEY = "gprs";
	public final static String WIFI_KEY = "wfi";
	public final static String USAGE_STAT_KEY = "ustat";
	public final static String ADS_ID_KEY = "adsid";
	public final static String GSTATS_KEY = "ugstats";
	public final static String ADS_DAY_KEY = "adsday";
	public final static String DAY_USAGE_KEY = "uday";
	public final static String PROMPT_KEY = "net_prompt";
	public final static String BOOT_ID_KEY = "bootid";
	public final static String SHUTDOWN_ID_KEY = "shutdid";
	public final static String SHOW_STATEMENT_KEY = "net_show_statemen";
	public final static String REMIND_ADS_ID_KEY = "app_remmand_adsid";
	public final static String REMIND_RING_ID_KEY = "app_remmand_ringid";
	public final static int MB_BYTES = 1048576;
	public final static String ZERO = "0";
	public final static String EMPTY_LIMIT = "- ";
	public final static String SMS_SIGNATURE_KEY = "smssignature";
	public final static String UNREAD_COUNT_KEY = "unreadcount";
	public final static String FETION_UNREAD_COUNT_KEY = "fetionunreadcount";
	public final static String MULTI_NUMBER_KEY = "multinumber";
	public final static String NUMBER_TYPE_KEY = "numbertype";


	private static String TAG = NetSettings.class.getSimpleName();

	/**
	 * Mode 0 is MODE_PRIVATE. Relies on BaseApplication.appContext being set before the first
	 * call.
	 */
	public static SharedPreferences getPrefs() {
		Context context = BaseApplication.appContext;
		return context.getSharedPreferences(PREFS_NAME, 0);
	}

	/**
	 * Returns "0" when no limit has been stored.
	 */
	public static String getLimit() {
		return getPrefs().getString(LIMIT_KEY, ZERO);
	}

	/**
	 * Empty input, or input whose first character is "0", is stored as EMPTY_LIMIT: "050" becomes
	 * "- " while "500" is stored as is. The stored value is also returned so callers can display
	 * it.
	 */
	public static String setLimit(String limit){
		if(limit.equals("")){
			limit =EMPTY_LIMIT;
		}else{
			if(limit.substring(0, 1).equals(ZERO)){
				limit =EMPTY_LIMIT;
			}
		}

		getPrefs().edit().putString(LIMIT_KEY, limit).commit();
		return limit;
	}

	public static void addMobileTraffic() {
		long mobileRx = TrafficStats.getMobileRxBytes();
		long mobileTx = TrafficStats.getMobileTxBytes();
		// TrafficStats counts bytes since boot, so the counter is incremented only while both
		// mobile totals are below 2048 bytes; for example rx 1000 and tx 500 counts, rx 3000 does
		// not.
		if (mobileRx >= 2048 || mobileTx >= 2048) {
			return;
		}
		SharedPreferences prefs = NetSettings.getPrefs();
		MonitorService.gprsConnectCount = 1 + prefs.getLong(NetSettings.GPRS_KEY, 0);
		prefs.edit().putLong(GPRS_KEY, MonitorService.gprsConnectCount).commit();
	}

	public static void addWifiTraffic() {
		long mobileRx = TrafficStats.getMobileRxBytes();
		long mobileTx = TrafficStats.getMobileTxBytes();
		long totalRx = TrafficStats.getTotalRxBytes();
		long totalTx = TrafficStats.getTotalTxBytes();
		// Wi-Fi bytes are approximated as total minus mobile; the counter is incremented only
		// while both values stay below MB_BYTES (1048576).
		totalRx = totalRx - mobileRx;
		totalTx = totalTx - mobileTx;
		
		if (totalRx >= MB_BYTES || totalTx >= MB_BYTES) {
			return;
		}

		SharedPreferences prefs = NetSettings.getPrefs();
		MonitorService.wifiConnectCount = 1 + prefs.getLong(NetSettings.WIFI_KEY, 0);
		prefs.edit().putLong(WIFI_KEY, MonitorService.wifiConnectCount).commit();
	}

	public static void incrementBootId() {
		SharedPreferences prefs = NetSettings.getPrefs();
		// A missing key reads as 0, so the first call stores 1.
		Long id = prefs.getLong(BOOT_ID_KEY, 0) + 1;
		prefs.edit().putLong(BOOT_ID_KEY, id).commit();
	}
}
