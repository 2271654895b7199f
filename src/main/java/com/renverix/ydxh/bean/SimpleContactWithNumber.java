package com.renverix.ydxh.bean;

/**
 * 联系人的一个号码(号码归属地标签用)
 */
public class SimpleContactWithNumber {
	/**
	 * The no-arg constructor sets nothing. Ints stay 0 and references stay null until their
	 * setters run.
	 */
	private int contactId;
	private String name;
	private String number;
	private int dataVersion;
	/**
	 * Null until a caller info object is set; the getter can return null.
	 */
	private CallerInfo callerInfo;
	private int location;

	public SimpleContactWithNumber() {

	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}

	public CallerInfo getCallerInfo() {
		return callerInfo;
	}

	public void setCallerInfo(CallerInfo callerInfo) {
		this.callerInfo = callerInfo;
	}

	public void setLocation(int location) {
		this.location = location;
	}
}
