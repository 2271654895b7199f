/*
 * Contact record that extends ContactInfoBase with phone entries, a photo id, a single number, a
 * raw contact id, a starred flag, a version and a ContactDetail. Two copy methods build the
 * lighter SmsContactInfo and ContactSearchInfo objects by carrying over the id, name and letter
 * fields from the base class. The SMS copy also carries the photo id.
 */
package com.renverix.ydxh.bean;

import com.renverix.ydxh.util.ContactDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人基本属性
 */
public class ContactBean extends ContactInfoBase implements Serializable{
	private static final long serialVersionUID = 1L;

	/**电话号列表*/
	private List<PhoneInner> phones = new ArrayList<PhoneInner>(2);
	/**联系人头像id*/
	private int photoId;
	private String number;

	private long rawContactId;
	
	public ContactBean(){
		
	}

	public ContactBean(int contactId){
		super(contactId);
	}
	
	/**
	 * Sets only the number; the base part comes from its no-argument constructor, and phones
	 * starts empty.
	 */
	public ContactBean(String number){

		this.number = number;
	}
	
	private int starred;

	public int getStarred() {
		return starred;
	}

	public void setStarred(int starred) {
		this.starred = starred;
	}
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	/**详细属性*/
	private ContactDetail detail;
	private int version;

	public List<PhoneInner> getPhones() {
		return phones;
	}

	/**
	 * Replaces the list itself, so passing null makes a later addPhoneInner throw
	 * NullPointerException.
	 */
	public void setPhones(List<PhoneInner> phones) {
		this.phones = phones;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void addPhoneInner(PhoneInner inner){
		phones.add(inner);
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
	public ContactDetail getDetail() {
		return detail;
	}

	public void setDetail(ContactDetail detail) {
		this.detail = detail;
	}

	/**
	 * Phones, number, starred, version, raw id and detail are not carried over; only the values
	 * set below reach the copy.
	 */
	public SmsContactInfo copySmsContactInfo() {
		SmsContactInfo smsContactInfo = new SmsContactInfo(this.getId());
		smsContactInfo.setPhotoId(this.getPhotoId());
		smsContactInfo.setName(this.getName());
		smsContactInfo.setLetterLeng(this.getLetterLeng());
		smsContactInfo.setAllLetter(this.getAllLetter());
		smsContactInfo.setFirstLetter(this.getFirstLetter());
		return smsContactInfo;
	}
	
	/**
	 * Same as copySmsContactInfo but without the photo id, and the search copy's number is left
	 * unset.
	 */
	public ContactSearchInfo copysSearchInfo() {
		ContactSearchInfo searchInfo = new ContactSearchInfo(this.getId());
		searchInfo.setName(this.getName());
		searchInfo.setLetterLeng(this.getLetterLeng());
		searchInfo.setAllLetter(this.getAllLetter());
		searchInfo.setFirstLetter(this.getFirstLetter());
		return searchInfo;
	}

	public long getRawContactId(){
		return rawContactId;
	}
	
	public void setRawContactId(long rawId){
		this.rawContactId = rawId;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
