/*
 * Reads the device call log through CallLogHelper, collapses it to one entry per normalized
 * number, caches the result by call type, and reports progress to a Handler with numeric message
 * codes. reloadCallRecords walks every call newest first; addCallBean keeps the first, and so
 * newest, call of each number in a flat list and all of that number's calls in a parallel group
 * list. Addresses from LocationDbHelper are then written onto those same CallBean objects.
 * loadCallsByType needs the TYPE_ALL groups to be cached first and rebuilds a per-type view from
 * them by call id. Static helpers normalize numbers, format dates, build the IN queries on the
 * location tables, and merge contacts with calls for search ordering.
 */
package com.renverix.ydxh.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.util.Patterns;

import com.renverix.ydxh.R;
import com.renverix.ydxh.bean.CallBean;
import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.ContactSearchInfo;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.database.CallLogHelper;
import com.renverix.ydxh.database.LocationDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通话记录管理类
 */
public class CallRecordManager {

    /**
     * Values matched against the call log's "type" column in loadCallsByType, markCallsRead and
     * countNewMissedCalls; TYPE_ALL and TYPE_UNNAMED are used here only as cache keys.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_OUTGOING = 2;
    public static final int TYPE_MISSED = 3;
    //未命名
    public static final int TYPE_UNNAMED = 5;

    /**
     * Used only by resolveMultiNumber, to read the string resources for the secondary-number
     * prefixes.
     */
    private Context context;
    /**
     * Receives the progress messages 1011, 2000, 4000 and 5000. Most sends check it for null
     * first, and release() sets it to null.
     */
    private Handler handler;

    /**
     * Maps a type to one CallBean per distinct normalized number, holding that number's newest
     * call, in date-descending order. TYPE_UNNAMED holds the TYPE_ALL entries whose name is empty.
     * A present key, even with an empty list, means that type is loaded.
     */
    private Map<Integer, List<CallBean>> callsByType = new HashMap<Integer, List<CallBean>>();
    /**
     * Runs in parallel with callsByType: entry i of a type's group list holds every call of the
     * number whose representative is entry i of the flat list, newest first, because addCallBean
     * adds to both lists in the same step.
     */
    private Map<Integer, List<List<CallBean>>> groupedCallsByType = new HashMap<Integer, List<List<CallBean>>>();

    /**
     * True as soon as a list is stored for the type, including the empty placeholder stored for an
     * empty call log.
     */
    public boolean hasCallsOfType(int type) {
        return callsByType.containsKey(type);
    }

    /**
     * Returns the cached list object itself, or null when the type is not loaded, so changes made
     * by the caller change the cache.
     */
    public List<CallBean> getCallBeans(int type) {
        return callsByType.get(type);
    }
    /**
     * Same lookup as getCallBeans.
     */
    public List<CallBean> getCallBeanList(int type) {
        return callsByType.get(type);
    }

    public List<List<CallBean>> getGroupedCalls(int type) {
        return groupedCallsByType.get(type);
    }

    private static boolean loaded = false;
    /**
     * formatCallDate reads today's year, month and day from this shared instance, while the call's
     * own date comes from SimpleDateFormat in the default time zone.
     */
    private static Time time = new Time("GMT+8");
    /**
     * 副号码分隔符
     */
    private static String separator = "-";

    /**
     * Replaces the static contact cache that getContactSearchInfos hands out.
     */
    public static void setContactSearchInfos(
            ArrayList<ContactSearchInfo> contactSearchInfos) {
        CallRecordManager.contactSearchInfos = contactSearchInfos;
    }

    /**
     * 存放手机联系人的信息，用于查询号码是否存在联系人，从缓存中取出。
     */
    private static ArrayList<ContactSearchInfo> contactSearchInfos;

    /**
     * Refills lazily from PhoneLocator.getContactList whenever the cache is null or empty, so an
     * empty contact list is fetched again on every call.
     */
    public static ArrayList<ContactSearchInfo> getContactSearchInfos() {


        if (CallRecordManager.contactSearchInfos == null || CallRecordManager.contactSearchInfos.size() == 0) {
            loaded = false;
            setContactSearchInfos(PhoneLocator.getContactList());


        }

        return contactSearchInfos;

    }

    /**
     * 判断字符串是否全为数字
     *
     * @return
     */

    public static boolean isNumeric(String sNum) {

        // The pattern must match the whole string, so only ASCII digits pass: "0755" gives true
        // and "+86" gives false. An empty string matches "[0-9]*" and returns true; a null input
        // makes matcher() throw, which is caught and gives false.
        boolean numeric;
        try {
            Pattern p = Pattern.compile("[0-9]*");
            Matcher matcher = p.matcher(sNum);
            numeric = matcher.matches();
        } catch (Exception e) {
            numeric = false;
            e.printStackTrace();
        }
        return numeric;
    }

    /**
     * 格式化成 hh:mm
     *
     * @param timeMillis
     * @return
     */
    public static String formatTime(long timeMillis) {
        time.setToNow();
        //转为24小时进制
        Date date = new Date(timeMillis);
        // HH is the 24-hour clock in the default time zone, so a call at 3:05 pm is shown as
        // "15:05".
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        StringBuilder sb = new StringBuilder();
        sb.append(sf.format(date));
        return sb.toString();
    }

    /**
     * 格式化时间为***月**日
     *
     * @param timeMillis
     * @return
     */
    public static String formatCallDate(long timeMillis) {
        time.setToNow();
        //现在的日期
        int nowMonth = time.month + 1;
        int nowDay = time.monthDay;
        int nowYear = time.year;

        Date date = new Date(timeMillis);
        //记录的日期
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String str = sf.format(date);
        // The yyyyMMdd string is split by position: characters 0 to 4 are the year, 4 to 6 the
        // month and 6 on the day; Integer.valueOf drops a leading zero, so "05" becomes 5.
        int callMonth = Integer.valueOf(str.substring(4, 6));
        int callDay = Integer.valueOf(str.substring(6));
        int callYear = Integer.valueOf(str.substring(0, 4));

        StringBuilder sb = new StringBuilder();
        // Same day shows "今天 HH:mm"; the day before within the same month shows "昨天 HH:mm";
        // another day of the same month shows "M月dd日 HH:mm". An earlier month of the same year
        // also keeps the time (now month 6 and call month 4 give 6 - 4 = 2 > 0), a later month
        // shows only the date, and another year shows only the date.
        if (nowYear == callYear) {
            if (callMonth == nowMonth) {
                if (nowDay == callDay) {
                    sb.append("今天").append(" ");
                    sb.append(new SimpleDateFormat("HH:mm").format(date));
                } else if (nowDay - 1 == callDay) {
                    sb.append("昨天").append(" ");
                    sb.append(new SimpleDateFormat("HH:mm").format(date));
                } else {
                    sb.append(new SimpleDateFormat("M月dd日 HH:mm").format(date));
                }
            } else {
                if (nowMonth - callMonth > 0) {
                    sb.append(new SimpleDateFormat("M月dd日 HH:mm").format(date));
                } else {
                    sb.append(new SimpleDateFormat("M月dd日").format(date));
                }
            }
        } else {
            sb.append(new SimpleDateFormat("M月dd日").format(date));
        }
        return sb.toString();
    }

    /**
     * Both values are stored as given; the handler may be null, and most sends check for that.
     */
    public CallRecordManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Rebuilds the TYPE_ALL, grouped TYPE_ALL and TYPE_UNNAMED caches from the whole call log,
     * then fills in addresses. Messages go out in this order: 1011 with the count of distinct
     * numbers, then 2000 once data and addresses are in place, then 5000 only when
     * AppConstants.hasFlag(16) is true.
     */
    public void reloadCallRecords() {
        LogUtil.logDebug("reLoadCallerType", "--重新加载通话记录---");
        long start = System.currentTimeMillis();
        // A null selection reads every call; sorting by date DESC is what makes the first call
        // addCallBean sees for a number that number's newest call.
        Cursor cursor = CallLogHelper.queryCalls(CallLogHelper.PROJECTION, null, "date DESC");

        List<CallBean> calls = new ArrayList<CallBean>();

        // A null cursor is treated like an empty one. In this branch only the TYPE_ALL flat list
        // is stored, and only when a handler is present; the grouped cache is left as it was.
        if (isCursorEmpty(cursor)) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (handler != null) {
                //通话记录为空时放入空列表占位
                callsByType.put(TYPE_ALL, calls);
                Message.obtain(handler, 2000).sendToTarget();
            }
        } else {
            //<号码，list<通话记录>>
            Map<String, List<CallBean>> callsByNumber = new HashMap<String, List<CallBean>>(cursor.getCount());
            List<List<CallBean>> groupCalls = new ArrayList<List<CallBean>>();
            if (cursor.moveToFirst()) {
                do {
                    CallBean call = readCallBean(cursor);
                    addCallBean(callsByNumber, calls, groupCalls, call);
                } while (cursor.moveToNext());
            }
            // Closed before the location queries so the call-log cursor is not held open during
            // the lookup.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            //将所有的通话记录放入到callsByType中
            callsByType.put(TYPE_ALL, calls);
            groupedCallsByType.put(TYPE_ALL, groupCalls);

            // Tests the name of each number's representative call, which is the newest call as
            // read from the log's "name" column.
            List<CallBean> unnamedCalls = new ArrayList<CallBean>();
            for (int i = 0; i < calls.size(); i++) {
                CallBean tmp = calls.get(i);
                if (TextUtils.isEmpty(tmp.getName())) {
                    unnamedCalls.add(tmp);
                }
            }
            callsByType.put(TYPE_UNNAMED, unnamedCalls);

            List<String> numbersToQuery = new ArrayList<String>();
            int size = callsByNumber.size();
            Message addCallMsg = new Message();
            addCallMsg.what = 1011;
            // The obj is the number of distinct normalized numbers, boxed as an Integer, not the
            // number of calls.
            addCallMsg.obj = size;
            if (handler != null) {
                handler.sendMessage(addCallMsg);
            }

            // Only keys made up wholly of digits are looked up, so keys that still hold a "+" or
            // other characters after normalizing get no address.
            for (String key : callsByNumber.keySet()) {
                if (!TextUtils.isEmpty(key) && isNumeric(key)) {
                    numbersToQuery.add(key);
                }
            }
            // Returns null when any query fails, and the addresses step is then skipped, but
            // message 2000 is still sent.
            HashMap<String, String> resultMap = queryLocations(numbersToQuery);
            if (resultMap != null) {
                Log.e("reLoadCallerType", "批量查询号码归属地: " + resultMap.toString());
                applyAddresses(callsByNumber, resultMap);
            }

            if (handler != null) {
                Message.obtain(handler, 2000).sendToTarget();
            }

            // Whether 5000 is sent depends only on AppConstants.hasFlag(16).
            if (AppConstants.hasFlag(16)) {
                if (handler != null) {
                    Message.obtain(handler, 5000).sendToTarget();
                }
                Log.e("reLoadCallerType", "通话记录加载完成，发出合并通知, " + (System.currentTimeMillis() - start));
            }
        }
    }

    /**
     * 根据一组电话号码，批量查询他们的归属地，涉及到sqlite的IN条件操作
     *
     * @param numbers
     * @return HashMap key是号码；value是归属地
     */
    public static HashMap<String, String> queryLocations(List<String> numbers) {
        HashMap<String, String> results = null;
        if (numbers == null || numbers.size() < 0) {
            return results;
        }
        // 查询sqlite中的“tel_location”表用到的语句
        StringBuilder areaQuery = new StringBuilder();
        // 查询sqlite中“tel_location”“operators”和“mob_location”表用到的语句
        StringBuilder mobileQuery = new StringBuilder();
        // 存放“IN” 查询条件 中的字段，即sql语句中id
        HashMap<String, String> idMap = new HashMap<String, String>();
        // Fills areaQuery and mobileQuery with IN lists that have no repeats, and fills idMap with
        // number to id for every input number, repeats included.
        buildLocationQueriesFromNumbers(numbers, areaQuery, mobileQuery, idMap);
        try {
            LocationDbHelper dbHelper = LocationDbHelper.getInstance();
            // Both queries run before either cursor is read; an exception from either one, or from
            // reading them, makes the whole method return null.
            Cursor pCursor = dbHelper.rawQuery(areaQuery.toString());
            Cursor mCursor = dbHelper.rawQuery(mobileQuery.toString());
            Log.e("123", "phoneCursor:" + pCursor.getCount() + ".");
            // 经过字段“id”过度,存放号码与所在地关联信息
            HashMap<String, String> allMap = new HashMap<String, String>();
            // 获取“tel_location”表的数据
            if (pCursor != null) {
                // On an empty cursor moveToFirst leaves the position after the last row, so the
                // loop body does not run.
                pCursor.moveToFirst();
                while (!pCursor.isAfterLast()) {
                    String id = pCursor.getString(pCursor
                            .getColumnIndex("_id"));
                    String localInfo = pCursor
                            .getString(pCursor
                                    .getColumnIndex("location"));
                    // Area rows are keyed by their _id, the area id built by
                    // buildLocationQueriesFromNumbers.
                    allMap.put(id, localInfo);
                    pCursor.moveToNext();
                }
                pCursor.close();
            }
            // 获取手机号段归属地的数据
            if (mCursor != null) {
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    String location = mCursor
                            .getString(mCursor
                                    .getColumnIndex("location"));
                    // Mobile locations keep only the part before the first "/", so a value "X/Y"
                    // is stored as "X".
                    String shortLocation = stripSuffix(location);
                    // Mobile rows are keyed by the seven-digit prefix. Area ids are at most four
                    // characters long, so the two kinds of key cannot collide in the shared map.
                    allMap.put(mCursor.getString(mCursor
                            .getColumnIndex("_id")), shortLocation);
                    mCursor.moveToNext();
                }
                mCursor.close();
            }

            // For each number, its id is found by a linear scan of allMap; a number whose id
            // matched no row gets no entry instead of a null value.
            Iterator<String> it = idMap.keySet().iterator();
            results = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next();
                String id = idMap.get(key);
                Set<String> idSet = allMap.keySet();
                Iterator<String> idIt = idSet.iterator();
                while (idIt.hasNext()) {
                    String tmpId = idIt.next();
                    if (tmpId.equals(id)) {
                        results.put(key, allMap.get(tmpId));
                        break;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure returns null, not a partial map, so callers skip setting addresses.
            results = null;
        }
        return results;
    }

    /**
     * 批量查询号码链表的地址
     *
     * @param calls
     * @return
     */
    public static HashMap<String, String> queryLocationsForCalls(List<CallBean> calls) {
        HashMap<String, String> results = null;
        if (calls == null || calls.size() < 0) {
            return results;
        }
        // 查询sqlite中的“tel_location”表用到的语句
        StringBuilder areaQuery = new StringBuilder();
        // 查询sqlite中“tel_location”“operators”和“mob_location”表用到的语句
        StringBuilder mobileQuery = new StringBuilder();
        HashMap<String, String> idMap = new HashMap<String, String>();
        buildLocationQueries(calls, areaQuery, mobileQuery, idMap);
        try {
            LocationDbHelper dbHelper = LocationDbHelper.getInstance();
            Cursor pCursor = dbHelper.rawQuery(areaQuery.toString());
            Cursor mCursor = dbHelper.rawQuery(mobileQuery.toString());
            HashMap<String, String> allMap = new HashMap<String, String>();
            // 获取“tel_location”表的数据
            if (pCursor != null) {
                pCursor.moveToFirst();
                while (!pCursor.isAfterLast()) {
                    String id = pCursor.getString(pCursor
                            .getColumnIndex("_id"));
                    String localInfo = pCursor
                            .getString(pCursor
                                    .getColumnIndex("location"));
                    allMap.put(id, localInfo);
                    pCursor.moveToNext();
                }
                pCursor.close();
            }
            // 获取手机号段归属地的数据
            if (mCursor != null) {
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    String location = mCursor
                            .getString(mCursor
                                    .getColumnIndex("location"));
                    String shortLocation = stripSuffix(location);
                    allMap.put(mCursor.getString(mCursor
                            .getColumnIndex("_id")), shortLocation);
                    mCursor.moveToNext();
                }
                mCursor.close();
            }

            Iterator<String> it = idMap.keySet().iterator();
            results = new HashMap<String, String>();
            while (it.hasNext()) {
                String key = it.next();
                String id = idMap.get(key);
                Set<String> idSet = allMap.keySet();
                Iterator<String> idIt = idSet.iterator();
                while (idIt.hasNext()) {
                    String tmpId = idIt.next();
                    if (tmpId.equals(id)) {
                        results.put(key, allMap.get(tmpId));
                        break;
                    }
                }
            }

        } catch (Exception e) {
            results = null;
        }
        return results;
    }

    /**
     * 拼装查询归属地的语句：手机号按前7位查号段，其它号码按区号查询
     *
     * @param calls
     * @param areaQuery
     * @param mobileQuery
     * @param numberIds
     */
    private static void buildLocationQueries(List<CallBean> calls,
                                             StringBuilder areaQuery, StringBuilder mobileQuery,
                                             HashMap<String, String> numberIds) {
        // Holds each id once, so the same prefix or area id is never written twice into an IN
        // list.
        HashMap<String, String> idMap = new HashMap<String, String>();
        StringBuilder strSet = new StringBuilder();
        StringBuilder strOperators = new StringBuilder();
        for (int i = 0, size = calls.size(); i < size; i++) {
            String number = calls.get(i).getNumber();
            // 号码小于等于5位的不需要
            if (number != null && number.length() > 5) {
                // 号码是国内11位号码
                Pattern p = Pattern.compile("^(147\\d{8}$)|(1[358]\\d{9}$)");
                Matcher m = p.matcher(number);
                if (m.matches()) {
                    // 由于只需要手机号码前7位，因此进行下面处理
                    String formatted = normalizeNumber(number);
                    String phone = formatted.substring(0, 7);
                    if (!idMap.containsKey(phone)) {
                        idMap.put(phone, number);
                        strOperators.append("'" + phone + "',");
                    }
                    numberIds.put(number, phone);
                } else {
                    // 区号取前4位(不全是数字的号码不查)
                    if (!isNumeric(number.substring(0, 4))) continue;
                    int areaNo = Integer.parseInt(number.substring(0, 4));
                    // 由于取前4位但四位中有的是3位区号，因此实际是将其转化为3位
                    if (areaNo < 310) {
                        areaNo = areaNo / 10;
                    }
                    String areaStr = String.valueOf(areaNo);
                    if (!idMap.containsKey(areaStr)) {
                        idMap.put(areaStr, number);
                        strSet.append("'" + areaStr + "',");
                    }
                    numberIds.put(number, areaStr);
                }
            }
        }
        // Drops the trailing comma left by the last "'id'," entry.
        if (strSet.length() > 0) {
            strSet.deleteCharAt(strSet.length() - 1);
        }
        if (strOperators.length() > 0) {
            strOperators.deleteCharAt(strOperators.length() - 1);
        }
        // Reads each area's location, keyed by its _id, for the ids gathered in strSet.
        areaQuery.append("SELECT location,_id");
        areaQuery.append(" FROM tel_location WHERE _id in (");
        areaQuery.append(strSet);
        areaQuery.append(")");

        // Joins mob_location to tel_location through its areacode and to operators through its
        // operators column, and returns the prefix as _id so both result sets can share one id
        // map.
        mobileQuery.append("SELECT location, operators_name ,c._id as _id");
        mobileQuery
                .append(" FROM main.tel_location AS a, main.operators AS b, main.mob_location AS c WHERE a._id = c.areacode AND b.id = c.operators AND c._id in (");
        mobileQuery.append(strOperators);
        mobileQuery.append(" ) ");
    }

    /**
     * Returns null for null; otherwise the text before the first "/", so "X/Y" gives "X" and "/Y"
     * gives an empty string.
     */
    public static String stripSuffix(String address) {
        String result;
        if (address == null) {
            result = null;
        } else if (address.contains("/")) {
            result = address.split("\\/")[0];
        } else {
            result = address;
        }
        return result;
    }

    /**
     * 格式化电话号码 eg: +8613612345678 转成  13612345678
     */
    public static String normalizeNumber(String number) {
        String result;
        if (number != null) {
            String subStr = null;
            try {
                result = number.trim();
                if (result.startsWith("+86")) {
                    result = result.replaceFirst("\\+86", "");
                }

                if (result.startsWith("+")) {
                    result = result.replaceFirst("\\+", "");
                }

                subStr = extractDigits(result);
                if (isPhoneNumber(subStr)) {
                    result = subStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = subStr;
            }
        } else {
            result = null;
        }
        return result;
    }

    public static boolean isPhoneNumber(String number) {
    	// Null and empty give false before the Patterns.PHONE regex is tried.
    	if (TextUtils.isEmpty(number)) {
			return false;
		} else {
			return android.util.Patterns.PHONE.matcher(number).matches();
		}
    }

    /**
     * 取字符串中所有数字
     */
    public static String extractDigits(String str) {
        String result;
        if (str == null || str.trim().equals("")) {
            result = str;
        } else {
            result = null;
            char[] origin = str.toCharArray();
            int len = origin.length;
            char[] target = new char[len];
            // Always true after the blank check above; the loop stops early once every slot is
            // filled, which happens only when every character is a digit.
            if (origin != null && origin.length > 0) {
                int targetLen = len - 1;
                for (int i = len - 1; i >= 0; i--) {
                    if (Character.isDigit(origin[i])) {
                        target[targetLen] = origin[i];
                        targetLen--;
                    }
                    if (targetLen < 0) {
                        break;
                    }
                }
                result = (new String(target)).trim();
            }
        }
        return result;
    }

    /**
     * Same query building as buildLocationQueries, over plain strings. reloadCallRecords passes
     * only keys made wholly of digits, so the four-character area check here does not skip them.
     */
    private static void buildLocationQueriesFromNumbers(List<String> numbers,
                                                        StringBuilder areaQuery, StringBuilder mobileQuery,
                                                        HashMap<String, String> numberIds) {
        HashMap<String, String> idMap = new HashMap<String, String>();
        StringBuilder strSet = new StringBuilder();
        StringBuilder strOperators = new StringBuilder();
        for (int i = 0, size = numbers.size(); i < size; i++) {
            String number = numbers.get(i);
            // 号码小于等于5位的不需要
            if (number != null && number.length() > 5) {
                // 号码是国内11位号码
                Pattern p = Pattern.compile("^(147\\d{8}$)|(1[358]\\d{9}$)");
                Matcher m = p.matcher(number);
                if (m.matches()) {
                    // 由于只需要手机号码前7位，因此进行下面处理
                    String formatted = normalizeNumber(number);
                    String phone = formatted.substring(0, 7);
                    if (!idMap.containsKey(phone)) {
                        idMap.put(phone, number);
                        strOperators.append("'" + phone + "',");
                    }
                    numberIds.put(number, phone);
                } else {
                    // 区号取前4位(不全是数字的号码不查)
                    if (!isNumeric(number.substring(0, 4))) continue;
                    int areaNo = Integer.parseInt(number.substring(0, 4));
                    // 由于取前4位但四位中有的是3位区号，因此实际是将其转化为3位
                    if (areaNo < 310) {
                        areaNo = areaNo / 10;
                    }
                    String areaStr = String.valueOf(areaNo);
                    if (!idMap.containsKey(areaStr)) {
                        idMap.put(areaStr, number);
                        strSet.append("'" + areaStr + "',");
                    }
                    numberIds.put(number, areaStr);
                }
            }
        }
        if (strSet.length() > 0) {
            strSet.deleteCharAt(strSet.length() - 1);
        }
        if (strOperators.length() > 0) {
            strOperators.deleteCharAt(strOperators.length() - 1);
        }
        areaQuery.append("SELECT location,_id");
        areaQuery.append(" FROM tel_location WHERE _id in (");
        areaQuery.append(strSet);
        areaQuery.append(")");

        mobileQuery.append("SELECT location, operators_name ,c._id as _id");
        mobileQuery
                .append(" FROM main.tel_location AS a, main.operators AS b, main.mob_location AS c WHERE a._id = c.areacode AND b.id = c.operators AND c._id in (");
        mobileQuery.append(strOperators);
        mobileQuery.append(" ) ");
    }

    /**
     * Sets the address on every call in a number's group, not only the representative. The group
     * lists are the same objects stored in groupedCallsByType, so the cache sees the change.
     */
    private void applyAddresses(Map<String, List<CallBean>> callsByNumber,
                                Map<String, String> addresses) {
        Iterator<String> addrIt = addresses.keySet().iterator();
        LogUtil.logDebug("setCallBeanAdress", "address:" + addresses.toString());
        while (addrIt.hasNext()) {
            String key = addrIt.next();
            if (callsByNumber.containsKey(key)) {
                List<CallBean> calls = callsByNumber.get(key);
                for (CallBean call : calls) {
                    call.setAddress(addresses.get(key));
                }
            }
        }

    }

    /**
     * A null call, from readCallBean or from an id missing in loadCallsByType, is ignored. A
     * number not seen before gets a new group, and its call becomes the representative in calls in
     * the same step, which keeps the two lists at matching indices. A repeated number only adds
     * the call to its existing group.
     */
    private void addCallBean(
            Map<String, List<CallBean>> callsByNumber,
            List<CallBean> calls,
            List<List<CallBean>> groupCalls,
            CallBean call) {
        if (call == null) {
            return;
        }
        // The number is normalized again here, so two calls whose stored forms differ only by
        // "+86" or separators fall into one group.
        String number = normalizeNumber(call.getNumber());
        if (callsByNumber.containsKey(number)) {
            callsByNumber.get(number).add(call);
        } else {
            List<CallBean> list = new ArrayList<CallBean>(10);
            list.add(call);
            callsByNumber.put(number, list);
            calls.add(call);
            groupCalls.add(list);
        }
    }

    /**
     * Reads the _id, name, number, duration, date and type columns by name, so the cursor's
     * projection must include all of them. The number is normalized on read.
     */
    private CallBean readCallBean(Cursor cursor) {
        CallBean call = null;
        if (cursor != null) {
            call = new CallBean();
            call.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            call.setName(cursor.getString(cursor.getColumnIndex("name")));
            call.setNumber(normalizeNumber(cursor.getString(cursor.getColumnIndex("number"))));
            call.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
            call.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            call.setCallType(cursor.getInt(cursor.getColumnIndex("type")));
        }
        return call;
    }

    /**
     * A null cursor counts as empty, so callers can pass a failed query straight in.
     */
    public boolean isCursorEmpty(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 加载指定type的通话记录，如果缓存中有，则从缓存中获取，不从sqlite查询
     *
     * @param type
     */
    public void loadCallsByType(int type) {
        if (!callsByType.containsKey(TYPE_ALL)) {
            loadCallRecords();
        } else if (type != TYPE_ALL) {
            //按照当前的跟新时间来倒叙排列的
            Cursor cursor = CallLogHelper
                    .queryCalls(
                            CallLogHelper.ID_PROJECTION,
                            "type= "
                                    + String.valueOf(type), "date DESC");
            if (!isCursorEmpty(cursor)) {
                // Indexes every cached call by id, group members included, so that any call of the
                // requested type can be found, not only the representatives.
                Map<Integer, CallBean> generalCalls = new HashMap<Integer, CallBean>();
                List<List<CallBean>> grouped = groupedCallsByType.get(TYPE_ALL);
                for (List<CallBean> list : grouped) {
                    for (int i = 0; i < list.size(); i++) {
                        CallBean call = list.get(i);
                        generalCalls.put(call.getId(), call);
                    }
                }
                //<号码，list<通话记录>>
                Map<String, List<CallBean>> callsByNumber = new HashMap<String, List<CallBean>>(cursor.getCount() + 1);
                // Half the TYPE_ALL group count is only a starting capacity; the lists grow as
                // needed.
                List<CallBean> calls = new ArrayList<CallBean>(grouped.size() / 2);
                List<List<CallBean>> groupCalls = new ArrayList<List<CallBean>>(grouped.size() / 2);
                // Moving to -1 lets the first moveToNext land on row 0, whatever the cursor's
                // position was.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // Column 0 of ID_PROJECTION is read as the call id. Ids that are not in the
                    // cache give null, which addCallBean skips, and the rows stay in
                    // date-descending order, so each group's representative is that number's
                    // newest call of this type.
                    CallBean call = generalCalls.get(cursor.getInt(0));
                    addCallBean(callsByNumber, calls, groupCalls, call);
                }
                callsByType.put(type, calls);
                groupedCallsByType.put(type, groupCalls);
                // Message 4000 carries the loaded type in obj. It is sent only when the query
                // returned rows; an empty result stores nothing, so hasCallsOfType stays false.
                Message msg = Message.obtain(handler, 4000);
                msg.obj = type;
                msg.sendToTarget();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Runs UpdateTask on a new thread and returns at once, without waiting for it.
     */
    public void loadCallRecords() {
        new Thread(new UpdateTask(this)).start();
        return;
    }

    /**
     * Afterwards hasCallsOfType is false for every type, and the next loadCallsByType call starts
     * a full reload.
     */
    public void clearCache() {
        callsByType.clear();
        groupedCallsByType.clear();
    }

    /**
     * Both maps are set to null, so no other method of this instance can be called after this.
     * Only pending 4000 and 5000 messages are removed from the handler.
     */
    public void release() {
        callsByType.clear();
        callsByType = null;
        groupedCallsByType.clear();
        groupedCallsByType = null;
        if (handler != null) {
            handler.removeMessages(4000);

            handler.removeMessages(5000);

            handler = null;
        }
    }

    /**
     * Builds "_id in ('3','7')" for calls with ids 3 and 7; the last delete removes the trailing
     * comma. An empty list gives null.
     */
    public static String buildIdSelection(List<CallBean> calls) {
        int size = calls.size();
        if (size == 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        selection.append("_id in (");
        for (int i = 0; i < size; i++) {
            selection.append("'");
            selection.append(calls.get(i).getId());
            selection.append("',");
        }
        selection.delete(selection.length() - 1, selection.length());
        return selection.append(")").toString();
    }

    /**
     * Returns whatever CallLogHelper.deleteCalls returns for the same where clause.
     */
    public static int deleteCalls(String where) {
        return CallLogHelper
                .deleteCalls(where);
    }

    /**
     * Builds the clause "type=3 AND new=1" and sets new to "0" on those rows, so
     * countNewMissedCalls then counts none of them.
     */
    private static void markCallsRead() {
        StringBuilder where = new StringBuilder("type=").append(TYPE_MISSED).append(" AND new=1");
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("new", "0");
        CallLogHelper.updateCalls(contentValues, where.toString());
    }

    /**
     * Scans every row of the log in Java, not in SQL, and counts rows with type TYPE_MISSED and
     * new equal to 1. The cursor is closed in finally; if reading fails, the count reached so far
     * is returned.
     */
    public static int countNewMissedCalls() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = CallLogHelper.queryCalls(new String[]{
                    "number", "type", "new"},
                    null, "date DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int news = cursor.getInt(cursor.getColumnIndex("new"));
                    if (type == TYPE_MISSED && news == 1) {
                        count++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 联系人和通话记录合并
     *
     * @param searchInfos 联系人数据
     */
    public List<ContactSearchInfo> mergeContactsWithCalls(List<ContactSearchInfo> searchInfos) {
        if (searchInfos != null) {
            Log.e("ZXZXX", "-排序合并 联系人和通-话记录----" + searchInfos.size());
            try {
                List<ContactBean> contacts = ContactCache.getInstance().getContacts();
                // Keyed by normalized number, with one copy of the contact's search info per
                // phone. When two phones normalize to the same key, the later one replaces the
                // earlier.
                Map<String, ContactSearchInfo> searchSet = new HashMap<String, ContactSearchInfo>();
                for (ContactBean c : contacts) {
                    if (c != null && c.getPhones() != null) {
                        for (PhoneInner inner : c.getPhones()) {
                            ContactSearchInfo copy = c.copysSearchInfo();
                            copy.setNumber(inner.getMultiNumber());
                            searchSet.put(normalizeNumber(inner.getMultiNumber()), copy);
                        }
                    }
                }
                List<CallBean> callSet = this.getCallBeans(CallRecordManager.TYPE_ALL);
                List<ContactSearchInfo> nameFinded = new ArrayList<ContactSearchInfo>();
                List<ContactSearchInfo> unName = new ArrayList<ContactSearchInfo>();
                if (callSet != null) {
                    for (CallBean call : callSet) {
                        if (call != null) {
                            //先清空名字
                            call.setName(null);
                            String originNumber = resolveMultiNumber(searchSet, call);
                            String cidStr = extractDigits(call.getNumber());
                            // The full normalized number is the key, not the part after the
                            // secondary-number prefix, so calls from secondary numbers normally
                            // take one of the two branches below.
                            if (!searchSet.containsKey(originNumber)) {
                                CallerInfo callerInfo = PhoneLocator.getContactCallerInfo(cidStr);
                                if (null == callerInfo) {
                                    ContactSearchInfo noName = new ContactSearchInfo(0);
                                    noName.setNumber(call.getNumber());
                                    unName.add(noName);
                                } else {
                                    // The id -1 marks an entry named from the caller-info lookup
                                    // rather than from a contact, and the call gets the same name
                                    // and contact id.
                                    ContactSearchInfo fCall = new ContactSearchInfo(-1);
                                    fCall.setNumber(call.getNumber());
                                    fCall.setName(callerInfo.getStrLocation());
                                    call.setName(callerInfo.getStrLocation());
                                    call.setIdToContact(-1);
                                    nameFinded.add(fCall);
                                }

                            } else {
                                // The matched contact is removed from the map, so it is listed
                                // once, under its newest call, and not again among the contacts
                                // that had no calls. A later call from the same number then falls
                                // to the caller-info lookup.
                                ContactSearchInfo cInfo = searchSet.get(originNumber);
                                call.setName(cInfo.getName());
                                call.setIdToContact(cInfo.getId());
                                cInfo.setMulti(call.isMulti());
                                nameFinded.add(cInfo);
                                //移除已匹配到通话记录的联系人
                                searchSet.remove(originNumber);

                            }
                        }

                    }
                }
                //联系人操作完成

                searchInfos.clear();
                /**
                 * 通话联系人->其余联系人->通话记录未命名
                 */

                for (ContactSearchInfo fInfo : nameFinded) {
                    searchInfos.add(fInfo);
                }
                for (String item : searchSet.keySet()) {
                    searchInfos.add(searchSet.get(item));
                }
                for (ContactSearchInfo uInfo : unName) {
                    searchInfos.add(uInfo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return searchInfos;
    }

    /**
     * 处理95096开头的副号号码
     *
     * @param searchSet
     * @param call
     */
    private String resolveMultiNumber(Map<String, ContactSearchInfo> searchSet, CallBean call) {
        String originNumber = null;

        try {
            originNumber = normalizeNumber(call.getNumber());
            if (!TextUtils.isEmpty(originNumber) && originNumber.startsWith(AppConstants.SERVICE_NUMBER_MAIN)) {

                StringBuffer num = new StringBuffer();
                // A number of exactly six characters leaves an empty panelNumber, so the name ends
                // with the separator.
                if (originNumber.length() >= 6) {
                    String panelNumber = originNumber.substring(6, originNumber.length());

                    String multiFix = null;

                    if (originNumber.startsWith(AppConstants.SERVICE_NUMBER_951)) {
                        multiFix = context.getResources().getString(R.string.et_multi1);
                    } else if (originNumber.startsWith(AppConstants.SERVICE_NUMBER_952)) {
                        multiFix = context.getResources().getString(R.string.et_multi2);
                    } else if (originNumber.startsWith(AppConstants.SERVICE_NUMBER_953)) {
                        multiFix = context.getResources().getString(R.string.et_multi3);
                    } else {
                        // A number that starts with SERVICE_NUMBER_MAIN but with none of the three
                        // sub-prefixes is returned without changing the call.
                        return originNumber;
                    }

                    num.append(multiFix);
                    num.append(separator);
                    if (searchSet.containsKey(panelNumber)) {
                        ContactSearchInfo cInfo = searchSet.get(panelNumber);
                        num.append(cInfo.getName());
                        call.setIdToContact(cInfo.getId());
                        CallerInfo callerInfo = PhoneLocator.lookupCallerLocation(panelNumber);
                        if (callerInfo != null && callerInfo.getStrLocation() != null) {
                            call.setAddress(callerInfo.getStrLocation());
                        }
                    } else {
                        num.append(panelNumber);
                    }
                    call.setName(num.toString());
                    call.setMulti(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originNumber;

    }

    /**
     * 从副号中选出作为联系人号码返回的号码
     * <p/>
     * 首先统计各个号码的通话次数，没有通话记录的号码不参与比较，
     * 只保留通话次数最多的号码。
     * 若只剩下一个成员的话返回它的号码，否则比较各号码的最近通话时间，返回最近通话的号码。
     * <p/>
     * 副号少于两个或都没有通话记录时返回null
     *
     * @param secondNumbers
     * @return
     */
    public static String pickMostFrequentNumber(List<PhoneInner> secondNumbers) {
        if (secondNumbers == null || secondNumbers.size() <= 1) {
            return null;
        }

        //符合拨打条件的集合
        List<NumberCount> maybeList = new ArrayList<NumberCount>();
        for (PhoneInner phone : secondNumbers) {
            // Separators are removed so the text matches the stored number column;
            // countCallsForNumber compares the whole string exactly.
            String number = CommonUtil.removeSeparators(phone.getMultiNumber());
            int count = countCallsForNumber(number);
            Log.d("lmh", "通话次数：" + count);
            if (count <= 0) {
                continue;
            }
            NumberCount numberCount = new NumberCount();
            numberCount.number = number;
            numberCount.count = count;
            maybeList.add(numberCount);
        }

        // Marks each entry that has fewer calls than at least one other; the nested loop compares
        // every pair, so entries at the top count are never marked.
        for (int i = maybeList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < maybeList.size(); j++) {
                if (maybeList.get(i).count < maybeList.get(j).count) {
                    maybeList.get(i).drop = 1;
                }
            }
        }

        for (int i = 0; i < maybeList.size(); i++) {
            if (maybeList.get(i).drop != 0) {
                // The index is stepped back after a removal so the element that moves into slot i
                // is checked too.
                maybeList.remove(i);
                i--;
            }
        }

        if (maybeList == null || maybeList.size() == 0) {
            return null;
        } else if (maybeList.size() == 1) {
            return maybeList.get(0).number;
        } else {
            // 副号有2个及以上有通话记录时，取最后通话返回
            long latestTime = 0;
            String result = null;
            for (NumberCount candidate : maybeList) {
                long time = lastCallDate(candidate.number);
                Log.d("lmh", "===号码" + candidate.number + "的最近通话时间：" + time);
                // The strict comparison keeps the earlier entry when two dates are equal. If every
                // date is 0, result stays null and null is returned.
                if (time > latestTime) {
                    result = candidate.number;
                    latestTime = time;
                }
            }
            return result;
        }
    }

    /**
     * 根据电话号码统计通话次数，包括已接，已拨，未接电话次数
     *
     * @param number 电话号码
     * @return
     */
    private static int countCallsForNumber(String number) {
        int count = 0;
        Cursor callCursor = CallLogHelper.queryCalls(
                null,
                "number= '" + String.valueOf(number).replace("'", "''") + "'",
                null);
        if (callCursor != null) {
            count = callCursor.getCount();
            callCursor.close();
        }
        return count;
    }

    /**
     * 返回指定号码的最后通话时间
     *
     * @param number
     * @return
     */
    private static long lastCallDate(String number) {
        Cursor c = CallLogHelper.queryCalls(
                null,
                "number= '" + String.valueOf(number).replace("'", "''") + "'",
                "date DESC");
        long time = 0;
        if (c != null) {
            c.moveToFirst();
            if (c.isAfterLast()) {
                time = 0;//这里如果 c.moveToFirst(); 没有返回true的话，就会为true
            } else {
                time = c.getLong(c.getColumnIndex("date"));
            }
            c.close();
        } else {
            time = 0;
        }
        return time;
    }

    /**
     * 判断名称是否为“副号1-数字”形式的副号
     *
     * @param context
     * @param number
     */
    public static boolean isSecondaryNumber(Context context, String number) {
        boolean result = true;
        if (context == null || TextUtils.isEmpty(number)) {
            result = false;
        } else if (number.contains(separator) && number.startsWith("副号1")) {
            String[] items = number.split(separator);
            if (items.length == 2 && items[1] != null && TextUtils.isDigitsOnly(items[1].trim())) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 统计副号码通话次数的类。
     */
    public static class NumberCount {
        String number;
        int count;
        int drop = 0;
    }


}
