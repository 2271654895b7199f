/*
 * Static helpers for a phone/contacts app. They format relative dates and durations in Chinese,
 * normalize and pattern-check phone numbers, and map letters to keypad digits. They also
 * DES-encrypt a saved phone number into SharedPreferences, build Intents for ringtones, sharing
 * and contacts, and show toasts and dialogs. Other helpers round bitmaps and set up contact
 * avatars through Universal Image Loader. The date formatters share one static GMT+8 Time object
 * and call setToNow on it each time, and encryptDes and decryptDes must share the same IV and key
 * to round-trip.
 */
package com.renverix.ydxh.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ByteEncoder;
import com.renverix.ydxh.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Public static helper methods for application
 *
 */
public class CommonUtil {

    /**
     * Return codes of getNetworkType, matching its comment: 0 mobile, 1 Wi-Fi, 2 none.
     */
    public static final int NETWORK_NONE = 2;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    /**
     * Matches exactly 11 digits whose first three are 145, 130–133, 153/155/156 or
     * 180/185/186/189; used only by isValidMobilePrefix.
     */
    private static final String MOBILE_PREFIX_PATTERN = "(145|1(3[0-3]|5[356]|8[0569]))\\d{8}";
    public static final String ELEVEN_DIGITS_PATTERN = "\\d{11}";
	private static final String ALGORITHM_DES = "DES";
	private static final String TRANSFORMATION_DES_CBC = "DES/CBC/PKCS5Padding";
	/**
	 * With matches(), true when the string holds at least one character from the bracket class;
	 * '.' stops at line terminators, so text with a newline before that character does not match.
	 */
	private static final String CHINESE_PUNCTUATION_PATTERN = "^.*[、|￥|！|。|，|“|”|【|】|？|¥]+.*$";
	public static final String MOBILE_PREFIX_ALT_PATTERN = "^(147\\d{8}$)|(1[358]\\d{9}$)";

	public static final String TELECOM_189_PATTERN = "^18[09]\\d{8}$";
	public static final String CMCC_PATTERN = "^1(3[4-9]|5[012789]|8[78])\\d{8}$";
	public static final String UNICOM_PATTERN = "^1(3[0-2]|5[56]|8[56])\\d{8}$";
	public static final String CHINA_MOBILE_PATTERN = "^(147\\d{8}$)|(1[358]\\d{9}$)";
    private static final String TAG = "CommonUtil";
    /**
     * Only the alpha of this colour affects toRoundedBitmap, because the SRC_IN pass keeps source
     * pixels where the destination is opaque and discards the destination colour.
     */
    private static final int ROUNDED_CORNER_COLOR = 0xFF424242;
	public static  int PHONE_NUMBER_LENGTH=11;
    /**
     * Shared mutable clock used by the relative-date formatters; each call overwrites it with
     * setToNow before reading month, monthDay and year.
     */
    private static Time beijingTime=new Time("GMT+8");
    /**
     * DES in CBC mode needs an 8-byte IV; encryptDes and decryptDes must use these same bytes or
     * decryption yields garbage or a padding failure.
     */
    private static final byte[] IV_BYTES = { 1, 2, 3, 4, 5, 9, 7,
        8 };
    private static final IvParameterSpec IV_PARAM_SPEC = new IvParameterSpec(IV_BYTES);
    /**
     * Covers all 26 ASCII letters in both cases (52 entries), so lookups for any char passing
     * isAsciiLetter never return null.
     */
    private static final Map<Character,Character> KEYPAD_MAP =
        new HashMap<Character,Character>(52);
    static {
        KEYPAD_MAP.put('a','2');KEYPAD_MAP.put('b','2');KEYPAD_MAP.put('c','2');
        KEYPAD_MAP.put('A','2');KEYPAD_MAP.put('B','2');KEYPAD_MAP.put('C','2');
        KEYPAD_MAP.put('d','3');KEYPAD_MAP.put('e','3');KEYPAD_MAP.put('f','3');
        KEYPAD_MAP.put('D','3');KEYPAD_MAP.put('E','3');KEYPAD_MAP.put('F','3');
        KEYPAD_MAP.put('g','4');KEYPAD_MAP.put('h','4');KEYPAD_MAP.put('i','4');
        KEYPAD_MAP.put('G','4');KEYPAD_MAP.put('H','4');KEYPAD_MAP.put('I','4');
        KEYPAD_MAP.put('j','5');KEYPAD_MAP.put('k','5');KEYPAD_MAP.put('l','5');
        KEYPAD_MAP.put('J','5');KEYPAD_MAP.put('K','5');KEYPAD_MAP.put('L','5');
        KEYPAD_MAP.put('m','6');KEYPAD_MAP.put('n','6');KEYPAD_MAP.put('o','6');
        KEYPAD_MAP.put('M','6');KEYPAD_MAP.put('N','6');KEYPAD_MAP.put('O','6');
        KEYPAD_MAP.put('p','7');KEYPAD_MAP.put('q','7');KEYPAD_MAP.put('r','7');KEYPAD_MAP.put('s','7');
        KEYPAD_MAP.put('P','7');KEYPAD_MAP.put('Q','7');KEYPAD_MAP.put('R','7');KEYPAD_MAP.put('S','7');
        KEYPAD_MAP.put('t','8');KEYPAD_MAP.put('u','8');KEYPAD_MAP.put('v','8');
        KEYPAD_MAP.put('T','8');KEYPAD_MAP.put('U','8');KEYPAD_MAP.put('V','8');
        KEYPAD_MAP.put('w','9');KEYPAD_MAP.put('x','9');KEYPAD_MAP.put('y','9');KEYPAD_MAP.put('z','9');
        KEYPAD_MAP.put('W','9');KEYPAD_MAP.put('X','9');KEYPAD_MAP.put('Y','9');KEYPAD_MAP.put('Z','9');
    }

    public static final int SEVEN = 7;

    /**
     * Fixed provider component; updateSceneWidget pushes one RemoteViews to every widget instance
     * of this provider.
     */
    private static ComponentName SCENE_WIDGET_COMPONENT = new ComponentName("com.renverix.commhelper",
            "com.renverix.commhelper.view.widget.SceneAppWidgetProvider");
    /**
     * One shared SRC_IN mode: when drawn over a mask, the bitmap is kept only where the mask is
     * opaque.
     */
    private static final Xfermode SRC_IN_XFERMODE = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);

    /**
     * Today's fields come from the GMT+8 Time, while the value's fields come from SimpleDateFormat
     * in the default zone. The same day gives "今天 HH:mm", and the previous day in the same month
     * gives "昨天 HH:mm". Other days of the month and earlier months of the year give "M月dd日 HH:mm".
     * Later months and other years give "yyyy/M/dd".
     */
    public static String formatRelativeDateTime(long time) {
        int now_mouth ;
        int now_day ;
        int now_year ;
        beijingTime.setToNow();
        now_mouth = beijingTime.month+1;
        now_day = beijingTime.monthDay;
        now_year = beijingTime.year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(time);
        String dataTime = sdf.format(date);
        // "yyyyMMdd" is fixed width for four-digit years, so chars 0–3 are the year, 4–5 the month
        // and 6–7 the day.
        int data_mouth = Integer.valueOf(dataTime.substring(4, 6));
        int data_day = Integer.valueOf(dataTime.substring(6));
        int data_year = Integer.valueOf(dataTime.substring(0, 4));
        StringBuilder sb = new StringBuilder();
        if (now_year == data_year && data_mouth == now_mouth) {
            if (now_day == data_day) {
                sb.append("今天 ");
                sb.append(new SimpleDateFormat("HH:mm").format(date));
            } else if ((now_day - 1) == data_day) {
                sb.append("昨天 ");
                sb.append(new SimpleDateFormat("HH:mm").format(date));
            } else {
                sb.append(new SimpleDateFormat("M月dd日 HH:mm")
                        .format(date));
            }
        } else if (now_year == data_year && now_mouth > data_mouth) {
            sb.append(new SimpleDateFormat("M月dd日 HH:mm").format(date));
        } else {
            sb.append(new SimpleDateFormat("yyyy/M/dd").format(date));
        }
        return sb.toString();
    }
    
    /**
     * Same decision tree as formatRelativeDateTime but without the time. Every case other than 今天
     * and 昨天 yields "M月dd日", including dates in other years.
     */
    public static String formatRelativeDate(long time) {
        int now_mouth ;
        int now_day ;
        int now_year ;
        beijingTime.setToNow();
        now_mouth = beijingTime.month+1;
        now_day = beijingTime.monthDay;
        now_year = beijingTime.year;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(time);
        String dataTime = sdf.format(date);
        int data_mouth = Integer.valueOf(dataTime.substring(4, 6));
        int data_day = Integer.valueOf(dataTime.substring(6));
        int data_year = Integer.valueOf(dataTime.substring(0, 4));
        StringBuilder sb = new StringBuilder();
        if (now_year == data_year && data_mouth == now_mouth) {
            if (now_day == data_day) {
                sb.append("今天");
            } else if ((now_day - 1) == data_day) {
                sb.append("昨天");
            } else {
                sb.append(new SimpleDateFormat("M月dd日")
                        .format(date));
            }
        } else if (now_year == data_year && now_mouth > data_mouth) {
            sb.append(new SimpleDateFormat("M月dd日").format(date));
        } else {
            sb.append(new SimpleDateFormat("M月dd日").format(date));
        }
        return sb.toString();
    }

    public static String formatTimeOfDay(long time) {
        StringBuilder sb = new StringBuilder();
        beijingTime.setToNow();
        Date date = new Date(time);
        sb.append(new SimpleDateFormat("HH:mm").format(date));
        return sb.toString();
    }

    /**
     * Takes seconds and emits only non-zero units: 3725 gives 3725/3600 = 1 hour, leaving 125,
     * which gives 2 minutes and 5 seconds, so "1小时2分5秒". An input of 0 or less yields an empty
     * string.
     */
    public static String formatDuration(long duration) {
        StringBuilder sb = new StringBuilder();
        int hours = (int) (duration / SECONDS_PER_HOUR);
        if (hours > 0) {
            sb.append(hours).append("小时");
            duration -= hours * SECONDS_PER_HOUR;
        }
        int minutes = (int) (duration / SECONDS_PER_MINUTE);
        if (minutes > 0) {
            sb.append(minutes).append("分");
            duration -= minutes * SECONDS_PER_MINUTE;
        }
        if (duration > 0) {
            sb.append(duration).append("秒");
        }
        return sb.toString();
    }

    /**
     * Removes every '-' and ' ' but keeps other whitespace, so "12-34 56" becomes "123456"; null
     * is returned as null.
     */
    public static String removeSeparators(String number) {
        if (null == number) {
            return number;
        }
        if (-1 != number.indexOf("-")) {
            number = number.replaceAll("-", "");
        }
        if (-1 != number.indexOf(" ")) {
            number = number.replaceAll(" ", "");
        }
        return number;
    }

    /**
     * Trims outer whitespace before dropping dashes, so inner spaces survive: " 12-3 4 " gives
     * "123 4".
     */
    public static String trimAndRemoveDashes(String number) {
        if (null == number) {
            return number;
        }
        number = number.trim();
        number = number.replaceAll("-", "");
        return number;
    }

    public static String normalizeStarPrefix(String number) {

        if (null == number) {
            return number;
        }


        return number;
    }

    /**
     * ACTION_CALL places the call without a confirm screen and needs the CALL_PHONE permission, or
     * startActivity throws a SecurityException.
     */
    public static void dial(Context context, Uri telUri) {
        context.startActivity(new Intent(Intent.ACTION_CALL, telUri));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static void setViewVisible(View v, boolean visible) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Only strings of 11 or more characters starting with "1" are tested against the pattern;
     * null, shorter strings and other prefixes return true. Since the pattern is exactly 11
     * digits, a 12-character string starting with "1" returns false.
     */
    public static boolean isValidMobilePrefix(String number) {
        if (null != number && number.length() >= 11 && number.startsWith("1")) {
            return Pattern.compile(MOBILE_PREFIX_PATTERN).matcher(number).matches();
        }
        return true;
    }

    /**
     * Pattern.matcher throws NullPointerException on null input, unlike the isDigitsOnly family
     * below.
     */
    public static boolean isElevenDigits(String str) {
        return Pattern.compile(ELEVEN_DIGITS_PATTERN).matcher(str).matches();
    }

    public static boolean matchesRegex(String str, String regex) {
        return Pattern.compile(regex).matcher(str).matches();
    }

	/**
	 * Opens the system picker for phone ringtones, with the default and silent entries hidden.
	 */
	public static Intent createRingtonePickerIntent(Context context) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
						   RingtoneManager.TYPE_RINGTONE);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, R.string.ring_sz);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		return intent;
	}

	/**
	 * Same picker as createRingtonePickerIntent but listing notification sounds.
	 */
	public static Intent createSimRingtonePickerIntent(Context context) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
						   RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, R.string.simring_sz);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		return intent;
	}

	public static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.DialSet_title_Share));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
				+ context.getString(R.string.share_content));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sms_body", context.getString(R.string.app_name)
				+ context.getString(R.string.share_content));
		return intent;
	}

	/**
	 * Returns 0 if the package lookup throws.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * Returns "" when the lookup throws or the version name is null or empty, so callers never get
	 * null.
	 */
	public static String getVersionName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (null == verName || String.valueOf(verName).length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return verName;
	}

	/**
	 * Expects a hex string as produced by encryptDes and the same key. Key bytes use the platform
	 * default charset, and DES needs eight key bytes. Any failure, such as bad hex, a short key or
	 * a padding mismatch, is caught and yields null.
	 */
	public static String decryptDes(String content, String decryptKey) {
		byte[] bytes = null;
		try {
			// 解密
			byte[] contentByte = AesCrypto.hexToBytes(content);
			SecretKeySpec desKey = new SecretKeySpec(decryptKey.getBytes(),
					ALGORITHM_DES);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION_DES_CBC);
			cipher.init(Cipher.DECRYPT_MODE, desKey, IV_PARAM_SPEC);
			bytes = cipher.doFinal(contentByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The plaintext bytes are decoded with the platform default charset, matching the
		// getBytes() used in encryptDes.
		return bytes != null ? new String(bytes) : null;
	}

	/**
	 * Inverse of decryptDes: default-charset bytes are DES/CBC/PKCS5 encrypted with IV_BYTES, then
	 * converted to hex.
	 */
	public static String encryptDes(String content, String encryptKey) {
		byte[] bytes = null;
		try {
			IvParameterSpec vector = new IvParameterSpec(IV_BYTES);
			SecretKeySpec securekey = new SecretKeySpec(encryptKey.getBytes(),
					ALGORITHM_DES);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION_DES_CBC);
			cipher.init(Cipher.ENCRYPT_MODE, securekey, vector);
			bytes = cipher.doFinal(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AesCrypto.bytesToHex(bytes);
	}

	/**
	 * Checks only that an active network reports available, which is weaker than getNetworkType's
	 * connected-or-connecting test.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable();
	}

	/*
	 * @return 0：移动网络;1：无线网络;2：无网络
	 */
	public static int getNetworkType(Context context) {
		// Any active type other than Wi-Fi or mobile, such as Ethernet, is reported as
		// NETWORK_NONE.
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (null == info || !info.isConnectedOrConnecting()) {
			return NETWORK_NONE;
		} else if (ConnectivityManager.TYPE_WIFI == info.getType()) {
			return NETWORK_WIFI;
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return NETWORK_MOBILE;
		} else {
			return NETWORK_NONE;
		}
	}

	public static void showCenterToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCenterToastRes(Context context, int resId) {
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

    /**
     * \d* accepts the empty string, so "" is true here but false for isNumeric; \d matches only
     * ASCII 0–9.
     */
    public static boolean isDigitsOnly(String str) {
        return str != null && str.matches("\\d*");
    }

	public static boolean isNumeric(String str) {
		return str != null && str.matches("^[0-9]+$");
	}

    public static boolean isAsciiLetters(String str){
        return str != null && str.matches("^[a-zA-Z]+$");
    }

	/**
	 * Digits 2–9 are the ones that carry letters on a phone keypad, matching the values in
	 * KEYPAD_MAP.
	 */
	public static boolean isDigitsTwoToNine(String str) {
		return str != null && str.matches("^[2-9]+$");
	}

	/**
	 * Removes every non-digit, so "a1-2 3" gives "123"; null input throws.
	 */
	public static String stripNonDigits(String str) {
		Matcher m = Pattern.compile("[^0-9]").matcher(str);
		return m.replaceAll("").trim();
	}

	public static boolean containsChinesePunctuation(String str) {
		return Pattern.compile(CHINESE_PUNCTUATION_PATTERN).matcher(str)
				.matches();
	}

    public static boolean isAsciiLetter(char c) {
        return (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z'));
    }

    /**
     * Replaces each ASCII letter by its keypad digit and keeps every other char: "Hello1" gives
     * "435561". Null and empty strings are returned as they are.
     */
    public static String toKeypadDigits(String originString) {

        if (originString == null) { return originString; }
        int len = originString.length();
        if (len == 0) { return originString; }

        char[] chars = originString.toCharArray();
        for (int i = 0; i < len; i++) {
            char c = chars[i];
            if (isAsciiLetter(c)) {
                chars[i] = KEYPAD_MAP.get(c);
            } else {
                chars[i] = c;
            }
        }

        return new String(chars);

    }

    /**
     * Builds a new array element by element; null elements stay null because the single-string
     * overload returns null for null.
     */
    public static String[] toKeypadDigits(String[] originStrings) {

        if (originStrings == null) { return originStrings; }
        int len = originStrings.length;
        if (len == 0) { return originStrings; }

        String[] chinesetTranslatedStrings = new String[len];
        for (int i = 0; i < len; i++) {
            chinesetTranslatedStrings[i] = toKeypadDigits(originStrings[i]);
        }

        return chinesetTranslatedStrings;

    }

    /**
     * The map holds only ASCII letters, so any other char makes get return null, and unboxing it
     * throws NullPointerException.
     */
    public static char keypadDigit(char c) { return KEYPAD_MAP.get(c); }

	/**
	 * Returns null unless external storage is mounted read-write.
	 */
	public static String getExternalStorageDirPath() {
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}

	/**
	 * Appends "CommHelper" to the external storage root and creates only that last level with
	 * mkdir. Returns null when storage is not mounted; mkdir's result is not checked before the
	 * path is returned.
	 */
	public static String createCommHelperDir() {
		String dirPath = getExternalStorageDirPath();
		if (dirPath != null) {
			dirPath = dirPath + File.separatorChar + "CommHelper";
		}
		LogUtil.logDebug("Test", "path=============" + dirPath);
		if (dirPath == null) {
			return null;
		}
		File dir = new File(dirPath);
		LogUtil.logDebug("Test", "file.exists()=============" + dir.exists());
		if (!dir.exists()) {
			dir.mkdir();
			LogUtil.logDebug("Test", "file.exists()=============" + dir.exists());
		}
		return dirPath;
	}
	
	/**
	 * Reads through the application context held in BaseApplication.appContext, so that field must
	 * be set before this is called.
	 */
	public static String getStringResource(int resId){
		return BaseApplication.appContext.getResources().getString(resId);
	}

	public static String passThrough(String str)  {
		return str;
	}
	
	public static String getTextResource(Context context, int id)  {
		return context.getResources().getText(id).toString();
	}
	
	/**
	 * Centred vertically only, unlike showCenterToast, which centres on both axes.
	 */
	public static void showLongToast(String lableString,Context context){
		Toast toast = Toast.makeText(context, lableString, Toast.LENGTH_LONG);
		toast.setGravity( Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}
	
	public static void showLongToastRes(int resId,Context context){
		showLongToast(getTextResource(context,resId),context);
	}
	
	/**
	 * Exceptions from the widget manager are caught and printed, so a failed update is silent to
	 * the caller.
	 */
	public static void updateSceneWidget(Context context, RemoteViews views) {
		try {
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(SCENE_WIDGET_COMPONENT, views);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static RemoteViews createWidgetViews(Context context) {
		return null;
	}
	
	public static Intent createEmptyIntent(Context context,int id) {
		return new Intent();
	}
	
	public static Intent createPlaceholderIntent(Context context,int id) {
		return null;
	}
	
    /**
     * Returns true if the array is null, empty or contains a null element.
     */
    public static boolean isEmptyOrHasNull(String[] array) {

        // Null, empty, or any null element counts as empty.
        if ((array == null) || (array.length < 1)) { return true; }

        for (String s : array) {
            if (s == null) { return true; }
        }

        return false;

    }

    public static int indexOfString(String[] strArray, String target) {

        // Returns the first index whose element equals target; null target, null array or empty
        // array give -1.
        if ((strArray == null) || (target == null) || (strArray.length <= 0)) { return -1; }

        for (int i = 0; i < strArray.length; i++) {
            if (target.equals(strArray[i])) { return i; }
        }

        return -1;

    }

    public static int countNonNull(List<String> array) {

        if ((array == null) || (array.size() < 1)) { return 0; }

        int result = 0;

        for (String s : array) {
            if (s != null) {
                result += 1;
            }
        }

        return (result <= array.size()) ? result : array.size();

    }

    public static int countNonNullArray(String[] array) {

        if ((array == null) || (array.length < 1)) { return 0; }

        int result = 0;

        for (String str : array) {
            if (str != null) {
                result += 1;
            }
        }

        return (result <= array.length) ? result : array.length;

    }


    /**
     * True when the model contains "GT" or "SCH" together with one of the listed codes or API
     * level 17 or higher, or when it contains "N9008V" at any API level. For example, a "GT-…"
     * model on API 18 is true.
     */
    public static boolean isLegacyDevice() {
        String model = Build.MODEL;
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (model != null) {
            if ((model.contains("GT") || model.contains("SCH")) &&
                    (model.contains("I9308") || model.contains("N7100") || model.contains("N7108")
                    || model.contains("I9300") || model.contains("I939") || model.contains("I9508")
                    || currentapiVersion >= 17) ||
                    model.contains("N9008V")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按编码类型转换字符串；isLegacyDevice() 的设备直接返回原值
     */
    public static String encodeForDevice(int encodeType , String value) {
        // Empty input returns "". Legacy devices get the value unchanged; others re-read it as
        // ISO-8859-1 bytes through ByteEncoder with encodeType.
        String newValue = "";
        
        if(TextUtils.isEmpty(value)) {
            return newValue;
        }
        
        if (isLegacyDevice()) {
            newValue = value;
        } else {
            byte[] text = toIso88591Bytes(value);
            newValue = new ByteEncoder(encodeType, text).getString();
        }
        return newValue;
    }
    
    /**
     * ISO-8859-1 is a charset every Java platform must support, so the catch is not expected to
     * run; chars above U+00FF are written as '?'.
     */
    public static byte[] toIso88591Bytes(String value) {
        byte[] value_byte_array;
        
        try {
            value_byte_array = value.getBytes("iso-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            Log.e(TAG, "ISO_8859_1 must be supported!", e);
            value_byte_array = new byte[0];
        }
        return value_byte_array;
    }
    
    /**
     * On legacy devices, first removes tokens like "<>" or "<?>" and then keeps the text between
     * the first '>' and the last '<'. For example, "<a>Hi</a>" gives start 3 and end 5, so the
     * result is "Hi". Blank results become "无主题". Other devices decode through ByteEncoder as in
     * encodeForDevice. Any exception yields "".
     */
    public static String extractSubject(int encodeType , String value,Context context){
        String str = "";
        try {
            if(TextUtils.isEmpty(value)) {
                return str;
            }
            if (isLegacyDevice()) {
                str = value.replaceAll("<\\?*>", "");
                int start = str.indexOf(">") + 1;
                int end = str.lastIndexOf("<");
                // With no '>' start is 0, and with no '<' end is -1, which skips the substring and
                // keeps the whole string.
                if (start >= 0 && end >= 0 && start <= end && end <= str.length()) 
                {
                    str = str.substring(start, end);
                }
                if (str == null || str.trim().equals("")) {
                    str = "无主题";
                }

            } else {
                byte[] text = toIso88591Bytes(value);
                ByteEncoder byteEncoder = new ByteEncoder(encodeType, text);
                str = byteEncoder.getString();
                
            }

        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }
	public static byte[] toLatin1Bytes(String value) {
        byte[] value_byte_array = null;
        try {
             value_byte_array = value.getBytes("iso-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            Log.e(TAG, "ISO_8859_1 must be supported!", e);
            value_byte_array = new byte[0];
        }
        return value_byte_array;
    }
    /**
     * Writes an hprof heap dump to a fixed file name in the external storage root; an IOException
     * is only logged.
     */
    public static void dumpHeapToFile() {
        final String filename = Environment.getExternalStorageDirectory() + "/mms_oom_hprof_data";
        try {
            Debug.dumpHprofData(filename);
            Log.i("MessageUtils", "##### written hprof data to " + filename);
        } catch (IOException e) {
            Log.e("MessageUtils", "writeHprofDataToFile: caught " + e);
        }
    }
    
    // 隐藏键盘
	public static void hideKeyboard(Activity aty, View view) {
		((InputMethodManager) (aty).getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
    /**
     * Judege whether the top activity is myself
     * @param context
     * @param pkgClassName the class name of the activity to check.
     * @return true if top activity is myself, otherwise return false 
     */
    public static boolean isTopActivity(Context context, String pkgClassName) {
        // A null or blank class name returns false without querying the ActivityManager.
        boolean isTopActivity = false;
        if (pkgClassName == null || "".equals(pkgClassName.trim())) {
            return isTopActivity;
        }
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the most recent task; the match needs both this app's package and the
            // given class name on its top activity.
            int topOnly = 1;
            List<ActivityManager.RunningTaskInfo> appTask = am
                    .getRunningTasks(topOnly);
            if (appTask != null && appTask.size() > 0) {
                ActivityManager.RunningTaskInfo task = appTask.get(0);
                if (task != null
                        && context.getApplicationContext().getPackageName()
                                .equals(task.topActivity.getPackageName())
                        && pkgClassName.equals(task.topActivity
                                .getClassName())) {
                    isTopActivity = true;
                }
            }
        } catch (Exception e) {
            isTopActivity = false;
            if (e != null)
                e.printStackTrace();
        }
        return isTopActivity;
    }

    /**
     * show alert dialog, have a cancel button
     * @param ctx the context
     * @param title title of alert dialog
     * @param msg the message will be shown in alert dialog
     */
    public static void showAlertDialog(Activity ctx, String title, String msg) {
        if (ctx != null) {
            try {
                // The only button is a negative "取消" wired to DismissClickListener.
                DialogInterface.OnClickListener flistener = new DismissClickListener();
                new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                        .setNegativeButton("取消", flistener).show();
            } catch (Exception e) {
                if (e != null)
                    e.printStackTrace();
            }
        }
    }
    
    /**
     * 读取保存的电话号码
     * @return 保存的电话号码
     */
    public static String loadSavedPhoneNumber(Context ctx) {
    	// Reads the value stored by savePhoneNumber from the same file and key. Returns "" when
    	// nothing is stored, but returns null when a stored value fails to decrypt, because
    	// decryptDes returns null.
    	final String TEL_NUMBER_KEY = "tel_number_value";
        final String user_info = "tel_number";
        String freeFlowTel="";
        try {
			String number = ctx.getSharedPreferences(user_info, Context.MODE_PRIVATE)
					.getString(TEL_NUMBER_KEY, null);
			if(number!=null){
				// Key must equal the one savePhoneNumber uses, or decryption fails.
				number = decryptDes(number, "YOUR_KEY");
		        freeFlowTel=number;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return freeFlowTel;

    }
    
    /**
     * 加密保存电话号码
     */
    public static void savePhoneNumber(Context ctx, String phoneNum) {
    	final String TEL_NUMBER_KEY = "tel_number_value";
        final String user_info = "tel_number";
        try {
			// Empty or null numbers are skipped, so an existing stored value is kept rather than
			// cleared.
			if(!TextUtils.isEmpty(phoneNum)) {
			    SharedPreferences preferences = ctx.getSharedPreferences(user_info, Context.MODE_PRIVATE);
			    String phoneNum_code_value = encryptDes(phoneNum, "YOUR_KEY");
			    SharedPreferences.Editor editor = preferences.edit();
			    editor.putString(TEL_NUMBER_KEY, phoneNum_code_value);
			    // commit writes synchronously to disk on the calling thread.
			    editor.commit(); // 提交修改
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
    /**
     * 将bitmap 处理为圆角bitmap
     * 
     * @param bitmap
     * @param mRoundedPx
     * @return
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap,int mRoundedPx) {

    	// Null input gives null. Otherwise a new ARGB_8888 bitmap of the same size is made: an
    	// opaque rounded rectangle is drawn as a mask, then the source is drawn with SRC_IN so
    	// pixels outside the corners stay transparent.
    	Bitmap output;
    	if(bitmap==null){
    		output=null;
    	}else{
    		output= Bitmap.createBitmap(bitmap.getWidth(),
    				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(output);
    		
    		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    		final Paint paint = new Paint();
    		paint.setAntiAlias(true);
    		// Clears the canvas to fully transparent so the corners start with alpha 0.
    		canvas.drawARGB(0, 0, 0, 0);
    		paint.setColor(ROUNDED_CORNER_COLOR);
    		canvas.drawRoundRect(new RectF(rect), mRoundedPx, mRoundedPx, paint);
    		
    		paint.setXfermode(SRC_IN_XFERMODE);
    		canvas.drawBitmap(bitmap, rect, rect, paint);
    	}
        return output;
    }

	public static Intent createInsertContactIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.dir/person");
		// Each setType replaces the previous value, so only "vnd.android.cursor.dir/raw_contact"
		// stays on the Intent.
		intent.setType("vnd.android.cursor.dir/contact");
		intent.setType("vnd.android.cursor.dir/raw_contact");
		return intent;
	}
	/**
	 * Inserts into the contacts URI with plain "name" and "phone" extras as the receiving editor
	 * reads them.
	 */
	public static Intent createAddContactIntent(String number,String name) {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_INSERT, uri);
		intent.putExtra("name", name);
		intent.putExtra("phone", number);
		return intent;
	}
	public static Intent createAddEmailIntent(String email) {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_INSERT, uri);
		intent.putExtra("email", email);
		return intent;
	}
	public static Intent createAddNoteIntent(String notes) {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_INSERT, uri);
		intent.putExtra("notes", notes);
		return intent;
	}
	public static Intent createEditContactIntent(int id){
		 // Opens the edit screen for the contact whose id is appended to the contacts content URI.
		 return new Intent(Intent.ACTION_EDIT,Uri.parse("content://com.android.contacts/contacts/"+id));
	}
	
	/**
	 * function:计算两个日期相差的天数
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long daysBetween(String date1,String date2){
		// Both strings must match "yyyy-MM-dd HH:mm:ss"; a parse failure is swallowed and returns
		// 0.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long days =0;
		try {
			// 转换为标准时间
			Date date = sdf.parse(date1);
			Date mydate = sdf.parse(date2);
			// Integer division truncates toward zero, so 36 hours apart gives 1, and date1 before
			// date2 gives a negative count.
			days = (date.getTime() - mydate.getTime()) / (60 * 60 * 24 * 1000);

		} catch (Exception e) {
		}
		return days;
		
	}
	  /**
	   * Formats epoch milliseconds in the default time zone.
	   */
	  public static String formatDateTime(long mss){  
	       SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	       Date d1 = new Date(mss);
	       return formatter.format(d1);
	      }  

	/**
	 * 判断手机是否安装某软件
	 * 
	 * @param context
	 * @param packagename
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		// Null or empty names return false. GET_UNINSTALLED_PACKAGES also finds packages removed
		// while keeping their data, so those count as installed.
		boolean inst = false;
		if (packagename == null || "".equals(packagename))
			return inst;
		try {
			context.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			inst = true;
		} catch (PackageManager.NameNotFoundException e) {
			inst = false;
		}
		return inst;

	}
	
	
	public static void displayContactAvatar(ImageLoader mImageLoader, 
			TextView mContactAvatarTextView,ImageView mContactAvatarImageView,
			String contactName ,long contactId,String photoUri ,DisplayImageOptions options,
			ImageLoadingListener loadingListener) {
		// Both views start visible; each branch below then hides the one not used.
		mContactAvatarImageView.setVisibility(View.VISIBLE);
		mContactAvatarTextView.setVisibility(View.VISIBLE);
		// A non-empty photoUri only selects this branch; the image is loaded from the contact URI
		// built from contactId, not from photoUri itself.
		if(!TextUtils.isEmpty(photoUri)){
			mContactAvatarTextView.setVisibility(View.GONE);
			mContactAvatarImageView.setBackgroundResource(R.drawable.square);
			mImageLoader.displayImage(ContentUris
					.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId).toString(), mContactAvatarImageView,  
					options, loadingListener);  
		}else{
			// Without a photo, the avatar is the last Chinese character of the name as text; with
			// none, the default head image is shown and the text view is hidden.
			String nameStr = lastChineseChar(contactName);
			if(nameStr!=null){
				mContactAvatarTextView.setBackgroundResource(R.drawable.square);  
				mContactAvatarTextView.setText(nameStr);
				mContactAvatarTextView.setVisibility(View.VISIBLE);
				mContactAvatarImageView.setImageBitmap(null);
				mContactAvatarImageView.setVisibility(View.GONE);
			}else{
				mContactAvatarTextView.setVisibility(View.GONE);
				mContactAvatarTextView.setText(null);
				mContactAvatarImageView.setImageResource(R.drawable.headimage);
			}			
		}
	}
	
	public static boolean isChineseChar(char c){  
		// The range U+4E00–U+9FA5 covers the basic CJK Unified Ideographs block.
		if(c>='\u4e00' && c<='\u9fa5'){
		     return true;  
		}else{
			 return false;  
		}
	}
	/**
	 * 获取联系人姓名最后一个汉字
	 * @param str
	 * @return
	 */
	public static String lastChineseChar(String str) {  
		// Scans from the end, so "A中B" gives "中". Null, empty, or no ideograph returns null.
		if (TextUtils.isEmpty(str)) {  
				return null;  
		}  
		for (int i = str.length() - 1; i >= 0 ; i--) {  
			char chars = str.charAt(i);    
			if (isChineseChar(chars)) {  
				return String.valueOf(chars);  
			}  
		} 
		return null;  
	}
	
	/**
	 * Avatars get 20 px rounded corners and are cached in memory and on disk, with the head image
	 * used while loading, for empty URIs and on failure.
	 */
	public static  DisplayImageOptions buildRoundedAvatarOptions() {
	    	return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.headimage)
			.showImageForEmptyUri(R.drawable.headimage)
			.showImageOnFail(R.drawable.headimage)
			.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(20)).build();
    }  
	
	/**
	 * Zero-radius corners, memory-only caching, and images stretched to exactly fill the view.
	 */
	public static  DisplayImageOptions buildStretchedAvatarOptions() {
	    	return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.headimage)
			.showImageForEmptyUri(R.drawable.headimage)
			.showImageOnFail(R.drawable.headimage)
			.cacheInMemory(true).cacheOnDisk(false).displayer(new RoundedBitmapDisplayer(0))
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }  
}
