package com.renverix.ydxh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	private DateUtil() {

	}

	private static String format(String pattern, Date date) {
		// A new formatter per call, because SimpleDateFormat instances are not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date monthFromNow(int monthOffset) {
		Calendar calendar = Calendar.getInstance();
		// Pins to day 1, so the result is the first of the target month. getCurrentMonthItem uses
		// it as the range start.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Negative offsets go back. For example, -1 in January gives December of the previous
		// year.
		calendar.add(Calendar.MONTH, monthOffset);
		return calendar.getTime();
	}

	/** 当前月份 "yyyy-MM" */
	public static String getCurrentMonth() {
		return format("yyyy-MM", new Date());
	}

	/** {"MM月dd日 - MM月dd日"(月初到今天), 当前月份} */
	public static String[] getCurrentMonthItem() {
		return new String[] { format("MM月dd日", monthFromNow(0)) + " - " + format("MM月dd日", new Date()),
				getCurrentMonth() };
	}

	/** 更新时间，如 "更新于：2015-06-01 12:30" */
	public static String getCurrentDateTime() {
		return "更新于：" + getToday() + format(" HH:mm", new Date());
	}

	/** 今天 "yyyy-MM-dd" */
	public static String getToday() {
		return format("yyyy-MM-dd", new Date());
	}

	/** 服务器月份 "yyyyMM" 转为 "yyyy-MM" */
	public static String formatMonth(String month) {
		try {
			return format("yyyy-MM", new SimpleDateFormat("yyyyMM").parse(month));
		} catch (ParseException e) {
			// Unparseable input is returned unchanged.
			return month;
		}
	}

	/** 月份按钮文字，如 "6月" */
	public static String formatMonthLabel(int monthOffset) {
		return format("M月", monthFromNow(monthOffset));
	}

	/** 查询月份参数 "yyyyMM" */
	public static String formatMonthParam(int monthOffset) {
		return format("yyyyMM", monthFromNow(monthOffset));
	}
}
