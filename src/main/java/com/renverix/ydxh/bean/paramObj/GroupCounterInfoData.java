/*
 * Pairs an organization ID with an account's ID inside that organization.
 */
package com.renverix.ydxh.bean.paramObj;

public class GroupCounterInfoData {
	/**
	 * 组织ID
	 */
	public String orgid;
	/**
	 * 账号在组织下的唯一ID
	 */
	public String objid;

}
