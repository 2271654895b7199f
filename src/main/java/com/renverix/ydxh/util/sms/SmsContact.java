package com.renverix.ydxh.util.sms;

/**
 * 短信地址对应的联系人号码
 */
public class SmsContact {

	private final String number;

	private SmsContact(String number) {
		this.number = number;
	}

	/**
	 * Always returns a new instance whose number is the address exactly as given.
	 */
	public static SmsContact get(String address, boolean canBlock) {
		return new SmsContact(address);
	}

	public String getNumber() {
		return number;
	}
}
