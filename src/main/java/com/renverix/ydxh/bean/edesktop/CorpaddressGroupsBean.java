/*
 * Plain group record with its own orgID, a parentOrgID and other string fields.
 */
package com.renverix.ydxh.bean.edesktop;

public class CorpaddressGroupsBean {
	public String order;
	public String orgID;
	public String name;
	public String parentOrgID;
	public String area;
	public String ecCode;
	public String version;
}
