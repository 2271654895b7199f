/*
 * Static helpers for the signed-in account and phone numbers: reading the SIM subscriber id,
 * turning byte counts and ratios into rounded BigDecimal results, and memoising values. The stored
 * account string is decrypted once and kept in a static field. Area codes are cached in
 * AppSettings per number and fetched from PhoneLocator only when the stored value is 0.
 */
package com.renverix.ydxh.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renverix.ydxh.base.BaseApplication;

import java.math.BigDecimal;

public class AccountUtil {

    public static final String UNIT_GB = "GB";
    public static final String UNIT_G = "G";
    public static final String UNIT_MB = "MB";
    public static final String UNIT_M = "M";
    public static final String UNIT_KB = "KB";

    private static final String CODE_KEY_SUFFIX = "code";
    private static String cachedAccount = null;

    /**
     * 获取IMSI
     *
     * @return IMSI
     */
    public static String getImsi() {
        // Any exception from the telephony lookup, such as a missing phone-state permission, is
        // printed and the method still returns an empty string, so callers never get null.
        String strImsi = "";
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            strImsi = tm.getSubscriberId();

            if (strImsi == null) {
                strImsi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strImsi;
    }

    public static String toKilobytes(long value, int scale) {
        // Divides by 1024 rounding half up to scale places, e.g. 1536 with scale 2 gives "1.50";
        // zero short-circuits to "0" with no decimals.
        return value == 0 ? "0" : new BigDecimal(value).divide(new BigDecimal(1024), scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static float percentage(float value, float divider) {
        // The quotient is rounded to two decimals before multiplying, so results move in whole
        // percents: 1 over 3 gives 0.33, then about 33; a zero divider makes divide throw
        // ArithmeticException.
        return new BigDecimal(value).divide(new BigDecimal(divider), 2, BigDecimal.ROUND_HALF_UP).floatValue() * 100;
    }

    public static String getAccount() {
        // A null or empty cache triggers a reload, so an empty decrypted value is re-read on every
        // call; null is returned when no account is stored.
        if (TextUtils.isEmpty(cachedAccount)) {
            String account = AppSettings.getInstance().getString("account", null);
            if (account != null) {
                cachedAccount = CommonUtil.decryptDes(account, "KEY_HERE");
            }
        }
        return cachedAccount;
    }

    public static int getCachedAreaCode(String number) {
        int areaCode = AppSettings.getInstance().getInt(number + CODE_KEY_SUFFIX);
        // 0 doubles as "not stored", so a number PhoneLocator cannot resolve is looked up again
        // and written back as 0 on every call.
        if (areaCode == 0) {
            areaCode = PhoneLocator.getMobileAreaCode(number);
            putCachedAreaCode(number, areaCode);
        }
        return areaCode;
    }

    public static void putCachedAreaCode(String number, int areaCode) {
        AppSettings.getInstance().putInt(number + CODE_KEY_SUFFIX, areaCode);
    }
}
