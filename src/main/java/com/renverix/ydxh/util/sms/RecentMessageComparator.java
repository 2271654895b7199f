package com.renverix.ydxh.util.sms;

import java.util.Comparator;

/**
 * 按时间降序，最新的在前
 */
final class RecentMessageComparator implements Comparator<SmsItem> {

	@Override
	public int compare(SmsItem sms1, SmsItem sms2) {
		return Long.compare(sms2.getDate(), sms1.getDate());
	}
}
