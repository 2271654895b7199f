/*
 * Background service that records mobile traffic every five minutes via MonitorCheckTask and saves
 * per-app traffic through TrafficDao when it stops. onCreate loads the stored GPRS and Wi-Fi
 * counters into static fields, which NetSettings later increments; onStartCommand posts the first
 * check, which then reschedules itself. The static running flag is shared with MonitorCheckTask
 * and gates the static start and stop helpers.
 */
package com.renverix.ydxh.util.netmonitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.renverix.ydxh.database.TrafficDao;
import com.renverix.ydxh.util.CommonUtil;

import java.util.List;

/**
 * 后台流量统计服务
 */
public class MonitorService extends Service {
	private final String tag = MonitorService.class.getSimpleName();
	Handler handler = new Handler();
	Runnable checkRunnable = new MonitorCheckTask(this);
	SharedPreferences prefs;
	public static long gprsConnectCount = 0;
	public static long wifiConnectCount = 0;
	public static boolean running = false;
	private int retryCount = 0;
	/**
	 * 5 × 60 × 1000 = 300000 milliseconds.
	 */
	final long checkIntervalMs = 300000; // every 5 minutes


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		prefs = NetSettings.getPrefs();
		gprsConnectCount = prefs.getLong(NetSettings.GPRS_KEY, 0);
		wifiConnectCount = prefs.getLong(NetSettings.WIFI_KEY, 0);


		running = true;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Posted rather than run directly, so the first check runs on the handler's thread and
		// then keeps rescheduling itself there.
		handler.post(checkRunnable);
		running = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Guards the case where onCreate did not set prefs before destruction.
		if (prefs == null) {
			prefs = NetSettings.getPrefs();
		}


		// A last mobile-traffic record and per-app save are made before the scheduled check is
		// removed.
		TrafficFormatter.reportMobileTraffic();
		List<ApplicationInfo> packs = TrafficFormatter.getInstalledApps(MonitorService.this);
		TrafficDao.getInstance().saveAppTraffic(packs,false);
		super.onDestroy();
		running = false;
		// Removing the callback stops the self-rescheduling loop; the handler is then dropped.
		if (handler != null) {
			handler.removeCallbacks(checkRunnable);
			handler = null;
		}
	}

	public static void startIfNeeded(Context cxt) {
		// Acts only on API level 8 and above, when the service is not already running and a
		// network is available. The action intent is limited to this app's package, so only its
		// own service can match.
		if (Build.VERSION.SDK_INT > 7) {
			if (running == false && CommonUtil.isNetworkAvailable(cxt)) {
				Intent startIntent = new Intent("com.MonitoringService").setPackage(cxt.getPackageName());
				cxt.startService(startIntent);
			}
		}
	}

	public static void stopMonitor(Context context){
		if(running){
			context.stopService(new Intent("com.MonitoringService").setPackage(context.getPackageName()));
		}
	}

}
