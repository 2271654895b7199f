/*
 * Response payload describing an enterprise: its name, description, key members, manager and admin
 * phone numbers, paying number and channel flag. These sit on top of the common response code and
 * description.
 */
package com.renverix.ydxh.bean.paramObj;

import java.util.ArrayList;

public class GroupMsg_PrmOut extends BaseResponsePrmout {
	/**
	 * 企业名称
	 */
	public String ecname;
	/**
	 * 企业描述
	 */
	public String ecDesc;
	/**
	 * 关键成员
	 */
	public ArrayList<GroupMsgData> keymembers = new ArrayList<GroupMsgData>();
	/**
	 * 企业经理电话
	 */
	public String ecmanaget_phone;
	/**
	 * 企业管理员电话
	 */
	public String ecadmin_phone;
	/**付费号码*/
	public String paymsisdn;
	/**
	 * 经理姓名
	 */
	public String ecmanager_name;
	/**
	 * 业务经理号码
	 */
	public String ecmanager_num;
	/**是否是企业渠道*/
	public int enableE_channel;
}
