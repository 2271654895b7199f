package com.renverix.ydxh.util.sms;

/**
 * 联系人分组
 */
public class GroupInfo {

	private int id;
	private String title;
	private int version;
	private int memberCount;

	public GroupInfo(int id, String title, int version) {
		this.id = id;
		this.title = title;
		this.version = version;
	}

	/**
	 * This constructor leaves version at 0. memberCount stays 0 until setMemberCount is called.
	 */
	public GroupInfo(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
}
