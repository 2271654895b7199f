/*
 * Holds one SMS yellow-page entry with an entry id, a group id, a phone number and a business
 * name. It can be built empty and filled through setters, or built at once with all four values.
 * No field is validated or normalised, so the number is stored exactly as given.
 */
package com.renverix.ydxh.bean;

public class SmsYellowPageBean {
	
	// 短信黄页ID
	private int smsYellowID;
	// 黄页群组ID
	private int smsYellowGroupID;
	// 黄页电话号码
	private String smsYellowNumber;
	// 黄页业务名称
	private String smsYellowName;
	
	public SmsYellowPageBean() {
		super();
	}
	
	/**
	 * Takes its arguments in the order id, group id, number, name. Swapping the two ints still
	 * compiles but mixes up the ids.
	 */
	public SmsYellowPageBean(int smsYellowID, int smsYellowGroupID,String smsYellowNumber, String smsYellowName) {
		super();
		this.smsYellowID = smsYellowID;
		this.smsYellowGroupID = smsYellowGroupID;
		this.smsYellowNumber = smsYellowNumber;
		this.smsYellowName = smsYellowName;
	}

	public int getSmsYellowID() {
		return smsYellowID;
	}

	public void setSmsYellowID(int smsYellowID) {
		this.smsYellowID = smsYellowID;
	}

	public int getSmsYellowGroupID() {
		return smsYellowGroupID;
	}

	public void setSmsYellowGroupID(int smsYellowGroupID) {
		this.smsYellowGroupID = smsYellowGroupID;
	}

	public String getSmsYellowNumber() {
		return smsYellowNumber;
	}

	public void setSmsYellowNumber(String smsYellowNumber) {
		this.smsYellowNumber = smsYellowNumber;
	}

	public String getSmsYellowName() {
		return smsYellowName;
	}

	public void setSmsYellowName(String smsYellowName) {
		this.smsYellowName = smsYellowName;
	}
	
}
