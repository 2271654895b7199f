/*
 * Carries an SMS contact between Android components as a Parcelable. writeToParcel writes the
 * inherited ContactInfoBase fields, then the photo id, position, number, view position, selection,
 * phone style and group id. The Parcel constructor reads them back in that same order. The two
 * sequences must stay in step, because a Parcel stores no field names, and adding or moving a
 * value on one side only shifts every later value. CREATOR passes parcels to
 * SmsContactInfoCreator, which calls that constructor.
 */
package com.renverix.ydxh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信联系人信息
 */
public class SmsContactInfo extends ContactInfoBase implements Parcelable{

	public static final String KEY = "SmsContactInfo.Parcel";
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Android looks up this static field by the name CREATOR when unparcelling, so it must keep
	 * that name and stay non-null.
	 */
	public static Parcelable.Creator<SmsContactInfo> CREATOR = 
			new SmsContactInfoCreator();
	private int photoId;  //头像id
	private int position;  //联系人在整个表里面的位置
	private String number;  //联系人号码
	
	
	/**
	 * -1 marks that no view position has been set yet.
	 */
	private int posView=-1;
	private boolean selected = false;
	/**
	 * Starts at 1, and nothing here limits its range.
	 */
	private int phoneStyle = 1;;  //手机号归属地 卡的类型
	private int groupID=-1;//  -1表示没有分组
	
	public SmsContactInfo() {
		super();
	}
	
	/**
	 * Must mirror writeToParcel step for step. createStringArray gives a new array, or null when
	 * null was written.
	 */
	public SmsContactInfo(Parcel source){
		setId(source.readInt());
		setName(source.readString());
		setFirstLetter(source.readString());
		setAllLetter(source.createStringArray());
		setLetterLeng(source.readInt());
		setStart(source.readInt());
		setEnd(source.readInt());
		this.photoId = source.readInt();
		this.position = source.readInt();
		this.number = source.readString();		
		this.posView = source.readInt();
		// Any byte other than 1 reads as false.
		this.selected = source.readByte() == 1;
		this.phoneStyle = source.readInt();
		this.groupID = source.readInt();
	}
	
	public SmsContactInfo(int id){
		super(id);
	}
	
	/**
	 * 获取联系人头像id
	 * @return
	 */
	public int getPhotoId() {
		return photoId;
	}

	/**
	 * 设置联系人头像id
	 */
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	

	/**
	 * 获取联系人在全部表里的位置
	 * 
	 * @return
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * 设置联系人在全部表里的位置
	 * 
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	
	
	public int getPosView() {
		return posView;
	}

	public void setPosView(int posView) {
		this.posView = posView;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 获取手机号码归属地
	 * 
	 * @return
	 */
	public int getPhoneStyle() {
		return phoneStyle;
	}

	/**
	 * 设置手机号码归属地
	 * 
	 */
	public void setPhoneStyle(int phoneStyle) {
		this.phoneStyle = phoneStyle;
	}

	/**
	 * 获取分组ID
	 * 
	 * @return
	 */
	public int getGroupID() {
		return groupID;
	}

	/**
	 * 设置分组ID
	 * 
	 */
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no written field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(this.getId());
		dest.writeString(this.getName());
		dest.writeString(this.getFirstLetter());
		dest.writeStringArray(getAllLetter());
		dest.writeInt(this.getLetterLeng());
		dest.writeInt(this.getStart());
		dest.writeInt(this.getEnd());
		dest.writeInt(this.photoId);
		dest.writeInt(this.position);
		// writeString accepts null, so a contact with no number comes back with a null number.
		dest.writeString(this.number);
		dest.writeInt(posView);
		// The boolean is sent as one byte, 1 for true and 0 for false, to match the read in the
		// Parcel constructor.
		dest.writeByte((byte)(selected?1:0));
		dest.writeInt(phoneStyle);
		dest.writeInt(groupID);
	}

}
