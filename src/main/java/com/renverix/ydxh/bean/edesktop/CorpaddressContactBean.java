/*
 * Flat record of one corporate address-book contact. Every attribute is a public string field with
 * no validation, so dates, gender and version values keep whatever text they were given.
 */
package com.renverix.ydxh.bean.edesktop;

import java.io.Serializable;

/**
 * 联系人详细信息
 * 
 */
public class CorpaddressContactBean implements Serializable {
	public String CorpAddresslistID;
	public String Name;
	public String ModifyUserId;
	public String ECCode;
	public String Mobile;
	public String ECUserID;
	public String OrgID;
	public String Position;
	public String ModifyTime;
	public String ShortNum;
	public String LastOper;
	public String Fax;
	public String EMail;
	public String CreateVersion;
	public String Version;
	public String All_Letter;
	public String Gender;
	public String Memo;
	public String Source;
	public String Birthday_NL;
	public String Birthday;
	public String ImgID;
}
