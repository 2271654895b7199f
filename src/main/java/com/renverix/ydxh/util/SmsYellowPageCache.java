package com.renverix.ydxh.util;

import com.renverix.ydxh.bean.SmsYellowPageBean;

import java.util.ArrayList;

/**
 * 短信黄页缓存(yellowpage.db 的 sms_info)
 */
public class SmsYellowPageCache {
	private static ArrayList<SmsYellowPageBean> yellowPageList;

	public static synchronized ArrayList<SmsYellowPageBean> getYellowPageList() {
		// An empty result is not kept, so loading repeats on every call until something is found.
		if (yellowPageList == null || yellowPageList.size() == 0) {
			yellowPageList = PhoneLocator.getSmsYellowPages();
		}
		return yellowPageList;
	}
}
