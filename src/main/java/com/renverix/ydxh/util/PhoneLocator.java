/*
 * Resolves phone numbers to area codes, places, operators and display names. Location data comes
 * from LocationDbHelper tables: mob_location keyed by a mobile number's first seven digits,
 * tel_location keyed by area code, and operators. A number that matches the mobile pattern is
 * looked up by its seven-digit segment. Any other number uses its first four characters read as an
 * integer, cut to three digits below 310. Name lookups scan lists from CallRecordManager and
 * SmsYellowPageCache, while getContactList and getSmsYellowPages read such entries from
 * YellowPageDatabase.
 */
package com.renverix.ydxh.util;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.ContactSearchInfo;
import com.renverix.ydxh.bean.SmsYellowPageBean;
import com.renverix.ydxh.database.LocationDbHelper;
import com.renverix.ydxh.database.YellowPageDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLocator {

	private static final String TAG = PhoneLocator.class.getSimpleName();
	
	private static int MIN_FUJIAN_AREA_CODE = 591;
	private static int MAX_FUJIAN_AREA_CODE = 599;

	public static final int INVALID_ID = -1;

	/**
	 * 判断是否福建号码
	 * 
	 * @param srcNum
	 * @return
	 */
	public static boolean isFujianNumber(String srcNum) {
		// Only 11-digit numbers starting 134-139, 150-152, 157-159, 187 or 188 are checked; any
		// other input returns false without a query.
		if (CommonUtil.matchesRegex(srcNum, "^1(3[4-9]|5[012789]|8[78])\\d{8}$")) {
			String normalizedNum = CallRecordManager.normalizeNumber(srcNum);
			String numSegment = normalizedNum.length() > 7 ? normalizedNum.substring(0, 7) : normalizedNum;
			StringBuilder sql = new StringBuilder();
			// 根据手机号段在 mob_location 中查询区号
			sql.append("select areacode from mob_location where _id =");
			sql.append(" ").append(Integer.valueOf(numSegment));
			sql.append(" order by _id ASC LIMIT 1;");
			int areaCode = 0;
			Cursor cursor = LocationDbHelper.getInstance().rawQuery(sql.toString());
			// With a row, the result is true only for codes 591 to 599 inclusive, e.g. 595 is true
			// and 20 false; a null cursor or no row gives false.
			if (cursor != null && cursor.moveToFirst()) {
				areaCode = cursor.getInt(0);
				cursor.close();
				Log.v("dev_a", "符合福建区号号码：" + areaCode + " ///sql == " + sql.toString());
				return areaCode >= MIN_FUJIAN_AREA_CODE && areaCode <= MAX_FUJIAN_AREA_CODE;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 获取手机号码归属地区号
	 * 
	 * @param srcNum
	 * @return
	 */
	public static int getMobileAreaCode(String srcNum) {
		Cursor cursor = null;
		int areaCode = 0;
		// Uses the first seven characters as given, without normalising. Null or shorter input, a
		// missing row or any exception all give 0, which AccountUtil treats as "not cached".
		if (srcNum != null && srcNum.length() >= 7) {
			try {
				String numSegment = srcNum.substring(0, 7);
				cursor = LocationDbHelper.getInstance().queryAreaCode(numSegment);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					areaCode = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.logError(TAG, "获取手机区号异常====" + e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return areaCode;
	}

	public static CallerInfo lookupCallerLocation(String srcNum) {
		CallerInfo callerInfo = new CallerInfo();
		Cursor cursor = null;
		try {

			// Accepts 11 digits: 147 followed by eight digits, or 13, 15 or 18 followed by nine.
			Pattern p = Pattern.compile("^(147\\d{8}$)|(1[358]\\d{9}$)");// 手机号正则表达式
			Matcher m = p.matcher(srcNum);

			// 如果是手机号码，在MOB_Location表中查询，否则在TEL_Location表中查询
			if (m.matches()) {
				srcNum = CallRecordManager.normalizeNumber(srcNum);
				String numSection = srcNum.substring(0, 7);
				cursor = LocationDbHelper.getInstance().queryLocation(Integer.valueOf(numSection));
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						callerInfo.setStrLocation(cursor.getString(0));
						callerInfo.setStrOperators(cursor.getString(1));
					}
				}
			} else {
				// parseInt drops the leading zero: "02012345678" reads "0201" as 201, which is
				// below 310 and becomes 20, while "05911234567" keeps 591.
				String areaPrefix = srcNum.substring(0, 4);
				int areaCode = Integer.parseInt(areaPrefix);
				if (areaCode < 310) {
					areaCode = areaCode / 10;
				}
				cursor = LocationDbHelper.getInstance().queryLocation(areaCode);
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
					callerInfo.setStrLocation(cursor.getString(0));
				} else {
					// Only the fixed-line path falls back to "未知"; the mobile path sets nothing
					// when no row is found.
					callerInfo.setStrLocation("未知");
				}
			}
		} catch (Exception e) {

		}
		// Exceptions above, such as input too short to cut or a non-digit prefix, are swallowed.
		// The caller then gets whatever fields were set before the failure, and an opened cursor
		// is still closed here.
		if (cursor != null) {
			cursor.close();
		}

		return callerInfo;
	}

	/**
	 * 批量查询号码归属地
	 * 
	 * @param list
	 * @return
	 */
	public static HashMap<String, String> batchQueryLocations(List<String> list) {
		HashMap<String, String> resultMap = null;
		// Only a null list skips the work and returns null. Any exception during the queries also
		// yields null, and numbers with no matching row are absent from the map.
		if (list != null && list.size() >= 0) {
			//查询 tel_location 表（固话区号）的 sql
			StringBuilder areaQuery = new StringBuilder();
			//查询 mob_location 表（手机号码前7位）并关联运营商的 sql
			StringBuilder mobileQuery = new StringBuilder();
			//号码 -> 查询编号
			HashMap<String, String> idsMap = new HashMap<String, String>();
			//拼接以上两条查询语句，之后在数据库中查询
			buildLocationSql(list, areaQuery, mobileQuery, idsMap);
			
			try {

				LocationDbHelper databaseHelper = LocationDbHelper.getInstance();
				Cursor areaCursor = databaseHelper.rawQuery(areaQuery.toString());
				Cursor mobileCursor = databaseHelper.rawQuery(mobileQuery.toString());
				//手机号码段或区号做key，value为归属地
				HashMap<String, String> locationById = new HashMap<String, String>();

				if (areaCursor != null) {
					areaCursor.moveToFirst();
					while (!areaCursor.isAfterLast()) {
						locationById.put(areaCursor.getString(areaCursor.getColumnIndex("_id")),
								areaCursor.getString(areaCursor.getColumnIndex("location")));
						areaCursor.moveToNext();
					}
					areaCursor.close();
				}
				if (mobileCursor != null) {
					mobileCursor.moveToFirst();
					while (!mobileCursor.isAfterLast()) {
						String locationStr = CallRecordManager.stripSuffix(mobileCursor.getString(mobileCursor.getColumnIndex("location")));
						// Both queries fill one map, and their keys cannot collide: mobile
						// segments have seven digits and area codes at most four.
						locationById.put(mobileCursor.getString(mobileCursor.getColumnIndex("_id")), locationStr);
						mobileCursor.moveToNext();
					}
					mobileCursor.close();
				}
				Iterator<String> iterator = idsMap.keySet().iterator();
				resultMap = new HashMap<String, String>();
				
				while (iterator.hasNext()) {
					String tel = iterator.next();
					String id = idsMap.get(tel);
					// Acts as a direct lookup of the number's id; a number with no row gets no
					// entry.
					for (String key : locationById.keySet()) {
						if (key.equals(id)) {
							resultMap.put(tel, locationById.get(key));
							break;
						}
					}
				}
			} catch (Exception e) {
				resultMap = null;
			}
		}

		return resultMap;
	}

	/**
	 * 构建号码归属地查询sql
	 * @param list
	 * @param areaQuery
	 * @param mobileQuery
	 * @param idsMap
	 */
	private static void buildLocationSql(List<String> list, StringBuilder areaQuery, StringBuilder mobileQuery,
			HashMap<String, String> idsMap) {
		// seenIds only de-duplicates the IN lists, so two numbers in one segment or area share a
		// single query row. idsMap still receives every accepted number.
		HashMap<String, String> seenIds = new HashMap<String, String>();
		StringBuilder areaIds = new StringBuilder();
		StringBuilder segmentIds = new StringBuilder();
		for (int i = 0, s = list.size(); i < s; i++) {
			String tel = list.get(i);
			// Null numbers and those of five characters or fewer are skipped and get no entry in
			// idsMap.
			if (tel != null && tel.length() > 5) {
				Pattern p = Pattern.compile("^(147\\d{8}$)|(1[358]\\d{9}$)");
				Matcher m = p.matcher(tel);
				// 如果是手机号码在MOB_Location表中查询，否则在TEL_Location表中查询
				if (m.matches()) {
					//号码规范化后取前7位号段
					String id = CallRecordManager.normalizeNumber(tel);
					id = id.substring(0, 7);
					if (!seenIds.containsKey(id)) {
						seenIds.put(id, tel);
						segmentIds.append("'" + id + "',");
					}
					//号码 -> 号段
					idsMap.put(tel, id);
				} else {
					//固话截取前四位，小于310时取前三位(不全是数字的号码不查)
					String id = tel.substring(0, 4);
					// A non-numeric four-character prefix leaves the number out of idsMap and of
					// both queries.
					if (!CallRecordManager.isNumeric(id)) continue;
					int areaCode = Integer.parseInt(id);
					if (areaCode < 310) {
						areaCode = areaCode / 10;
					}
					// Going through int removes the leading zero, e.g. "0591" becomes "591"; this
					// is the string batchQueryLocations compares with each row's _id.
					id = String.valueOf(areaCode);

					//处理归属地
					if (!seenIds.containsKey(id)) {
						seenIds.put(id, tel);
						areaIds.append("'" + id + "',");
					}
					//号码 -> 区号
					idsMap.put(tel, id);
				}

			}
		}

		// Removes the trailing comma left by the append loop; an empty builder is left as it is.
		String tempStr = areaIds.toString();
		if (tempStr.length() > 0)
			areaIds.deleteCharAt(areaIds.length() - 1);
		tempStr = segmentIds.toString();
		if (tempStr.length() > 0)
			segmentIds.deleteCharAt(segmentIds.length() - 1);

		areaQuery.append("SELECT location,_id");
		areaQuery.append(" FROM tel_location WHERE _id in (");
		areaQuery.append(areaIds);
		areaQuery.append(")");

		//包含手机号码段信息---查询
		mobileQuery.append("SELECT location, operators_name ,c._id as _id");
		// Links each segment to its place through areacode and to its operator through operators.
		// c._id is aliased as _id so both result sets are read by the same column name.
		mobileQuery.append(" FROM main.tel_location AS a, main.operators AS b,");
		mobileQuery.append(" main.mob_location AS c");
		mobileQuery.append(" WHERE a._id = c.areacode");
		mobileQuery.append(" AND b.id = c.operators");
		mobileQuery.append(" AND c._id in (");
		mobileQuery.append(segmentIds);
		mobileQuery.append(" ) ");

	}

	 //获取联系人列表
	public static ArrayList<ContactSearchInfo> getContactList() {
		YellowPageDatabase database = YellowPageDatabase.getInstance();
		ArrayList<ContactSearchInfo> contactList = new ArrayList<ContactSearchInfo>();
		Cursor cursor = null;
		try {
			// Columns 1 to 3 are read as number, name and name pinyin, and every entry gets
			// INVALID_ID. On an error the rows read so far are returned, so the list is never
			// null.
			cursor = database.querySpInfo();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					String name = cursor.getString(2);
					String namePinyin = cursor.getString(3);
					ContactSearchInfo info = new ContactSearchInfo(INVALID_ID);
					info.setName(name);
					info.setNumber(number);
					info.initPinyin(namePinyin);
					contactList.add(info);
				}
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, "读取黄页出错");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contactList;
	}

   //获取短信黄页列表
	public static ArrayList<SmsYellowPageBean> getSmsYellowPages() {
		YellowPageDatabase database = YellowPageDatabase.getInstance();
		ArrayList<SmsYellowPageBean> contactList = new ArrayList<SmsYellowPageBean>();
		Cursor cursor = null;
		try {
			// Columns 0 to 3 are id, group id, number and name; the row count is logged at error
			// level after a successful read.
			cursor = database.querySmsInfo();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SmsYellowPageBean originalYellowPage = new SmsYellowPageBean();
					originalYellowPage.setSmsYellowID(cursor.getInt(0));
					originalYellowPage.setSmsYellowGroupID(cursor.getInt(1));
					originalYellowPage.setSmsYellowNumber(cursor.getString(2));
					originalYellowPage.setSmsYellowName(cursor.getString(3));
					contactList.add(originalYellowPage);
				}
			}
			LogUtil.logError("dev_b", "-----查询短信黄页数据--------" + contactList.size());
		} catch (Exception e) {
			LogUtil.logError(TAG, "读取黄页出错-------" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contactList;
	}

	public static CallerInfo getContactCallerInfo(String num) {
		CallerInfo info = null;
		// 非0表示号码带区号
		int gapStatus = 0;
		if (num != null && num.length() >= 4) {
			ArrayList<ContactSearchInfo> list = CallRecordManager.getContactSearchInfos();
			int orgSize = num.length();
			int gapSize = -1;
			String strMinusArea = null;
			if (num.charAt(0) == '0') {
				// A leading '0' marks an area code. A four-character prefix below 310 means a
				// three-digit code such as "010"; otherwise the code is four digits, such as
				// "0591". A non-digit among those four characters throws NumberFormatException to
				// the caller.
				if (Integer.parseInt(num.substring(0, 4)) < 310) {
					gapStatus = 1;
					gapSize = 3;
				} else {
					gapStatus = 1;
					gapSize = 4;
				}
				strMinusArea = num.substring(gapSize);
			}
			for (ContactSearchInfo contact : list) {
				String strCompare = contact.getNumber();
				// A contact is compared only when its number is as long as the full input or, with
				// an area code, as long as the stripped number. For example, "01012345678" matches
				// a contact saved as "12345678" or as "01012345678". The name is returned in the
				// location field; null means no match or input shorter than four characters.
				if (orgSize == strCompare.length() || (gapStatus != 0 && strMinusArea.length() == strCompare.length())) {
					if (gapStatus != 0 && strMinusArea.equals(strCompare)) {
						info = new CallerInfo();
						info.setStrLocation(contact.getName());
						break;
					} else if (num.equals(strCompare)) {
						info = new CallerInfo();
						info.setStrLocation(contact.getName());
						break;
					}
				}
			}
		}
		return info;
	}

	public static String getContactName(String number) {
		// "未知" is returned only for null or empty input. An unmatched number comes back as it is,
		// and the first exact match wins.
		String displayName = "未知";
		if (number != null && number.length() != 0) {
			ArrayList<ContactSearchInfo> list = CallRecordManager.getContactSearchInfos();
			for (ContactSearchInfo contact : list) {
				if (number.equals(contact.getNumber())) {
					return contact.getName();
				}
			}
			return number;
		}
		return displayName;
	}
	
	// 获取短信对应的黄页名称
	public static String getSmsYellowDisplayName(String number) {
		// The first cached entry with the same number decides; if its name is empty, the number is
		// returned and the search does not continue.
		String displayName = "未知";
		if (number != null && number.length() != 0) {
			ArrayList<SmsYellowPageBean> list = SmsYellowPageCache.getYellowPageList();
			for (SmsYellowPageBean contact : list) {
				if (number.equals(contact.getSmsYellowNumber())) {
					String smsYellowName = contact.getSmsYellowName();
					if (!TextUtils.isEmpty(smsYellowName)) {
						return smsYellowName;
					}
					break;
				}
			}
			return number;
		}
		return displayName;
	}
	
	//查找短信黄页信息
	public static String findSmsYellowName(String number) {
		// Returns null for empty input, no match, or a matched entry with an empty name, where
		// getSmsYellowDisplayName would return the number.
		if (TextUtils.isEmpty(number)) {
			return null;
		}
		String displayName = null;
		ArrayList<SmsYellowPageBean> list = SmsYellowPageCache.getYellowPageList();
		for (SmsYellowPageBean smsYellowPage : list) {
			if (number.equals(smsYellowPage.getSmsYellowNumber())) {
				displayName = smsYellowPage.getSmsYellowName();
				break;
			}
		}
		if (TextUtils.isEmpty(displayName)) { // 未找到，返回空
			return null;
		}
		return displayName;
	}
}
