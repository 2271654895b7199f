package com.renverix.ydxh.util.preferences;

/**
 * edesk 设置项键名
 * 
 */
public interface EdeskPrefKeys {
	/** 当前登录的公司名称 */
	String CURRENT_COMPANY = "edesk_current_company";
	/** 当前登录的职位 */
	String CURRENT_POSITION = "edesk_current_position";
	/** 当前选取的公司orgid */
	String SELECT_ORGID = "edesk_select_orgid";
	/** 当前选取的公司名称 */
	String SELECT_COMPANY = "edesk_select_company";
	/** 归属公司通讯录版本号 */
	String CORP_ADDRESS_VERSION = "corpaddressVersion";
	/** 归属公司&设施查找通讯录所属公司版本号versionId */
	String CORP_ADD_VERSION = "corpaddVersion";
	/** 排序类型 */
	int SORT_TYPE =  1;
	/** 排序方式 */
	int SORT_MODE =  2;
}
