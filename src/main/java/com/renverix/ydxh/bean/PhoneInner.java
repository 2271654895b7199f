/*
 * Holds one phone number with a label string and int values for type, ringtone and printing, and
 * can be serialised. Both the String constructor and setMultiNumber pass the number through
 * CommonUtil.removeSeparators. The field is public, though, so direct writes skip that step. Both
 * constructors take the default label from Constants.PHONE_TYPE_LABELS.
 */
package com.renverix.ydxh.bean;

import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.Constants;

import java.io.Serializable;

public class PhoneInner implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final byte strFlag = 1;
	public String multiNumber;
	public String numberType;
	public int type;
	private int ringtone;
	private int printing;

	public PhoneInner() {
		this.multiNumber = "";
		// Reads entry 20, so PHONE_TYPE_LABELS needs at least 21 entries, or construction throws
		// ArrayIndexOutOfBoundsException.
		this.numberType =Constants.PHONE_TYPE_LABELS[20];
		this.ringtone = 0;
		this.printing = 0;
	}
	/**
	 * Does not assign ringtone or printing. As ints they start at 0, which matches the no-argument
	 * constructor.
	 */
	public PhoneInner(String number) {
		this.numberType =Constants.PHONE_TYPE_LABELS[20];
		this.multiNumber = CommonUtil.removeSeparators(number);
		
	}

	public String getMultiNumber() {
		return multiNumber;
	}
	public void setMultiNumber(String multiNumber) {
		// Applies the same separator removal as the String constructor, so both paths store the
		// number in one form.
		this.multiNumber = CommonUtil.removeSeparators(multiNumber);
	}
	public String getNumberType() {
		return numberType;
	}
	public void setNumberType(String numberType) {
		this.numberType = numberType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getRingtone() {
		return ringtone;
	}

	public void setRingtone(int ringtone) {
		this.ringtone = ringtone;
	}

	public int getPrinting() {
		return printing;
	}

	public void setPrinting(int printing) {
		this.printing = printing;
	}
}
