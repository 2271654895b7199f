/*
 * Extends the shared contact base with phone entries, a photo id, a version, a ContactDetail and a
 * raw contact id. It can also produce a reduced SmsContactInfo copy.
 */
package com.renverix.ydxh.bean.edesktop;

import com.renverix.ydxh.bean.ContactInfoBase;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.util.ContactDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean extends ContactInfoBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list with capacity 2, so addPhoneInner works without a setter call.
	 * setPhones replaces the list, and after passing null any later add throws.
	 */
	private List<PhoneInner> phones = new ArrayList<PhoneInner>(2);
	private int photoId;
	private int version;
	private ContactDetail detail;
	private long rawContactId;
	
	public ContactBean() {
		super();
	}
	
	public ContactBean(int id) {
		super(id);
	}
	
	public List<PhoneInner> getPhones() {
		return phones;
	}
	public void setPhones(List<PhoneInner> phones) {
		this.phones = phones;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	
	public void addPhoneInner(PhoneInner p) {
		phones.add(p);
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
	 * Copies only the id, the photo id, the name and the three letter fields into a new
	 * SmsContactInfo; phones, version, detail and raw contact id are not carried over.
	 */
	public SmsContactInfo copySmsContactInfo() {
		SmsContactInfo smsContactInfo = new SmsContactInfo(getId());
		smsContactInfo.setPhotoId(getPhotoId());
		smsContactInfo.setName(getName());
		smsContactInfo.setLetterLeng(getLetterLeng());
		smsContactInfo.setAllLetter(getAllLetter());
		smsContactInfo.setFirstLetter(getFirstLetter());
		return smsContactInfo;
	}

	public long getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(long rawContactId) {
		this.rawContactId = rawContactId;
	}
	
}
