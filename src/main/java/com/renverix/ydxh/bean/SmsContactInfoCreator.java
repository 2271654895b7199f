/*
 * Rebuilds SmsContactInfo objects from a Parcel by delegating to the Parcel constructor, and
 * allocates arrays of the requested size whose slots start as null.
 */
package com.renverix.ydxh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信联系人信息的 Parcelable 创建类
 * 
 */
final class SmsContactInfoCreator implements
		Parcelable.Creator<SmsContactInfo> {
	@Override
	public SmsContactInfo createFromParcel(Parcel source) {
		return createSmsContactInfo(source);
	}

	public SmsContactInfo createSmsContactInfo(Parcel source) {
		return new SmsContactInfo(source);
	}

	@Override
	public SmsContactInfo[] newArray(int size) {
		return newSmsContactInfoArray(size);
	}

	public SmsContactInfo[] newSmsContactInfoArray(int size) {
		return new SmsContactInfo[size];
	}
}
