/*
 * Groups the device's phone contacts by caller area code and saves the result through
 * LabelDbHelper. startLoad claims a loading flag under the object lock and starts ContactLoadTask
 * on a new thread, which calls loadContacts and then finishLoad; a startLoad made while a load is
 * running does nothing. loadContacts reads every phone row, normalizes the number, looks up its
 * location through PhoneLocator, and keeps one CallerInfo per distinct area code before replacing
 * the stored labels and contacts. isReady and getContacts only read the store, so they reflect
 * whatever load last completed.
 */
package com.renverix.ydxh.util.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.renverix.ydxh.bean.CallerInfo;
import com.renverix.ydxh.bean.SimpleContactWithNumber;
import com.renverix.ydxh.database.LabelDbHelper;
import com.renverix.ydxh.util.NumberFormatUtil;
import com.renverix.ydxh.util.PhoneLocator;

import java.util.ArrayList;
import java.util.HashSet;

public class ContactCallerCache {
	private ContactCallerCache() {
	}

	private static ContactCallerCache instance;
	private static LabelDbHelper store = null;

	/**
	 * Lazy, unsynchronized singleton. The store is built from the first caller's context only,
	 * while context is overwritten on every call, so the load thread uses the most recently passed
	 * context.
	 */
	public static ContactCallerCache getInstance(Context context) {
		if (instance == null) {
			instance = new ContactCallerCache();
			store = new LabelDbHelper(context);
		}
		instance.context = context;
		return instance;
	}

	Context context = null;
	private boolean loading = false;
	private HashSet<Integer> areaCodes = new HashSet<Integer>();

	/**
	 * Check-and-set under the instance lock: exactly one caller gets true until finishLoad clears
	 * the flag.
	 */
	private synchronized boolean tryBeginLoad() {
		if (!loading) {
			loading = true;
			return true;
		}
		return false;
	}

	/**
	 * True whenever the store holds labels, including ones left from an earlier load while a new
	 * one runs.
	 */
	public boolean isReady() {
		return store.hasLabels();
	}

	synchronized final void finishLoad() {
		loading = false;
	}

	public void startLoad() {
		if (tryBeginLoad()) {
			Thread thread = new Thread(new ContactLoadTask(this));
			thread.start();
		}
	}

	private ArrayList<CallerInfo> callerInfos = new ArrayList<CallerInfo>();

	/**
	 * areaCodes only deduplicates: the first CallerInfo seen for a code is kept and later contacts
	 * with the same code add nothing, so every unknown number shares the single -1 entry.
	 */
	private void addCallerInfo(CallerInfo info) {
		if (!areaCodes.contains(info.getAreacode())) {
			areaCodes.add(info.getAreacode());
			callerInfos.add(info);
		}
	}

	final void loadContacts() {// from ContactsContract.CommonDataKinds.Phone.CONTENT_URI
		// Cleared first so a repeated load starts empty instead of appending to the previous run.
		areaCodes.clear();
		callerInfos.clear();
		Cursor cursor = context.getContentResolver().query(phoneUri, projection, null, null, null);
		if (null != cursor && cursor.moveToFirst()) {

			ArrayList<SimpleContactWithNumber> contacts = new ArrayList<SimpleContactWithNumber>();
			do {
				SimpleContactWithNumber contact = new SimpleContactWithNumber();
				String number = cursor.getString(cursor.getColumnIndex("data1"));
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
				int dataVersion = cursor.getInt(cursor.getColumnIndex("data_version"));
				number = NumberFormatUtil.normalizeNumber(number);
				CallerInfo info = PhoneLocator.lookupCallerLocation(number);
				// A zero or negative area code is turned into the fixed unknown-location text with
				// code -1, so all such contacts fall under one label.
				if (info.getAreacode() <= 0) {
					info.setStrLocation("未知");
					info.setAreacode(-1);
				}
				contact.setNumber(number);
				contact.setName(name);
				contact.setContactId(contactId);
				contact.setDataVersion(dataVersion);
				contact.setCallerInfo(info);
				contacts.add(contact);
				addCallerInfo(info);
			} while (cursor.moveToNext());
			// Reached only when the cursor has at least one row; a null or empty cursor leaves the
			// previously stored labels untouched.
			store.clearLabels();
			store.insertLabelNames(callerInfos);
			store.insertLabelContacts(contacts);
		}
		if (null != cursor) {
			cursor.close();
		}
	}

	public ArrayList<SimpleContactWithNumber> getContacts(int labelId) {
		return store.getContactsByLabel(labelId);
	}

	/**
	 * Broadcast by ContactLoadTask after each load finishes.
	 */
	public static final String LABEL_COLLECT_END_ACTION = "com.renverix.label_collect_end";

	private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	/**
	 * loadContacts reads columns by name ("data1", "display_name", "contact_id", "data_version"),
	 * which are the values of these Phone constants, so the array order does not matter.
	 */
	private static final String[] projection = { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.DATA_VERSION, };

}
