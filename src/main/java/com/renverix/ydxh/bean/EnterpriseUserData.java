/*
 * Keeps enterprise data for the signed-in account in a PrefUtil store named by FILE_NAME_PRE, and
 * mirrors each value in a field of one shared instance. Each setter serializes its object with
 * fastjson, writes it under a key built from a prefix, the account from AccountUtil and usually
 * the current company, and then updates the field. Each getter reads the field back from the store
 * and parses it, returning null when nothing is stored, parsing fails or a required part is
 * missing. The current company must be chosen before company-keyed data is written or read,
 * because it is part of those keys. clearEnterpriseUserData drops the in-memory copies and the
 * instance but leaves stored values in place.
 */
package com.renverix.ydxh.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.bean.Response.GroupCaiyingListRes;
import com.renverix.ydxh.bean.Response.GroupMsgRes;
import com.renverix.ydxh.bean.Response.GroupWaitingMsgRes;
import com.renverix.ydxh.bean.Response.GroupWorkTimeRes;
import com.renverix.ydxh.bean.Response.TelephoneGroupRes;
import com.renverix.ydxh.bean.edesktop.TellCallInfoBean;
import com.renverix.ydxh.bean.paramObj.TelephoneGroupData;
import com.renverix.ydxh.bean.resbean.GroupCounterRes;
import com.renverix.ydxh.util.AccountUtil;
import com.renverix.ydxh.util.ListUtils;
import com.renverix.ydxh.util.sms.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through getInstance. In the JSON fields, null means not yet loaded, while an empty
 * string means loaded with nothing stored.
 */
public class EnterpriseUserData {
	private static EnterpriseUserData instance = null;

	/**
	 * Static, so it outlives clearEnterpriseUserData, which resets only instance fields and the
	 * instance reference.
	 */
	public static boolean caiyinModifyPermission = false;
	/**
	 * Name of the store that every value in this class is read from and written to.
	 */
	private String FILE_NAME_PRE = "_entCache";

	/**
	 * Key prefixes. Each is joined with the account and, for most, the current company. For
	 * example, PARAM_GROUPWORKTIME with account u1 and company c9 gives groupworktimeresu1c9.
	 */
	private final String PARAM_GROUP_BEAN = "currentCompanyBean";
	private final String PARAM_PHONE_GROUP_RES = "telephoneGroupRes";
	private final String PARAM_PHONEBOOK_UPDATETIME = "param_phonebook_updatetime";
	private final String PARAM_ISMANAGER = "param_ismanager";// 是否是管理员
	private final String PARAM_ISECMEMBER = "param_isecmember";
	private final String PARAM_TELLCALLINFOBEAN = "param_tellcallinfobean";
	private final String PARAM_GROUPWORKTIME = "groupworktimeres";
	private final String PARAM_GROUPWEEKSETTING = "groupWeekSetting";

	private final String PARAM_ONECALL_GROUP_RES = "onecallGroupRes";
	private final String PARAM_CAIYIN_LIST_RES = "groupCaiyingListRes";
	private final String PARAM_WAITING_MSG_RES = "groupWaitingMsgRes";
	private final String PARAM_GROUPCOUNTERRES = "groupcounterres";
	private final String PARAM_TELCALLINFO = "param_telcallinfo";

	public EnterpriseUserData() {
		super();
	}

	/**
	 * Creates the instance on the first call, and again after clearEnterpriseUserData has set it
	 * to null.
	 */
	public static EnterpriseUserData getInstance() {
		if (instance == null) {
			instance = new EnterpriseUserData();
		}
		return instance;
	}

	/**
	 * Nulls the cached JSON and the current company so that the next getter reloads them from the
	 * store; stored entries are kept. Code still holding the old instance sees its emptied fields,
	 * while getInstance hands out a fresh instance.
	 */
	public void clearEnterpriseUserData() {

		telephoneGroupRes_json = null;
		telephoneGroupDatajson = null;
		onecallGroupRes_json = null;
		caiyinlistRes_json = null;
		groupcounterres_json = null;

		edesk_current_company = null;
		current_nomanager = null;
		current_isecmember = null;
		current_noecmember = null;

		current_ismanager = false;
		current_nomanager = null;
		edesk_current_username = null;
		groupWorkTime_json = null;
		groupWeekSetting = null;
		waitingmsg_json = null;
		telCallInfo_json = null;
		edesk_current_101requestfail = false;
		instance = null;
	}

	/**
	 * Loads four cached responses at once. The call to getCurrentCompany on the onecall line
	 * refreshes edesk_current_company from the store, so the two lines after it, which read that
	 * field directly, use the same company. If they were moved above it, they could be keyed with
	 * an older or null company. The phone group response is keyed by account only.
	 */
	public void initPhoneGroupInfo() {
		telephoneGroupRes_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_PHONE_GROUP_RES + AccountUtil.getAccount(), "");
		onecallGroupRes_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_ONECALL_GROUP_RES + AccountUtil.getAccount() + getCurrentCompany(), "");
		caiyinlistRes_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_CAIYIN_LIST_RES + AccountUtil.getAccount() + edesk_current_company, "");
		waitingmsg_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_WAITING_MSG_RES + AccountUtil.getAccount() + edesk_current_company, "");
	}

	/** 初始化工作日时间 */
	public void initGroupWorktime() {
		groupWorkTime_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_GROUPWORKTIME + AccountUtil.getAccount() + getCurrentCompany(), "");
	}

	/** 初始化 工作台 */
	public void initGroupCounterRes() {
		groupcounterres_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_GROUPCOUNTERRES + AccountUtil.getAccount() + getCurrentCompany(), "");
	}

	public void initTelephoneGroupDatajson() {
		telephoneGroupDatajson = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_GROUP_BEAN + AccountUtil.getAccount() + getCurrentCompany(), "");
	}

	/**
	 * The call number comes before the account and the company, so each number has its own entry.
	 * For example, number 123 with u1 and c9 gives param_tellcallinfobean123u1c9.
	 */
	public void initTellCallInfoBean(String callNumber) {
		telCallInfo_json = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_TELLCALLINFOBEAN + callNumber + AccountUtil.getAccount() + getCurrentCompany(), "");
	}

	private String telCallInfo_json = null;

	/**
	 * Keyed by temp.number. A null temp throws inside the try, so nothing is stored or cached.
	 */
	public void setTellCallInfoBean(TellCallInfoBean temp) {
		try {
			String tempJson = JSON.toJSONString(temp);
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_TELLCALLINFOBEAN + temp.number + AccountUtil.getAccount() + getCurrentCompany(),
					tempJson);
			telCallInfo_json = tempJson;
		} catch (Exception e) {
		}
	}

	/**
	 * Always reloads for the given number, so telCallInfo_json holds the entry for the number most
	 * recently asked about. Returns null when nothing is stored or the JSON does not parse.
	 */
	public TellCallInfoBean getTelCallInfo(String callNumber) {
		initTellCallInfoBean(callNumber);
		Log.e("ddddddddddddddddddddddddd", callNumber + "ddd");
		TellCallInfoBean temp = null;
		if (!TextUtils.isEmpty(telCallInfo_json)) {
			try {
				temp = JSON.parseObject(telCallInfo_json, TellCallInfoBean.class);
			} catch (Exception e1) {
			}
		}
		return temp;
	}

	private String telephoneGroupRes_json = null;

	/**
	 * Reloads all four responses on every call, unlike the getters that load only while their
	 * field is null. A response without prmOut.eclist counts as absent.
	 */
	public TelephoneGroupRes getphoneGroupRes() {
		initPhoneGroupInfo();
		if (!TextUtils.isEmpty(telephoneGroupRes_json)) {
			try {
				TelephoneGroupRes temp = JSON.parseObject(telephoneGroupRes_json, TelephoneGroupRes.class);
				if (temp == null || temp.prmOut == null || temp.prmOut.eclist == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Holds the eccode of each entry in the last saved phone group response.
	 */
	private List<String> tagList = new ArrayList<>();

	/**
	 * Stores only a response that has prmOut.eclist; a null argument throws inside the try and is
	 * dropped. The key holds the account only, so the list is shared by every company of the
	 * account. After saving, tagList is rebuilt from the list.
	 */
	public void setPhoneGroupRes(TelephoneGroupRes telephoneGroupRes) {

		try {
			String tempJson = JSON.toJSONString(telephoneGroupRes);
			if (telephoneGroupRes.prmOut == null || telephoneGroupRes.prmOut.eclist == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_PHONE_GROUP_RES + AccountUtil.getAccount(), tempJson);
			telephoneGroupRes_json = tempJson;
			setBaiduPushTag(telephoneGroupRes.prmOut.eclist);
		} catch (Exception e) {
		}

	}

	/**
	 * Clearing first means that an empty or null list leaves tagList empty rather than holding
	 * codes from an earlier response.
	 */
	private void setBaiduPushTag(ArrayList<TelephoneGroupData> eclist) {
		tagList.clear();
		try {
			if (!ListUtils.isEmpty(eclist)) {
				for (TelephoneGroupData data : eclist) {
					tagList.add(data.eccode);
				}
			}
		} catch (Exception e) {
		}
	}

	private String onecallGroupRes_json = null;

	/**
	 * Like getphoneGroupRes, this reloads on every call. Only prmOut is required here.
	 */
	public GroupMsgRes getOneCallGroupRes() {
		initPhoneGroupInfo();
		if (!TextUtils.isEmpty(onecallGroupRes_json)) {
			try {
				GroupMsgRes temp = JSON.parseObject(onecallGroupRes_json, GroupMsgRes.class);
				if (temp == null || temp.prmOut == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Skips a response without prmOut. Keyed by account and current company.
	 */
	public void setOnecallGroupRes(GroupMsgRes onecallGroupRes) {
		try {
			String tempJson = JSON.toJSONString(onecallGroupRes);
			if (onecallGroupRes.prmOut == null || onecallGroupRes.prmOut == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_ONECALL_GROUP_RES + AccountUtil.getAccount() + getCurrentCompany(), tempJson);

			onecallGroupRes_json = tempJson;
		} catch (Exception e) {
		}
	}

	private String caiyinlistRes_json = null;

	/**
	 * The key reads edesk_current_company directly rather than calling getCurrentCompany, so it
	 * uses whatever company this instance last set or read. After clearEnterpriseUserData that
	 * value is null until getCurrentCompany runs.
	 */
	public void setCaiyinlistRes(GroupCaiyingListRes caiyinlistRes) {
		try {
			String tempJson = JSON.toJSONString(caiyinlistRes);
			if (caiyinlistRes.prmOut == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_CAIYIN_LIST_RES + AccountUtil.getAccount() + edesk_current_company, tempJson);
			caiyinlistRes_json = tempJson;
		} catch (Exception e) {
		}
	}

	private String waitingmsg_json = null;

	/**
	 * Loads only while the field is null. Once loaded, even as an empty string, later calls reuse
	 * it until a setter or clearEnterpriseUserData changes it.
	 */
	public GroupWaitingMsgRes getWaitingMsgRes() {
		if (waitingmsg_json == null) {
			initPhoneGroupInfo();
		}
		if (!TextUtils.isEmpty(waitingmsg_json)) {
			try {
				GroupWaitingMsgRes temp = JSON.parseObject(waitingmsg_json, GroupWaitingMsgRes.class);
				if (temp == null || temp.prmOut == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Keyed the same way as setCaiyinlistRes, from the edesk_current_company field as it stands.
	 */
	public void setWaitingMsgRes(GroupWaitingMsgRes waitingmsgRes) {
		try {
			String tempJson = JSON.toJSONString(waitingmsgRes);
			if (waitingmsgRes.prmOut == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_WAITING_MSG_RES + AccountUtil.getAccount() + edesk_current_company, tempJson);
			waitingmsg_json = tempJson;
		} catch (Exception e) {
		}
	}

	private String groupcounterres_json = null;

	/**
	 * Skips a response without prmOut. Keyed by account and the refreshed current company.
	 */
	public void setGroupCounterRes(GroupCounterRes counterRes) {
		try {
			String tempJson = JSON.toJSONString(counterRes);
			if (counterRes.prmOut == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_GROUPCOUNTERRES + AccountUtil.getAccount() + getCurrentCompany(), tempJson);
			groupcounterres_json = tempJson;
		} catch (Exception e) {
		}
	}

	/**
	 * Loads only the counter entry, and only while the field is null.
	 */
	public GroupCounterRes getGroupCounterRes() {
		if (groupcounterres_json == null) {
			initGroupCounterRes();
		}
		if (!TextUtils.isEmpty(groupcounterres_json)) {
			try {
				GroupCounterRes temp = JSON.parseObject(groupcounterres_json, GroupCounterRes.class);
				if (temp == null || temp.prmOut == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Requires prmOut.WeekTime, the same check that getGroupWorkTime applies, so a stored value is
	 * never rejected on read for a missing WeekTime.
	 */
	public void setGroupWorkTime(GroupWorkTimeRes groupWorkTimeRes) {
		try {
			String tempJson = JSON.toJSONString(groupWorkTimeRes);
			if (groupWorkTimeRes.prmOut == null || groupWorkTimeRes.prmOut.WeekTime == null) {
				return;
			}
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_GROUPWORKTIME + AccountUtil.getAccount() + getCurrentCompany(), tempJson);
			groupWorkTime_json = tempJson;
		} catch (Exception e) {
		}
	}

	/**
	 * Loading goes through initPhoneGroupInfo, so it also refreshes the phone group, onecall and
	 * waiting fields from the store.
	 */
	public GroupCaiyingListRes getCaiyingListRes() {
		if (caiyinlistRes_json == null) {
			initPhoneGroupInfo();
		}
		if (!TextUtils.isEmpty(caiyinlistRes_json)) {
			try {
				GroupCaiyingListRes temp = JSON.parseObject(caiyinlistRes_json, GroupCaiyingListRes.class);
				if (temp == null || temp.prmOut == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/** 工作日时间配置 */
	public GroupWorkTimeRes getGroupWorkTime() {
		// Returns null unless both prmOut and WeekTime are present.
		if (groupWorkTime_json == null) {
			initGroupWorktime();
		}

		if (!TextUtils.isEmpty(groupWorkTime_json)) {
			try {
				GroupWorkTimeRes temp = JSON.parseObject(groupWorkTime_json, GroupWorkTimeRes.class);
				if (temp == null || temp.prmOut == null || temp.prmOut.WeekTime == null) {
					return null;
				} else {
					return temp;
				}
			} catch (Exception e) {

			}
		}

		return null;
	}

	/**
	 * The field is set before the store write, so the in-memory value changes even if the key
	 * later resolves to another company.
	 */
	public void setPhonebookUpdateDate(String date) {
		phonebookupdatetime = date;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_PHONEBOOK_UPDATETIME + AccountUtil.getAccount() + getCurrentCompany(), date);
	}

	private String edesk_current_company = null;

	/**
	 * Stored by account only. The value chosen here becomes part of every company-scoped key, so
	 * set it before saving company data; otherwise that data lands under the previous company's
	 * key.
	 */
	public void setCurrentCompany(String currentCompany) {
		this.edesk_current_company = currentCompany;
		Log.e("currentCompany ----------------当前选择的", currentCompany);
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_COMPANY + AccountUtil.getAccount(), edesk_current_company);
	}

	/**
	 * Prefers the stored value and falls back to the in-memory field as the default. Almost every
	 * key builder above calls this, so each such call reads the store once more.
	 */
	public String getCurrentCompany() {
		edesk_current_company = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_COMPANY + AccountUtil.getAccount(), edesk_current_company);
		return edesk_current_company;
	}

	/**
	 * Notice and time keys take an eccode rather than the account.
	 */
	private final String EDESK_CURRENT_COMPANY = "edesk_current_company";
	private final String EDESK_CURRENT_ENTERPRISENOTICE = "edesk_current_enterprisenotice";
	private final String EDESK_CURRENT_ENTERPRISEETIME = "edesk_current_enterprisetime";

	// 当前是否为管理员
	private boolean current_ismanager = false;
	private String current_nomanager = null;
	private String current_isecmember = null;
	private String current_noecmember = null;
	/**
	 * Keyed by account only, not by company.
	 */
	private final String EDESK_CURRENT_COMPANY_REQUESTFAIL = "edesk_current_company_requestfail";
	// 是否访问101接口失败
	private boolean edesk_current_101requestfail = false;

	/**
	 * Saved per account and company, so each company keeps its own flag.
	 */
	public void setIsManager(boolean isManager) {
		this.current_ismanager = isManager;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_ISMANAGER + AccountUtil.getAccount() + getCurrentCompany(), current_ismanager);

	}

	/**
	 * Defaults to false when nothing is stored for this account and company.
	 */
	public boolean getIsManager() {
		current_ismanager = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_ISMANAGER + AccountUtil.getAccount() + getCurrentCompany(), false);
		return current_ismanager;

	}

	public void setIsEcmember(String ecmember) {
		this.current_isecmember = ecmember;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_ISECMEMBER + AccountUtil.getAccount() + getCurrentCompany(), current_isecmember);

	}

	/**
	 * Falls back to the last value held in memory when nothing is stored.
	 */
	public String getIsEcmember() {
		current_isecmember = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_ISECMEMBER + AccountUtil.getAccount() + getCurrentCompany(), current_isecmember);
		return current_isecmember;

	}

	/**
	 * The default is null, so null means no date has been recorded for this account and company.
	 */
	public String getPhonebookUpdateDate() {
		phonebookupdatetime = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_PHONEBOOK_UPDATETIME + AccountUtil.getAccount() + getCurrentCompany(), null);
		return phonebookupdatetime;
	}

	private String groupWorkTime_json = null;
	private String groupWeekSetting = null;
	private String phonebookupdatetime = null;
	private String telephoneGroupDatajson = null;

	public void setGroupWeekSetting(String groupWeekSetting) {
		this.groupWeekSetting = groupWeekSetting;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_GROUPWEEKSETTING + AccountUtil.getAccount() + getCurrentCompany(), groupWeekSetting);

	}

	/**
	 * Falls back to the in-memory value when nothing is stored for this company.
	 */
	public String getGroupWeekSetting() {
		groupWeekSetting = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				PARAM_GROUPWEEKSETTING + AccountUtil.getAccount() + getCurrentCompany(), groupWeekSetting);
		return groupWeekSetting;

	}

	/**
	 * Keyed by account only. The argument is stored as given, and getIsRequestSuccess returns it
	 * unchanged.
	 */
	public void setIsRequestSuccess(boolean issuccess) {
		this.edesk_current_101requestfail = issuccess;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_COMPANY_REQUESTFAIL + AccountUtil.getAccount(), edesk_current_101requestfail);

	}

	/**
	 * Defaults to false when nothing is stored for the account.
	 */
	public boolean getIsRequestSuccess() {
		edesk_current_101requestfail = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_COMPANY_REQUESTFAIL + AccountUtil.getAccount(), false);
		return edesk_current_101requestfail;

	}

	/**
	 * On failure the field becomes an empty string, so getCurrentCompanyBean does not reload it
	 * and returns null until this runs again or the data is cleared.
	 */
	public void setCurrentCompanyBean(TelephoneGroupData data) {
		try {
			String tempJson = JSON.toJSONString(data);
			PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
					PARAM_GROUP_BEAN + AccountUtil.getAccount() + getCurrentCompany(), tempJson);
			telephoneGroupDatajson = tempJson;
		} catch (Exception e) {
			telephoneGroupDatajson = "";
		}
	}

	/**
	 * The parse is not wrapped in a try, so malformed stored JSON throws to the caller instead of
	 * returning null.
	 */
	public TelephoneGroupData getCurrentCompanyBean() {
		if (telephoneGroupDatajson == null) {
			initTelephoneGroupDatajson();
		}
		if (!TextUtils.isEmpty(telephoneGroupDatajson)) {
			TelephoneGroupData temp = JSON.parseObject(telephoneGroupDatajson, TelephoneGroupData.class);
			if (temp == null) {
				return null;
			} else {
				return temp;
			}
		}
		return null;

	}

	private String enterpriseNotice = "";
	private String enterpriseEccode = "";

	/**
	 * Keyed by eccode alone, so every account on the device shares it. Returns 暂无公告 when none is
	 * stored.
	 */
	public String getRecentEnterpriseNotice(String eccode) {

		enterpriseNotice = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_ENTERPRISENOTICE + eccode, "暂无公告");
		return enterpriseNotice;
	}

	public void setRecentEnterpriseNotice(String eccode, String recentEnterpriseNotice) {
		enterpriseNotice = recentEnterpriseNotice;

		Log.e("currentCompany ----------------当前选择的", recentEnterpriseNotice);
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_ENTERPRISENOTICE + eccode, recentEnterpriseNotice);
	}

	/**
	 * Returns an empty string when no time is stored for this eccode.
	 */
	public String getRecentEnterpriseTime(String eccode) {

		enterpriseEccode = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_ENTERPRISEETIME + eccode, "");
		return enterpriseEccode;
	}

	/**
	 * Writes under the same eccode key that getRecentEnterpriseTime reads.
	 */
	public void setRecentEnterpriseTime(String eccode, String recentEnterprisetime) {
		this.enterpriseEccode = eccode;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_ENTERPRISEETIME + enterpriseEccode, recentEnterprisetime);
	}

	private String edesk_current_group_version = null;
	private String edesk_current_contact_version = null;
	private final String EDESK_CURRENT_GROUPVESION = "edesk_current_groupvesion";
	private final String EDESK_CURRENT_CONTACTVERSION = "edesk_current_contactversion";

	/** 获取最新的群组版本号 */
	public String getGroupVersion() {

		// Keyed by account only and falls back to the in-memory value when nothing is stored.
		edesk_current_group_version = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_GROUPVESION + AccountUtil.getAccount(), edesk_current_group_version);
		return edesk_current_group_version;
	}

	public void setGroupVersion(String recentGroupVersion) {
		edesk_current_group_version = recentGroupVersion;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_GROUPVESION + AccountUtil.getAccount(), edesk_current_group_version);
	}

	/**
	 * Same pattern as getGroupVersion: an account-only key with the in-memory value as fallback.
	 */
	public String getContactVersion() {
		edesk_current_contact_version = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_CONTACTVERSION + AccountUtil.getAccount(), edesk_current_contact_version);
		return edesk_current_contact_version;
	}

	public void setContactVersion(String recentContactVersion) {
		edesk_current_contact_version = recentContactVersion;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_CONTACTVERSION + AccountUtil.getAccount(), edesk_current_contact_version);
	}

	private String edesk_current_username = null;
	private final String EDESK_CURRENT_USERNAME = "edesk_current_username";

	/**
	 * Stored per account, not per company.
	 */
	public void setCurrentUsername(String currentUsername) {
		this.edesk_current_username = currentUsername;
		PrefUtil.put(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_USERNAME + AccountUtil.getAccount(), edesk_current_username);
	}

	/**
	 * Falls back to the in-memory name when the store has none for this account.
	 */
	public String getCurrentUsername() {
		edesk_current_username = PrefUtil.get(BaseApplication.appContext, FILE_NAME_PRE, Context.MODE_WORLD_WRITEABLE,
				EDESK_CURRENT_USERNAME + AccountUtil.getAccount(), edesk_current_username);
		return edesk_current_username;
	}

}
