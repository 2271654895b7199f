/*
 * Login response that extends BaseCyResponse with seven account string fields, each exposed
 * through a getter and setter pair that stores or returns the value with no checking or
 * conversion.
 */
package com.renverix.ydxh.bean.Response;

public class LoginResponse extends BaseCyResponse {

	/**
	 * These fields have package access, so code in other packages reaches them only through the
	 * accessors; each stays null until it is set.
	 */
	String chargeSetID;
	String createTime;
	String fetionFlag;
	String listFlag;
	String locationID;
	String phoneNumber;
	String provinceID;
	
	/**
	 * 是否已加入移动异地异网项目的值：true
	 */
	public final static String isBindStr = "1";
	/**
	 * 是否已加入移动异地异网项目的值：false
	 */
	public final static String noBindStr = "0";
	/**
	 * 是否已加入移动异地异网项目的值：查询失败
	 */
	public final static String noQueryBind = "-1";

	public String getChargeSetID() {
		return chargeSetID;
	}

	public void setChargeSetID(String chargeSetID) {
		this.chargeSetID = chargeSetID;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFetionFlag() {
		return fetionFlag;
	}

	public void setFetionFlag(String fetionFlag) {
		this.fetionFlag = fetionFlag;
	}

	public String getListFlag() {
		return listFlag;
	}

	public void setListFlag(String listFlag) {
		this.listFlag = listFlag;
	}

	public String getLocationID() {
		return locationID;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

}
