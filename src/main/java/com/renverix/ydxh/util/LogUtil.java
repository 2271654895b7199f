/*
 * Thin wrappers over android.util.Log, each gated by the constant ENABLED. A stopwatch logs the
 * milliseconds since the last logElapsed or resetTimer call.
 */
package com.renverix.ydxh.util;

import android.util.Log;

public class LogUtil {
	
	public static final boolean ENABLED = true;
	
	private LogUtil() {
		
	}
	
	public static void logInfo(String tag, String msg) {
		if (ENABLED) {
			Log.i(tag, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (ENABLED) {
			Log.d(tag, msg);
		}
	}
	
	public static void logError(String tag, String msg) {
		if (ENABLED) {
			Log.e(tag, msg);
		}
	}
	
	public static void logVerbose(String tag, String msg) {
		if (ENABLED) {
			Log.v(tag, msg);
		}
	}
	
	public static void logWarn(String tag, String msg) {
		if (ENABLED) {
			Log.w(tag, msg);
		}
	}
	
	private static long lastTimeMillis;
	
	public static void logElapsed(String tag, String msg) {
		if (ENABLED) {
			// Without a prior resetTimer the stored time is 0, so the first figure is milliseconds
			// since the epoch; each call restarts the timer.
			Log.i(tag, msg + " --- time elapse " + (System.currentTimeMillis() - lastTimeMillis));
			lastTimeMillis = System.currentTimeMillis();
		}
	}
	
	public static void resetTimer() {
		if (ENABLED) {
			lastTimeMillis = System.currentTimeMillis();
		}
	}
	
}
