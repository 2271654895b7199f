package com.renverix.ydxh.util.sms;

import java.util.Comparator;

/**
 * 按时间升序，最早的在前
 */
final class MessageDateComparator implements Comparator<SmsItem> {

	@Override
	public int compare(SmsItem sms1, SmsItem sms2) {
		// Long.compare cannot overflow, while subtracting two long dates and casting to int could.
		return Long.compare(sms1.getDate(), sms2.getDate());
	}
}
