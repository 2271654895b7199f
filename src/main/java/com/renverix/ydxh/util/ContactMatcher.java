package com.renverix.ydxh.util;

import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.ContactInfoBase;
import com.renverix.ydxh.bean.ContactSearchInfo;
import com.renverix.ydxh.bean.PhoneInner;

/**
 * 联系人搜索匹配: 姓名、拼音首字母、全拼、号码, 拨号盘按 T9 匹配.
 * 匹配到姓名时用 setStart/setEnd 记下姓名中要高亮的范围.
 */
public class ContactMatcher {

	/**
	 * 拨号盘搜索: 号码包含输入, 或拼音按键(T9)匹配
	 */
	public static boolean matches(ContactSearchInfo contact, String keyword, boolean t9) {
		if (contact == null || keyword == null || keyword.length() == 0) {
			return false;
		}
		// A number containing the keyword matches before any name matching and sets no highlight
		// range.
		if (contact.getNumber() != null && contact.getNumber().contains(keyword)) {
			return true;
		}
		// Only keys 2-9 carry letters. Keywords with any other digit fall back to name matching.
		if (t9 && CommonUtil.isDigitsTwoToNine(keyword)) {
			return matchLetters(contact, CommonUtil.toKeypadDigits(contact.getAllLetter()), keyword);
		}
		return matchName(contact, keyword);
	}

	/**
	 * 姓名、拼音首字母或全拼匹配(keyword 已是小写)
	 */
	public static boolean matchName(ContactInfoBase contact, String keyword) {
		if (contact == null || keyword == null || keyword.length() == 0) {
			return false;
		}
		String name = contact.getName();
		if (name != null) {
			int index = name.toLowerCase().indexOf(keyword);
			if (index >= 0) {
				contact.setStart(index);
				// For example, name "Li Ming" with keyword "min" highlights 3 to 6.
				contact.setEnd(index + keyword.length());
				return true;
			}
		}
		return CommonUtil.isAsciiLetters(keyword) && matchLetters(contact, contact.getAllLetter(), keyword);
	}

	public static boolean matchNumber(ContactBean contact, String keyword) {
		if (contact == null || contact.getPhones() == null || keyword == null) {
			return false;
		}
		for (PhoneInner phone : contact.getPhones()) {
			if (phone.getMultiNumber() != null && phone.getMultiNumber().contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * letters 为每个字的拼音(或其按键数字): 先按首字母匹配, 再按从某个字开始的全拼前缀匹配
	 */
	private static boolean matchLetters(ContactInfoBase contact, String[] letters, String keyword) {
		if (letters == null || letters.length == 0) {
			return false;
		}
		StringBuilder initials = new StringBuilder();
		for (String letter : letters) {
			// An empty syllable adds a space so initials stay aligned with word indexes.
			initials.append(letter.length() > 0 ? letter.charAt(0) : ' ');
		}
		int index = initials.indexOf(keyword);
		if (index >= 0) {
			setRange(contact, letters.length, index, index + keyword.length());
			return true;
		}
		for (int i = 0; i < letters.length; i++) {
			StringBuilder spell = new StringBuilder();
			for (int j = i; j < letters.length; j++) {
				spell.append(letters[j]);
				// Each start word only tries the shortest run reaching the keyword length. For
				// example, [zhang, san] with "zhangs" matches words 0 to 2.
				if (spell.length() >= keyword.length()) {
					if (spell.toString().startsWith(keyword)) {
						setRange(contact, letters.length, i, j + 1);
						return true;
					}
					break;
				}
			}
		}
		return false;
	}

	/** 只有一字一音(中文名)时拼音的位置才对应姓名中的字 */
	private static void setRange(ContactInfoBase contact, int letterCount, int start, int end) {
		// For example, a two-character name with letters [zhang, san] gets a range, while names of
		// another length keep their current range.
		if (contact.getName() != null && contact.getName().length() == letterCount) {
			contact.setStart(start);
			contact.setEnd(end);
		}
	}
}
