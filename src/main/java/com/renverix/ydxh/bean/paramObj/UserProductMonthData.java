/*
 * Holds one month's usage counters and returns the month string reformatted by
 * DateUtil.formatMonth.
 */
package com.renverix.ydxh.bean.paramObj;

import com.renverix.ydxh.util.DateUtil;

public class UserProductMonthData {
	public String month; // 月份
	public long yd_sum;
	public long 	used_gprsFlow;
	public long used_wlanTime;
	public long used_wlanFlow;

	
	public String getFormatMonth(){
		return DateUtil.formatMonth(this.month);
	}
}
