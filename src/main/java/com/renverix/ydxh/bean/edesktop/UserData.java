/*
 * Holds the logged-in user's state in a lazily created singleton. Service flags and member level
 * live only in memory, while bill, traffic and product data are mirrored through PrefUtil into a
 * preference file named after the current account. Persisting setters update both the field and
 * the preference, and getters reload the stored fields through initUserFlowAndBill when their
 * field still holds its unloaded marker (-1, empty, null or "unload"). Response objects are stored
 * as fastjson strings and parsed again on each read; missing, unparsable or incomplete data yields
 * null. clearUserData resets fields and drops the instance.
 */
package com.renverix.ydxh.bean.edesktop;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.Response.BestProductRes;
import com.renverix.ydxh.bean.Response.BillHistoryRespData;
import com.renverix.ydxh.bean.Response.UserBaseSumProductRes;
import com.renverix.ydxh.bean.Response.UserProductMonthRes;
import com.renverix.ydxh.bean.Response.UserProductRes;
import com.renverix.ydxh.bean.paramObj.UserProductMonthData;
import com.renverix.ydxh.util.AccountUtil;
import com.renverix.ydxh.util.DateUtil;
import com.renverix.ydxh.util.netmonitor.TrafficFormatter;
import com.renverix.ydxh.util.sms.PrefUtil;

import java.util.ArrayList;

/**
 * 用户信息:常量
 */
public class UserData {
	/**
	 * "-1" means the service was never queried, "1" means it is open; any other value counts as
	 * queried but not open.
	 */
	private String fetionFlag = "-1";/* 是否开通飞信业务 */
	/**
	 * Status codes used by the checks below: "1" can open, "0" already opened, "2" cannot open.
	 * operate_print uses the same codes.
	 */
	private String operate_ringtone = "1";/* 铃音业务 */
	private String operate_print = "1";/* 彩e印 */
	private static UserData instance = null;
	private String memberLevel = "-1";/* 会员级别 */
	private boolean isSuperVIP;/*是否是超级VIP*/

	public String getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		// Only level "3" marks a super VIP; the flag is derived here and has no setter of its own.
		if ("3".equals(memberLevel)) {
			isSuperVIP = true;
		} else {
			isSuperVIP = false;
		}
		this.memberLevel = memberLevel;
	}

	public String getOperate_ringtone() {
		return operate_ringtone;
	}

	public void setOperate_ringtone(String operate_ringtone) {
		this.operate_ringtone = operate_ringtone;
	}

	public String getOperate_print() {
		return operate_print;
	}

	public void setOperate_print(String operate_print) {
		this.operate_print = operate_print;
	}

	public String getFetionFlag() {
		return fetionFlag;
	}

	/**
	 * 开通了飞信业务
	 * 
	 * @return
	 */
	public boolean isOpenFetion() {
		return fetionFlag.equals("1");
	}

	/**
	 * 查询过飞信业务
	 * 
	 * @return
	 */
	public boolean isQueryFetion() {
		// Any value other than "-1", including "0", counts as having been queried.
		return !fetionFlag.equals("-1");
	}

	public void setFetionFlag(String fetionFlag) {
		this.fetionFlag = fetionFlag;
	}

	/**
	 * 可以开通铃音业务
	 * 
	 * @return
	 */
	public boolean isValidRingTone() {
		return operate_ringtone.equals("1");
	}

	/**
	 * 可以开通彩e印业务
	 * 
	 * @return
	 */
	public boolean isValidPrint() {
		return operate_print.equals("1");
	}

	/**
	 * 已经开通铃音业务(可能过期)
	 * 
	 * @return
	 */
	public boolean isOpenRingTone() {
		return operate_ringtone.equals("0");
	}

	/**
	 * 已经开通彩e印业务(可能过期)
	 * 
	 * @return
	 */
	public boolean isOpenPrint() {
		return operate_print.equals("0");
	}

	/**
	 * 不能开通铃音业务
	 * 
	 * @return
	 */
	public boolean notOpenRingTone() {
		return operate_ringtone.equals("2");
	}

	/**
	 * 不能开通彩e印业务
	 * 
	 * @return
	 */
	public boolean notOpenPrint() {
		return operate_print.equals("2");
	}

	/**
	 * 构造函数私有化
	 */
	private UserData() {
		// 初始化部分数据
		initUserFlowAndBill();
	}

	/**
	 * Preference keys inside the per-account preference file.
	 */
	private final String PARAM_CURRENT_BILL = "currentBill";
	private final String PARAM_CURRENT_COMMON_Bill = "currentCommonBill";
	private final String PARAM_CURRENT_USER_OWN = "currentUserOwn";
	private final String PARAM_HAS_TYPE6 = "hasType6";
	private final String PARAM_HAS_TYPE9 = "hasType9";
	private final String PARAM_TYPE6_TIME = "type6Time";
	private final String PARAM_TYPE9_MONEY = "type9Money";
	private final String PARAM_USER_MONTH_JSON = "userMonthJson";
	private final String PARAM_USER_MONTH_START = "userMonthJsonStart";

	/**
	 * -1 marks "not loaded"; getSupFlow reloads from preferences while the value is negative, so a
	 * stored negative value causes a reload on every call.
	 */
	private long supFlow = -1;

	public long getSupFlow() {
		if (supFlow < 0) {
			// Reloads every persisted field, not just supFlow.
			initUserFlowAndBill();
		}
		return supFlow;
	}

	public void setSupFlow(long supFlow) {
		this.supFlow = supFlow;
		// Stored under the literal key "supFlow", the same literal that initUserFlowAndBill reads.
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "supFlow", supFlow);
	}

	/**
	 * Uses the same -1 "not loaded" marker as supFlow.
	 */
	private float floatProductUsePro = -1;

	public float getFloatProductUsePro() {
		if (floatProductUsePro < 0) {
			initUserFlowAndBill();
		}
		return floatProductUsePro;
	}

	public void setFloatProductUsePro(float floatProductUsePro) {
		this.floatProductUsePro = floatProductUsePro;
		// Persisted under the literal key "floatProductUsePro", matching the read in
		// initUserFlowAndBill.
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "floatProductUsePro", floatProductUsePro);
	}

	/**
	 * Each key's value is the same text as its constant name.
	 */
	private final String PARAM_USER_FLOW_UPDATE_TIME = "PARAM_USER_FLOW_UPDATE_TIME";
	private final String PARAM_USER_BillHistory = "PARAM_USER_BillHistory";
	private final String PARAM_USER_BEST_FLOW = "PARAM_USER_BEST_FLOW";
	private final String PARAM_USER_SUMINFO_LIST = "PARAM_USER_SUMINFO_LIST";
	private final String PARAM_USER_FLOW_USER_PRODUCT = "PARAM_USER_FLOW_USER_PRODUCT";

	private String currentBill = "";
	private String currentCommonBill = "";
	private String currentUserOwn = "";
	private boolean hasType6 = false;
	private boolean hasType9 = false;
	/**
	 * "unload" marks "never read from preferences"; after a load a missing key gives "", so the
	 * reload triggered by this marker happens once.
	 */
	private String type6Time = "unload";
	private String type9Money = "unload";
	/**
	 * null means not loaded yet; after a load an absent key becomes "", which separates "loaded,
	 * nothing stored" from "never loaded".
	 */
	private String userMonthJson = null;
	private String userBestFlow = null;
	private String userSumInfo = null;

	private void initUserFlowAndBill() {
		// The reads run in order inside one try; if one throws, the fields after it keep their
		// previous values and the error is dropped.
		try {
			currentBill = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_BILL, "");
			currentCommonBill = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_COMMON_Bill, "");
			currentUserOwn = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_USER_OWN, "");
			// The -1 defaults keep supFlow and floatProductUsePro at their unloaded markers when
			// nothing has been stored.
			supFlow = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "supFlow", -1L);
			floatProductUsePro = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "floatProductUsePro", -1.0f);
			hasType6 = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_HAS_TYPE6, false);
			hasType9 = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_HAS_TYPE9, false);
			type6Time = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_TYPE6_TIME, "");
			type9Money = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_TYPE9_MONEY, "");
			userMonthJson = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_MONTH_JSON, "");
			userFlowProduct = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_FLOW_USER_PRODUCT, "");
			userBestFlow = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_BEST_FLOW, "");
			userSumInfo = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_SUMINFO_LIST, "");
		} catch (Exception e) {

		}
	}

	/**
	 * 返回单例
	 * 
	 * @return
	 */
	public static UserData getInstance() {
		if (instance == null) {
			// The constructor loads the persisted fields right away, so a new instance starts with
			// the current account's stored data.
			instance = new UserData();
		}
		return instance;
	}

	/**
	 * 是否是超级VIP
	 * 
	 * @return
	 */
	public boolean isSuperVIP() {
		return isSuperVIP;
	}

	public void clearUserData() {
		// Fields not reset here, such as the cached JSON strings and type6/type9 values, are
		// discarded with the instance below.
		fetionFlag = "-1";
		operate_ringtone = "1";
		operate_print = "1";
		memberLevel = "-1";
		isSuperVIP = false;
		supFlow = -1;
		floatProductUsePro = -1;
		currentBill = "";
		currentCommonBill = "";
		currentUserOwn = "";
		hasLoadCompanyInfo = false;
		EdeskDbHelper.clearEdeskDbHelper();
		// The next getInstance builds a fresh object that reloads from preferences; references
		// already held by callers still point to this reset object.
		instance = null;

	}

	/** 标记是否加载过企业数据 **/
	private boolean hasLoadCompanyInfo;

	public boolean isHasLoadCompanyInfo() {
		try {
			// Reads the preference on every call, so the field only keeps the last value read; a
			// failed read returns false.
			hasLoadCompanyInfo = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "hasLoadCompanyInfo", false);
		} catch (Exception e) {
			hasLoadCompanyInfo = false;
		}
		return hasLoadCompanyInfo;
	}

	public void setHasLoadCompanyInfo(boolean hasLoadCompanyInfo) {
		this.hasLoadCompanyInfo = hasLoadCompanyInfo;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "hasLoadCompanyInfo", hasLoadCompanyInfo);
	}

	/** 是否开通了集团电话簿 **/
	private boolean hasOpenCompanyContact = true;

	public boolean isHasOpenCompanyContact() {
		try {
			// Defaults to true both when nothing is stored and when the read fails.
			hasOpenCompanyContact = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "hasOpenCompanyContact", true);
		} catch (Exception e) {
			hasOpenCompanyContact = true;
		}
		return hasOpenCompanyContact;
	}

	public void setHasOpenCompanyContact(boolean hasOpenCompanyContact) {
		this.hasOpenCompanyContact = hasOpenCompanyContact;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, "hasOpenCompanyContact", hasOpenCompanyContact);
	}

	public String getCurrentBill() {
		if (currentBill == null || currentBill.equals("")) {
			initUserFlowAndBill();
		}
		// An empty value after reloading gives the refresh-prompt text instead of an amount;
		// otherwise the stored string goes through TrafficFormatter.formatYuan.
		return (currentBill != null && !currentBill.equals("")) ? TrafficFormatter.formatYuan(currentBill) : "点击右上角刷新";
	}

	public void setCurrentBill(String currentBill) {
		this.currentBill = currentBill;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_BILL, currentBill);
	}

	public String getCurrentCommonBill() {
		if (currentCommonBill == null || currentCommonBill.equals("")) {
			initUserFlowAndBill();
		}
		// When currentCommonBill is "0" and currentUserOwn is not "0", the owed amount is shown
		// with a " - " prefix instead; for example common "0" and own "12.5" give " - " followed
		// by formatYuan("12.5"). An empty common bill gives the refresh prompt.
		return (currentCommonBill != null && !currentCommonBill.equals("")) ? //
		(currentCommonBill.equals("0") && !currentUserOwn.equals("0") ? " - " + TrafficFormatter.formatYuan(currentUserOwn) : TrafficFormatter.formatYuan(currentCommonBill)) //
				: "点击右上角刷新";
	}

	public void setCurrentCommonBill(String currentCommonBill) {
		this.currentCommonBill = currentCommonBill;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_COMMON_Bill, currentCommonBill);
	}

	public void setCurrentUserOwn(String currentUserOwn) {
		this.currentUserOwn = currentUserOwn;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_CURRENT_USER_OWN, currentUserOwn);
	}

	public boolean isHasType6() {
		try {
			// type6Time serves as the load marker; once loaded it is a string other than "unload",
			// so no further reload happens.
			if (type6Time == null || type6Time.equals("unload")) {
				initUserFlowAndBill();
			}
		} catch (Exception e) {
		}
		return hasType6;
	}

	public void setHasType6(boolean hasType6) {
		this.hasType6 = hasType6;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_HAS_TYPE6, hasType6);
	}

	public boolean isHasType9() {
		try {
			// Uses type6Time as the load marker, the same check as isHasType6.
			if (type6Time == null || type6Time.equals("unload")) {
				initUserFlowAndBill();
			}
		} catch (Exception e) {
		}
		return hasType9;
	}

	public void setHasType9(boolean hasType9) {
		this.hasType9 = hasType9;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_HAS_TYPE9, hasType9);
	}

	public String getType6Time() {
		if (type6Time == null || type6Time.equals("unload")) {
			initUserFlowAndBill();
		}
		return type6Time;
	}

	public void setType6Time(String type6Time) {
		this.type6Time = type6Time;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_TYPE6_TIME, type6Time);
	}

	public String getType9Money() {
		// Loading is keyed on type6Time, so type9Money is read together with the other fields on
		// the first load.
		if (type6Time == null || type6Time.equals("unload")) {
			initUserFlowAndBill();
		}
		return type9Money;
	}

	public void setType9Money(String type9Money) {
		this.type9Money = type9Money;
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_TYPE9_MONEY, type9Money);
	}

	/** 获取用户流量查询 不用太费事,在这里直接处理 **/
	public UserProductMonthRes getUserMonthQueryData() {
		// A null string triggers the load; after loading, an absent value is "" and leads to the
		// null return below.
		if (userMonthJson == null) {
			initUserFlowAndBill();
		}
		if (TextUtils.isEmpty(userMonthJson)) {
			return null;
		}
		try {
			// PARAM_USER_MONTH_START holds the formatted month of the last entry saved by
			// setUserMonthJson; the cache is used only while it equals DateUtil.getCurrentMonth(),
			// so it expires when the month changes.
			String start = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_MONTH_START, "");
			if (start == null || !start.equals(DateUtil.getCurrentMonth())) {
				return null;
			}
			UserProductMonthRes des = JSON.parseObject(userMonthJson, UserProductMonthRes.class);
			// A parsed response with an empty data list is treated the same as no cache.
			if (des != null && des.prmOut != null && des.prmOut.data != null && des.prmOut.data.size() != 0) {
				return des;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Serialises the response and records the month of its last data entry as the cache's validity
	 * month.
	 */
	public void setUserMonthJson(UserProductMonthRes res) {
		try {
			// If res is null, reading res.prmOut throws, the catch sets the JSON to "", and that
			// empty string is then stored.
			userMonthJson = JSON.toJSONString(res);
			if (res.prmOut != null && res.prmOut.data != null) {
				ArrayList<UserProductMonthData> data = res.prmOut.data;
				// The last list element gives the month marker; an empty list throws here, and the
				// catch clears the cached JSON.
				UserProductMonthData lastMonth = data.get(data.size() - 1);
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_MONTH_START, lastMonth.getFormatMonth());
			}
		} catch (Exception e) {
			userMonthJson = "";
		}
		// Runs after the try even when serialisation failed, so an empty value replaces any older
		// cached JSON.
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_MONTH_JSON, userMonthJson);
	}

	public BestProductRes getUserBestFlow() {
		if (userBestFlow == null) {
			initUserFlowAndBill();
		}
		if (TextUtils.isEmpty(userBestFlow)) {
			return null;
		}
		try {
			BestProductRes des = JSON.parseObject(userBestFlow, BestProductRes.class);
			if (des != null && des.prmOut != null && des.prmOut.items != null) {
				return des;
			}
		} catch (Exception e) {

		}
		return null;
	}

	public UserBaseSumProductRes getUserSumInfoList() {
		if (userSumInfo == null) {
			initUserFlowAndBill();
		}
		if (TextUtils.isEmpty(userSumInfo)) {
			return null;
		}
		try {
			UserBaseSumProductRes des = JSON.parseObject(userSumInfo, UserBaseSumProductRes.class);
			if (des != null && des.prmOut != null && des.prmOut.data != null) {
				return des;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/** 基本信息表 **/
	public void setUserSumInfo(UserBaseSumProductRes res) {
		try {
			String tmp = JSON.toJSONString(res);
			if (res.prmOut != null && res.prmOut.data != null) {
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_SUMINFO_LIST, tmp);
				userSumInfo = tmp;
			}
		} catch (Exception e) {

		}
	}

	public void setUserBestFlow(BestProductRes res) {
		try {
			String tmp = JSON.toJSONString(res);
			// The cache is replaced only when the response has items; otherwise the earlier value
			// is kept.
			if (res.prmOut != null && res.prmOut.items != null) {
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_BEST_FLOW, tmp);
				userBestFlow = tmp;
			}
		} catch (Exception e) {

		}

	}

	private String userFlowProduct = null;

	public UserProductRes getUserFlowProduct() {
		if (userFlowProduct == null) {
			initUserFlowAndBill();
		}
		if (TextUtils.isEmpty(userFlowProduct)) {
			return null;
		}
		try {
			UserProductRes des = JSON.parseObject(userFlowProduct, UserProductRes.class);
			if (des != null && des.prmOut != null && des.prmOut.items != null) {
				return des;
			}
		} catch (Exception e) {

		}
		return null;
	}

	public void setUserFlowProduct(UserProductRes res) {
		try {
			String tmp = JSON.toJSONString(res);
			if (res.prmOut != null && res.prmOut.items != null) {
				// Stores the update time together with the product JSON; getLastUpdateFlowTime
				// reads this key.
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_FLOW_UPDATE_TIME, DateUtil.getCurrentDateTime());
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_FLOW_USER_PRODUCT, tmp);
				userFlowProduct = tmp;
			}
		} catch (Exception e) {

		}
	
	}

	/**
	 * Saves one month's bill history in a separate preference file named account + "_bill", under
	 * a key formed from PARAM_USER_BillHistory and formatMonth; responses with no month_recon_slip
	 * entries are not stored.
	 */
	public void setUserBillHistoryAndMonth(String formatMonth, BillHistoryRespData res) {
		try {
			String billJson = JSON.toJSONString(res);
			if (res.month_recon_slip != null && res.month_recon_slip.size() > 0) {
				PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount() + "_bill", Context.MODE_WORLD_WRITEABLE, PARAM_USER_BillHistory + formatMonth, billJson);
			}
		} catch (Exception e) {

		}
		
	}

	public BillHistoryRespData getUserBillHistoryByMonth(String formatMonth) {
		// Nothing is cached in a field, so each call reads the month's key from the "_bill"
		// preference file.
		String userBillHistroy = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount() + "_bill", Context.MODE_WORLD_WRITEABLE, PARAM_USER_BillHistory + formatMonth, "");
		if (TextUtils.isEmpty(userBillHistroy)) {
			return null;
		}

		try {
			BillHistoryRespData des = JSON.parseObject(userBillHistroy, BillHistoryRespData.class);
			// A null parse result throws here and is caught, giving null like an empty slip list.
			if (des.month_recon_slip == null || des.month_recon_slip.size() == 0) {
				return null;
			}
			return des;
		} catch (Exception e) {
		}
		return null;
	}

	public String getLastUpdateFlowTime() {
		String time = "";
		try {
			time = PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, PARAM_USER_FLOW_UPDATE_TIME, "");
			String today = DateUtil.getToday();
			// The date is replaced only when the stored text contains a full-width colon
			// immediately followed by today's date string from DateUtil.getToday().
			if (!TextUtils.isEmpty(time) && today != null && time.contains("："+today)) {
				// Every occurrence of today's date string is replaced by the word for "today"; on
				// failure the raw stored text is returned.
				time = time.replace(today, "今天");
			}
		} catch (Exception ex) {

		}
		return time;
	}

	private final String USERNICKNAME = "userNickName";

	public void setUserNickName(String userNickName) {
		// The nickname has no in-memory field and is read from the account's preferences on each
		// get, defaulting to empty.
		PrefUtil.put(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, USERNICKNAME, userNickName);
	}

	public String getUserNickName() {
		return PrefUtil.get(BaseApplication.appContext, AccountUtil.getAccount(), Context.MODE_WORLD_WRITEABLE, USERNICKNAME, "");
	}
}
