/*
 * Plain data holder for caller details (name, company, organisation, department, position, number,
 * short number); toString prints only the name, company, organisation and position.
 */
package com.renverix.ydxh.bean.edesktop;

public class TellCallInfoBean {

	public String userName;/*姓名*/

	public String EcName; /*企业名称*/

	public String OrgName;/*组织名称*/

	public String OrgName02;/*组织名称-所2在的部门*/

	public String Position;/*职务*/
	
	public String number;/*电话号码*/
	
	public String shortNumber;

	@Override
	public String toString() {
		return "TellCallInfoBean [EcName=" + EcName + ", OrgName=" + OrgName
				+ ", OrgName02=" + OrgName02 + ", Position=" + Position
				+ ", userName=" + userName + "]";
	}

	
	 
}
