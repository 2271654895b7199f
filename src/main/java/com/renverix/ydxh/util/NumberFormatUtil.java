package com.renverix.ydxh.util;

import android.text.TextUtils;

/**
 * 号码格式化工具
 */
public class NumberFormatUtil {

	/**
	 * 格式化电话号码 eg: +8613612345678 转成 13612345678
	 */
	public static String normalizeNumber(String number) {
		// normalizeNumber, normalize and formatNumber(String) are identical calls.
		return CallRecordManager.normalizeNumber(number);
	}

	public static String normalize(String number) {
		return CallRecordManager.normalizeNumber(number);
	}

	public static String formatNumber(String number) {
		return CallRecordManager.normalizeNumber(number);
	}

	/**
	 * 格式化号码, 号码为空时返回 defaultValue
	 */
	public static String formatNumber(String number, String defaultValue) {
		// Only null returns defaultValue. An empty string is normalized like any other.
		return number == null ? defaultValue : CallRecordManager.normalizeNumber(number);
	}

	/**
	 * 去掉号码中的分隔符("-"、空格), 号码为空时返回 defaultValue
	 */
	public static String stripNumber(String number, String defaultValue) {
		// Only null returns defaultValue.
		return number == null ? defaultValue : CommonUtil.removeSeparators(number);
	}

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public static boolean isBlank(String str) {
		// Whitespace-only counts as blank, unlike isEmpty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNumber(String str) {
		return CommonUtil.isNumeric(str);
	}

	public static boolean isPhoneNumber(String number) {
		return CallRecordManager.isPhoneNumber(number);
	}
}
