/*
 * One working-time span held as a start time string and an end time string.
 */
package com.renverix.ydxh.bean.paramObj;

public class GroupWorkTimeData {
	/**
	 * 工作截止时间
	 */
	public String endtime;
	/**
	 * 工作开始时间
	 */
	public String starttime;
}
