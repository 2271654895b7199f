/*
 * Holds shared constants: timing values, the AES key length that both key checks in AesCrypto use,
 * flags, keys for contact fields, and phone-type labels loaded from string resources.
 */
package com.renverix.ydxh.util;

import com.renverix.ydxh.R;

public class Constants {
	public static final int SHORT_DELAY = 100;
	public static final int MEDIUM_DELAY = 1000;
	public static final int LONG_DELAY = 2000;
	public static final int TIMEOUT_LONG = 7000;
	public static final int TIMEOUT_MEDIUM = 3000;
	public static final int TIMEOUT_SHORT = 4000;
	/**
	 *AES　KEY长度
	 */
	public static final int AES_KEY_LENGTH=16;
	public static final int FLAG_ENABLED = 1;
	public static final int TIMEOUT_MAX = 6000;
	public static final int TIMEOUT_MID = 5000;
	public static final String CALL_LOG_MIME_TYPE = "vnd.android.cursor.dir/calls";
	public static final String SUPER_MESSAGE_FLAG = "is_super_message";
	public static final String NAME_KEY = "name";
	public static final String NUMBER_KEY = "number";

	/**
	 * Filled from string resources when the class is initialized. Reading the int and String
	 * constants above is inlined at compile time and does not run this initializer, but reading
	 * this array does. Indexes 0 to 6 have their own labels, and index 7 and every later index
	 * share the "other" label.
	 */
	public static String[] PHONE_TYPE_LABELS = new String[] {
			CommonUtil.getStringResource(R.string.strUSIM),
			CommonUtil.getStringResource(R.string.strFamily),
			CommonUtil.getStringResource(R.string.strMobilePhone),
			CommonUtil.getStringResource(R.string.strUnit),
			CommonUtil.getStringResource(R.string.strUnitFax),
			CommonUtil.getStringResource(R.string.strHouseFax),
			CommonUtil.getStringResource(R.string.strPager),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther),
			CommonUtil.getStringResource(R.string.strOther) };

}
