/*
 * Plain holder for a call's number, location and carrier text plus an area code; nothing is
 * computed or checked here.
 */
package com.renverix.ydxh.bean;

/**
 * 来电归属信息类
 */
public class CallerInfo {
	
	private String callNumber;//来电的号码
	private String strLocation; //来电的归属地
	//来电的运营商
	private String strOperators; 
	/**
	 * Kept as an int, so it defaults to 0 when unset and cannot hold leading zeros.
	 */
	private int areacode;
	
	public String getCallNumber() {
		return callNumber;
	}
	public void setCallNumber(String callNumber) {
		this.callNumber = callNumber;
	}
	public String getStrLocation() {
		return strLocation;
	}
	public void setStrLocation(String strLocation) {
		this.strLocation = strLocation;
	}
	public String getStrOperators() {
		return strOperators;
	}
	public void setStrOperators(String strOperators) {
		this.strOperators = strOperators;
	}
	public int getAreacode() {
		return areacode;
	}
	public void setAreacode(int areacode) {
		this.areacode = areacode;
	}
	
}
