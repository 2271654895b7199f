/*
 * Searchable contact entry that derives its letter fields from a space-separated pinyin string.
 */
package com.renverix.ydxh.bean;

public class ContactSearchInfo extends ContactInfoBase {
	private static final long serialVersionUID = 1L;

	private String number;
	/**是否副号(95096x)通话*/
	private boolean multi;

	public ContactSearchInfo(int id) {
		super(id);
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setMulti(boolean multi) {
		this.multi = multi;
	}

	/**
	 * Null or blank input changes nothing. "zhang san" splits into two parts, giving first letters
	 * "zs" and a length of 8. A doubled space yields an empty part that adds 0 to the length and
	 * no letter.
	 */
	public void initPinyin(String pinyin) {
		if (pinyin != null && pinyin.trim().length() > 0) {
			String[] names = pinyin.split(" ");
			String strFirst = "";
			int leng = 0;
			for (String name : names) {
				leng += name.length();
				if (name != null && name.trim().length() > 0) {
					strFirst += (name.charAt(0));
				}
			}
			this.setAllLetter(names);
			this.setFirstLetter(strFirst);
			this.setLetterLeng(leng);
		}
	}
}
