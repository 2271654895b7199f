package com.renverix.ydxh.bean;

/**
 * 一条通话记录
 */
public class CallBean {
	/**通话记录 _id*/
	private int id;
	private String name;
	private String number;
	private long duration;
	/**
	 * LinkmanInfoActivity sorts calls by this value, largest first.
	 */
	private long date;
	/**1 来电, 2 去电, 3 未接*/
	private int callType;
	/**归属地*/
	private String address;
	/**联系人id, 黄页为 -1*/
	private int idToContact;
	/**是否副号(95096x)通话*/
	private boolean multi;

	/**
	 * Fields start at Java defaults: id 0, callType 0 (none of the listed types), multi false,
	 * strings null.
	 */
	public CallBean() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIdToContact(int idToContact) {
		this.idToContact = idToContact;
	}

	public boolean isMulti() {
		return multi;
	}

	public void setMulti(boolean multi) {
		this.multi = multi;
	}
}
