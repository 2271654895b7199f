package com.renverix.ydxh.util.sms;

/**
 * 一条短信/彩信（会话详情中的一行）
 */
public class SmsItem {

	private long id;
	private long threadId;
	private int type;
	private long date;
	private String content;
	private String address;
	private String name;
	private int locked;
	private boolean mms;
	private boolean downloaded;
	private long size;
	private String messageClass;
	private long expiry;
	private int messageId;
	private int responseStatus;
	private int rank;
	private int priority;

	public SmsItem() {
	}

	/**
	 * Sets only type, date and text. All other fields keep their defaults of 0, false or null.
	 */
	public SmsItem(int type, long date, String content) {
		this.type = type;
		this.date = date;
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	// 正文、反馈文字与显示内容是同一段文字
	public void setBody(String body) {
		this.content = body;
	}

	/**
	 * Writes the same field as setBody, so whichever setter runs last decides the text.
	 */
	public void setShowStr(String showStr) {
		this.content = showStr;
	}

	public String getShowStr() {
		return content;
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Both message comparators sort by this value, so changing its unit changes the ordering
	 * everywhere.
	 */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public void setMms(boolean mms) {
		this.mms = mms;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setMessageClass(String messageClass) {
		this.messageClass = messageClass;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	public int getRank() {
		return rank;
	}

	public int getPriority() {
		return priority;
	}
}
