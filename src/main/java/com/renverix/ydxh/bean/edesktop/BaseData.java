/*
 * Common base for the edesktop result objects, carrying an EcCode, a version and an int
 * requestType. The REQUEST_ constants, numbered 0 to 7, are the codes defined here for that type
 * field.
 */
package com.renverix.ydxh.bean.edesktop;

import java.io.Serializable;

public class BaseData implements Serializable {
	
	public static final int REQUEST_CORPADD_COMPANYS = 0;	//校讯通应用列表
	public static final int REQUEST_CORPADD_GROUPS = 1;		//归属分组列表
	public static final int REQUEST_CONTACTITEM = 2;		//归属分组下联系人列表
	public static final int REQUEST_CORPADDRESSITEM = 3;	//搜索的联系人资料
	public static final int REQUEST_CONTACTGROUPS = 4;		//搜索的联系人归属分组列表
	public static final int REQUEST_CORPADD_SUCCESS = 5;	//新建联系人成功，页面刷新（校讯通，归属分组列表）
	public static final int REQUEST_CORPADD_REFRESH = 6;	//刷新校讯通，归属分组列表
	public static final int REQUEST_SEARCH_REFRESH = 7;		//刷新搜索结果
	
	public String EcCode;
	public int requestType;
	public String version;
}
