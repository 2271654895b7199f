/*
 * Describes one message conversation for display: counts, read and error flags, the latest content
 * and time, a subject, and the phones and ContactBean entries that take part. The add methods
 * create the phone and contact lists lazily, so both may be null until something is added.
 * Identity rests on id alone, because equals and hashCode compare the decimal text of the id and
 * ignore every other field. This keeps the two methods consistent for hash-based collections.
 */
package com.renverix.ydxh.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConversationInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int id;
	/**
	 * The unread and locked totals are stored separately and are not checked against this count.
	 */
	private int count;							// 本会话的短信总数
	private int lockedTotal;
    private String recipientIds;
    private boolean isRead;			// 是否已读
    /**
     * A boxed Long, so it may be null, and unboxing it into a long without a check throws.
     */
    private Long smsDate;							// 本会话彩信短信最新时间
	private String smsContent;					// 本会话最新短信的内容
	private boolean isMulti;			// 是否是群发短信(彩信)
	private boolean isError;
	private boolean hasAttachment;  // 是否包含附件
	public String getMailTheme() {
		return mailTheme;
	}
	public void setMailTheme(String mailTheme) {
		this.mailTheme = mailTheme;
	}
	private String mailTheme;					// 彩信主题
	private int collectionId;
	private int collectionStatus;
	private int unreadCount; // 未读条数
	private String displayName;
	private String modifyDisplayName;
	public String getModifyDisplayName() {
		return modifyDisplayName;
	}
	public void setModifyDisplayName(String modifyDisplayName) {
		this.modifyDisplayName = modifyDisplayName;
	}
	private ArrayList<String> phoneList; // 只存电话
	private ArrayList<ContactBean> linkManList; // 联系人集合
	private boolean isSelected = false;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean getSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public int getCollectionId() {
		return collectionId;
	}
	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}
	public int getCollectionStatus() {
		return collectionStatus;
	}
	public void setCollectionStatus(int collectionStatus) {
		this.collectionStatus = collectionStatus;
	}
	public Long getSmsDate() {
		return smsDate;
	}
	public void setSmsDate(Long smsDate) {
		this.smsDate = smsDate;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getLockedTotal() {
		return lockedTotal;
	}
	public void setLockedTotal(int lockedTotal) {
		this.lockedTotal = lockedTotal;
	}
	public String getRecipientIds() {
		return recipientIds;
	}
	public void setRecipientIds(String recipientIds) {
		this.recipientIds = recipientIds;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public boolean isMulti() {
		return isMulti;
	}
	public void setMulti(boolean isMulti) {
		this.isMulti = isMulti;
	}
	public boolean isError() {
		return isError;
	}
	public void setError(boolean isError) {
		this.isError = isError;
	}
	public boolean isHasAttachment() {
		return hasAttachment;
	}
	public void setHasAttachment(boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}
	public int getUnreadCount() {
		return unreadCount;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * Returns the live list, or null if neither setPhoneList nor addPhone has run.
	 */
	public ArrayList<String> getPhoneList() {
		return phoneList;
	}
	public void setPhoneList(ArrayList<String> phoneList) {
		this.phoneList = phoneList;
	}
	/**
	 * Creates the list on first use, so adding works even when no list was ever set; duplicates
	 * are kept.
	 */
	public void addPhone(String phone){
		if(phoneList == null){
			phoneList = new ArrayList<String>();
		}
		phoneList.add(phone);
	}

	/**
	 * Counts a missing list as 0 instead of throwing.
	 */
	public int getLinkManCount(){
		return linkManList == null ? 0 : linkManList.size();
	}
	public ArrayList<ContactBean> getLinkManList() {
		return linkManList;
	}
	public void setLinkManList(ArrayList<ContactBean> linkManList) {
		this.linkManList = linkManList;
	}
	/**
	 * Same lazy creation as addPhone, for contacts.
	 */
	public void addlinkMan(ContactBean linkMan){
		if(this.linkManList == null){
			linkManList = new ArrayList<ContactBean>();
		}
		this.linkManList.add(linkMan);
	}
	/**
	 * Each phone and each contact name is followed by a comma, with no separator before linkmans.
	 * For example, one phone 10086 and one contact named A yield ",phones=10086,linkmans=A,]", and
	 * a null name prints as null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ConversationInfo [count=").append(count)
				.append(", unreadCount=").append(unreadCount)
                .append(",displayName=").append(displayName)
				.append(", smsContent=").append(smsContent)
				.append(", isRead=").append(isRead)
                .append(", smsDate=").append(smsDate)
                .append(", id=").append(id)
				.append(", hasAttachment=").append(hasAttachment)
				.append(",phones=");
		if(phoneList !=null && phoneList.size() > 0){
			for(String phone : phoneList){
				builder.append(phone).append(",");
			}
		}
		builder.append("linkmans=");
		if(linkManList != null && linkManList.size() > 0){
			for(ContactBean linkMan : linkManList){
				builder.append(linkMan.getName()).append(",");
			}
		}
		builder.append("]");
		return builder.toString();
	}
	/**
	 * Hashes the string form of the id. For id 42, "42".hashCode() is 52*31+50 = 1662, and the
	 * result is 31*1+1662 = 1693.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
        String resultString = id +"";
		result = prime * result + ((resultString == null) ? 0 : resultString.hashCode());
		return result;
	}
	/**
	 * Equal only to another object of exactly this class with the same id. Subclasses never match
	 * because getClass is compared, and all other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConversationInfo other = (ConversationInfo) obj;
        String idString1 = id + "";
        String idString2 = other.id+"";
        if (idString1 == null) {
            if (idString2 != null)
                return false;
        } else if (!idString1.equals(idString2))
            return false;
        return true;
	}

}
