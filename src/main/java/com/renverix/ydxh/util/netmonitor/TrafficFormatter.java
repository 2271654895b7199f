/*
 * Static helpers that turn byte, kilobyte and second counts into display strings, sum and compare
 * TrafficPackage usage, and pass current mobile byte counts to TrafficDao. Conversions go through
 * BigDecimal with half-up rounding to a fixed scale. Package type 8 is shown as time rather than
 * data, types 7 and 8 are left out of the used-traffic sum, and only type 6 counts toward overage.
 */
package com.renverix.ydxh.util.netmonitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.widget.TextView;

import com.renverix.ydxh.R;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.database.TrafficDao;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TrafficFormatter {

	public static final int KB_BYTES = 1024;
	public static final int MB_BYTES = 1048576;
	public static final int GB_BYTES = 1073741824;
	public static final String UNIT_KB = "KB";
	public static final String UNIT_MB = "MB";
	public static final String UNIT_GB = "GB";
	public static final String UNIT_M = "M";
	public static final String UNIT_G = "G";
	public static final String HOUR_UNIT = "小时";
	private static final String GPRS_LABEL = "GPRS";
	private static final String WIFI_LABEL = "WIFI";
	private static final String APP_LABEL = "APP";
	private static final String TAG = TrafficFormatter.class.getSimpleName();
	private static String ZERO_MB = "0M";

	/** received bytes of the uid, 0 when unsupported */
	public static long getUidDownload(int uid) {
		long trafficBytes = TrafficStats.getUidRxBytes(uid);
		if (trafficBytes == TrafficStats.UNSUPPORTED)
			trafficBytes = 0;
		return trafficBytes;
	}

	/**
	 * Same as getUidDownload for sent bytes; UNSUPPORTED becomes 0 so results can be summed
	 * directly.
	 */
	public static long getUidUpload(int uid) {
		long trafficBytes = TrafficStats.getUidTxBytes(uid);

		if (trafficBytes == TrafficStats.UNSUPPORTED)
			trafficBytes = 0;
		return trafficBytes;
	}

	/**
	 * Null or empty input returns the load-failure text; unparseable input returns "0"; otherwise
	 * the amount is divided by 1000 to two places, so "12345" gives "12.35元".
	 */
	public static String formatYuan(String amount) {
		String result = "加载失败";
		if (!TextUtils.isEmpty(amount)) {
			result = "0";
			try {
				result = new BigDecimal(amount).divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).toString() + "元";
			} catch (Exception e) {}
		}
		
		return result;
	}

	/**
	 * A null or empty list gives 0. Types 7 and 8 are skipped, so duration packages never add
	 * seconds to the data total.
	 */
	public static long sumUsedTraffic(ArrayList<TrafficPackage> datas) {
		// 总量KB
		long sumUsedTraffic = 0;
		if (datas != null && datas.size() > 0) {
			for (TrafficPackage data : datas) {
				if (data.type !=  7 && data.type != 8) {
					sumUsedTraffic += data.used;
				}
			}
		}
		return sumUsedTraffic;
	}

	/**
	 * Type 8 packages are shown as durations, others as megabytes from kilobytes; used goes into
	 * textView with a prefix and total into the title view.
	 */
	public static void showPackageUsage(TextView textView, TextView flowPackageTitle, TrafficPackage pack) {
		String usedStr, totalStr;
		if (pack.type == 8) {
			usedStr = formatDuration(pack.used);
			totalStr = formatDuration(pack.total);
		} else {
			usedStr = formatMb(pack.used, 2);
			totalStr = formatMb(pack.total, 2);
		}

		textView.setText("套餐流量：" + usedStr);
		flowPackageTitle.setText("" + totalStr);
	}

	  /**
	   * Input is kilobytes divided by 1024; for example 1536 at precision 2 gives "1.50M", and 0
	   * short-circuits to "0M".
	   */
	  public static String formatMb(long kilobytes, int roundPrecision) {
		    if (kilobytes == 0) {
		        return ZERO_MB;
		      }
		        BigDecimal bdMbBytes = new BigDecimal(kilobytes);
		        BigDecimal bd1M = new BigDecimal(KB_BYTES);
		        bdMbBytes = bdMbBytes.divide(bd1M, roundPrecision, BigDecimal.ROUND_HALF_UP);
		        return bdMbBytes.toString() + UNIT_M;
		    }

	/**
	 * Adds used minus total for each type 6 package; a package under its total subtracts from the
	 * sum.
	 */
	public static long sumOverTraffic(ArrayList<TrafficPackage> datas) {
		long overTraffic = 0;
		if (datas != null && datas.size() > 0) {
			for (TrafficPackage data : datas) {
				if (data.type == 6) {
					overTraffic += data.used - data.total;
				}
			}
		}
		return overTraffic;
	}

	/**
	 * Input is bytes: below GB_BYTES it is shown in MB, otherwise in GB. doubleValue drops
	 * trailing zeros, so 1572864 gives "1.5MB".
	 */
	public static String formatBytes(Long bytes) {
		BigDecimal number = new BigDecimal(bytes);

		StringBuffer sb = new StringBuffer();
		if (bytes.longValue() < GB_BYTES) {
			number = number.divide(new BigDecimal(MB_BYTES), 2, BigDecimal.ROUND_HALF_UP);
			sb.append(number.doubleValue()).append(UNIT_MB);
		} else {
			number = number.divide(new BigDecimal(GB_BYTES), 2, BigDecimal.ROUND_HALF_UP);
			sb.append(number.doubleValue()).append(UNIT_GB);
		}

		return sb.toString();
	}

	/**
	 * Input is a whole number of megabytes as text; the sign is dropped and values of 1024 or more
	 * become GB, so "-2048" gives "2.0GB" and "500" gives "500MB". A non-integer string throws
	 * NumberFormatException.
	 */
	public static String formatTrafficString(String traffic) {
		int megabytes = Integer.valueOf(traffic);
		megabytes = Math.abs(megabytes);
		BigDecimal number = new BigDecimal(megabytes);

		StringBuffer sb = new StringBuffer();
		if (megabytes < KB_BYTES) {
			sb.append(megabytes).append(UNIT_MB);
		} else {
			number = number.divide(new BigDecimal(KB_BYTES), 2, BigDecimal.ROUND_HALF_UP);
			sb.append(number.doubleValue()).append(UNIT_GB);
		}

		return sb.toString();
	}

	public static List<ApplicationInfo> getInstalledApps(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// GET_UNINSTALLED_PACKAGES also returns apps removed with their data kept.
		return packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	public static void reportMobileTraffic() {
		/**
		 * 只保存GPRS流量统计月份的流量
		 */
		String currentMonth = DateUtil.getCurrentMonth();
		  long mobileRx = TrafficStats.getMobileRxBytes();
		  long mobileTx = TrafficStats.getMobileTxBytes();
		  // Recorded only on a mobile connection and only when both counters are positive, tagged
		  // with the current month and the GPRS counter.
		  if(CommonUtil.getNetworkType(BaseApplication.appContext)== CommonUtil.NETWORK_MOBILE && mobileRx > 0 && mobileTx > 0){
			  TrafficDao.getInstance().saveFlowTraffic(mobileTx,mobileRx,1,MonitorService.gprsConnectCount,currentMonth);
		  }
	}

	/**
	 * A zero or negative total returns 1 (fully used); otherwise four decimal places, so used 300
	 * of 1200 gives 0.25.
	 */
	public static float usageRatio(TrafficPackage pkg) {
		if (pkg.total <= 0) {
			return 1;
		}
		BigDecimal bdPercent = new BigDecimal(pkg.used);
		BigDecimal bdTotal = new BigDecimal(pkg.total);
		bdPercent = bdPercent.divide(bdTotal, 4, BigDecimal.ROUND_HALF_UP);
		return bdPercent.floatValue();
	}

	public static float ratioOfLongs(long number, long total) {
		if (total <= 0) {
			return 1;
		}
		BigDecimal bdPercent = new BigDecimal(number);
		BigDecimal bdTotal = new BigDecimal(total);
		bdPercent = bdPercent.divide(bdTotal, 4, BigDecimal.ROUND_HALF_UP);
		return bdPercent.floatValue();
	}

	public static float ratioOfStrings(String numberStr, String totalStr) {
		BigDecimal number = new BigDecimal(numberStr);
		BigDecimal total = new BigDecimal(totalStr);
		// intValue truncates, so a total such as "0.5" counts as zero and returns 1.
		if (total.intValue() == 0) {
			return 1;
		}
		BigDecimal bdPercent = number.divide(total, 4,
				BigDecimal.ROUND_HALF_UP);
		return bdPercent.floatValue();
	}

	/**
	 * strUseProduct receives two string arguments, the used value then the total.
	 */
	public static String formatUsage(TrafficPackage pkg) {
		String usedStr, totalStr;
		if (pkg.type == 8) {
			usedStr = formatDuration(pkg.used);
			totalStr = formatDuration(pkg.total);
		} else {
			usedStr = formatMegabytes(pkg.used);
			totalStr = formatMegabytes(pkg.total);
		}
		return String
				.format(
						BaseApplication.appContext
								.getString(R.string.strUseProduct), usedStr,
						totalStr);
	}

	/**
	 * Input is seconds; leftover seconds are dropped, so 3725 gives "1小时2分钟". A non-zero value
	 * under 60 returns an empty string, since neither part is appended.
	 */
	public static String formatDuration(long duration) {
		if (duration == 0) {
			return "0" + "分钟";
		}
		StringBuilder builder = new StringBuilder();
		long hours = duration / 3600;
		long mins = (duration % 3600) / 60;

		if (hours > 0) {
			builder.append(hours).append(HOUR_UNIT);
		}

		if (mins > 0) {
			builder.append(mins).append("分钟");
		}
		return builder.toString();
	}

	/**
	 * Like formatMb with two places and the MB unit: 2048 gives "2.00MB".
	 */
	public static String formatMegabytes(long kilobytes) {
		if (kilobytes == 0) {
			return "0" + UNIT_MB;
		}
		BigDecimal bdMbBytes = new BigDecimal(kilobytes);
		BigDecimal bd1M = new BigDecimal(KB_BYTES);
		bdMbBytes = bdMbBytes.divide(bd1M, 2, BigDecimal.ROUND_HALF_UP);
		return bdMbBytes.toString() + UNIT_MB;
	}

	/**
	 * 带单位的流量单位转换
	 */
	public static String formatTrafficLong(Long traffic) {
		// Input is kilobytes: below MB_BYTES it is divided by 1024 and shown in M, otherwise
		// divided by 1048576 and shown in G. For example 2048 gives "2.0M" and 1572864 gives
		// "1.5G".
		if (traffic <= 0) {
			return ZERO_MB;
		}
		StringBuilder builder = new StringBuilder();
		BigDecimal trafficMb = new BigDecimal(traffic);
		if (traffic < MB_BYTES) {
			BigDecimal bd1M = new BigDecimal(KB_BYTES);
			trafficMb = trafficMb.divide(bd1M, 2, BigDecimal.ROUND_HALF_UP);
			builder.append(trafficMb.doubleValue()).append(UNIT_M);
		} else {
			BigDecimal bd1G = new BigDecimal(MB_BYTES);

			trafficMb = trafficMb.divide(bd1G, 2, BigDecimal.ROUND_HALF_UP);
			builder.append(trafficMb.doubleValue()).append(UNIT_G);
		}
		return builder.toString();
	}

	/**
	 * 带单位的流量单位转换
	 */
	public static String formatTrafficDouble(double traffic) {
		// Same thresholds as formatTrafficLong; the double is converted to BigDecimal and rounded
		// to two places before display.
		if (traffic <= 0) {
			return ZERO_MB;
		}
		StringBuilder builder = new StringBuilder();
		BigDecimal trafficMb = new BigDecimal(traffic);
		if (traffic < MB_BYTES) {
			BigDecimal bd1M = new BigDecimal(KB_BYTES);
			trafficMb = trafficMb.divide(bd1M, 2, BigDecimal.ROUND_HALF_UP);
			builder.append(trafficMb.doubleValue()).append(UNIT_M);
		} else {
			BigDecimal bd1G = new BigDecimal(MB_BYTES);

			trafficMb = trafficMb.divide(bd1G, 2, BigDecimal.ROUND_HALF_UP);
			builder.append(trafficMb.doubleValue()).append(UNIT_G);
		}
		return builder.toString();
	}

	/**
	 * 将秒数转换成带"H"的小时格式
	 */
	public static String formatHours(double duration) {
		// Seconds are divided by 3600 to one decimal place, so 5400 gives "1.5H"; zero or negative
		// input gives "0H".
		if (duration <= 0) {
			return "0H";
		}
		BigDecimal bdHours = new BigDecimal(duration);
		BigDecimal bd1H = new BigDecimal(3600);
		bdHours = bdHours.divide(bd1H, 1, BigDecimal.ROUND_HALF_UP);
		return bdHours.doubleValue() + "H";
	}
}
