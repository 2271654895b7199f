package com.renverix.ydxh.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.renverix.ydxh.bean.ContactBean;
import com.renverix.ydxh.bean.PhoneInner;
import com.renverix.ydxh.bean.SmsContactInfo;
import com.renverix.ydxh.database.ContactsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机联系人缓存(只含有号码的联系人, 按拼音排序)
 */
public class ContactCache {
	/**
	 * Created lazily and queries nothing when built. Data loads on first access.
	 */
	private static ContactCache instance;

	/**null 表示需要重新加载*/
	private List<ContactBean> contacts;
	/**规范化号码 -> 联系人*/
	private Map<String, SmsContactInfo> contactMap;
	private Map<String, ContactBean> numberMap;
	private boolean changed;

	private ContactCache() {
		// 此时 BaseApplication.appContext 可能还未设置, 不能查询
	}

	public static synchronized ContactCache getInstance() {
		if (instance == null) {
			instance = new ContactCache();
		}
		return instance;
	}

	/**
	 * Reloads on the first call and after clear(). The returned list is the cache's own and is
	 * shared by all callers.
	 */
	public synchronized List<ContactBean> getContacts() {
		if (contacts == null) {
			reload();
		}
		return contacts;
	}

	/**
	 * 联系人有变化(缓存被清空)后第一次询问时返回 true, 列表需要重新加载
	 */
	public synchronized boolean needsRefresh() {
		// Reading resets the flag, so only the first caller after clear() gets true.
		boolean result = changed;
		changed = false;
		return result;
	}

	public Collection<SmsContactInfo> getSmsContacts() {
		return getContactMap().values();
	}

	public synchronized ContactBean findContact(String number) {
		getContacts();
		// Map keys are normalized numbers, so lookups must normalize the same way.
		return number == null ? null : numberMap.get(CallRecordManager.normalizeNumber(number));
	}

	public ContactBean getContactByNumber(String number) {
		return findContact(number);
	}

	public synchronized SmsContactInfo getContact(String number) {
		return number == null ? null : getContactMap().get(CallRecordManager.normalizeNumber(number));
	}

	public synchronized Map<String, SmsContactInfo> getContactMap() {
		getContacts();
		return contactMap;
	}

	public static String getNameByNumber(String number) {
		ContactBean contact = getInstance().findContact(number);
		return contact == null ? null : contact.getName();
	}

	public synchronized void reload() {
		List<ContactBean> list = new ArrayList<ContactBean>();
		Map<String, SmsContactInfo> map = new LinkedHashMap<String, SmsContactInfo>();
		Map<String, ContactBean> numbers = new HashMap<String, ContactBean>();
		// Keyed by raw contact _id and matched below through getRawContactId().
		Map<Long, Integer> starred = new HashMap<Long, Integer>();
		Cursor cursor = null;
		try {
			cursor = ContactsHelper.queryRawContacts(new String[] { "_id", "starred" });
			while (cursor != null && cursor.moveToNext()) {
				starred.put(cursor.getLong(0), cursor.getInt(1));
			}
			if (cursor != null) {
				cursor.close();
			}
			// contact_id, display_name, data1, data2, photo_id, version, raw_contact_id, sort_key
			cursor = ContactsHelper.queryPhones(null);
			Map<Integer, ContactBean> byId = new HashMap<Integer, ContactBean>();
			// One row per phone number. Rows with the same contact_id merge into one ContactBean,
			// whose name, photo and sort key come from its first row.
			while (cursor != null && cursor.moveToNext()) {
				String number = CommonUtil.removeSeparators(cursor.getString(2));
				// Numbers that are empty after separators are removed are skipped, so a contact
				// with no usable number never appears.
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				int id = cursor.getInt(0);
				ContactBean contact = byId.get(id);
				if (contact == null) {
					contact = new ContactBean(id);
					contact.setName(cursor.getString(1));
					contact.setPhotoId(cursor.getInt(4));
					contact.setVersion(cursor.getInt(5));
					contact.setRawContactId(cursor.getLong(6));
					Integer star = starred.get(contact.getRawContactId());
					contact.setStarred(star == null ? 0 : star);
					setLetters(contact, cursor.getString(7));
					byId.put(id, contact);
					list.add(contact);
				}
				PhoneInner phone = new PhoneInner(number);
				phone.setType(cursor.getInt(3));
				contact.addPhoneInner(phone);
				String key = CallRecordManager.normalizeNumber(number);
				SmsContactInfo info = contact.copySmsContactInfo();
				info.setNumber(key);
				// When two contacts share a normalized number, the later row wins in both maps.
				map.put(key, info);
				numbers.put(key, contact);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Only the list is sorted. contactMap keeps query order because it is a LinkedHashMap.
		Collections.sort(list, new ContactComparator());
		contacts = list;
		contactMap = map;
		numberMap = numbers;
	}

	/**
	 * 由 sort_key 取拼音(手机上中文名的 sort_key 形如 "ZHANG 张 SAN 三")
	 */
	private static void setLetters(ContactBean contact, String sortKey) {
		if (sortKey == null) {
			// Falls back to the name. For example, "ZHANG 张 SAN 三" gives letters [zhang, san],
			// first "zs" and length 8.
			sortKey = contact.getName() == null ? "" : contact.getName();
		}
		List<String> letters = new ArrayList<String>();
		String first = "";
		int leng = 0;
		for (String word : sortKey.trim().split("\\s+")) {
			// Only all-ASCII-letter words count, so the Chinese characters between them are
			// dropped.
			if (CommonUtil.isAsciiLetters(word)) {
				letters.add(word.toLowerCase());
				first += Character.toLowerCase(word.charAt(0));
				leng += word.length();
			}
		}
		contact.setAllLetter(letters.toArray(new String[letters.size()]));
		contact.setFirstLetter(first);
		contact.setLetterLeng(leng);
	}

	public synchronized void clear() {
		// The next access reloads, and needsRefresh() reports the change once.
		changed = true;
		contacts = null;
		contactMap = null;
		numberMap = null;
	}
}
