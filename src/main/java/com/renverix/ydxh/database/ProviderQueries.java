/*
 * Static helpers that query the system SMS provider and the call log. They use a resolver taken
 * from BaseApplication.appContext when the class first loads, so the class must not be touched
 * before the application's onCreate. Callers must close the returned cursors.
 */
package com.renverix.ydxh.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.renverix.ydxh.base.BaseApplication;

/**
 * 系统短信与通话记录查询
 */
public class ProviderQueries {

	private static ContentResolver resolver = BaseApplication.appContext.getContentResolver();

	/**
	 * Qurey for Recipient ids for the mms conversation id of threadID t.type == 1 表示彩信会话
	 */
	public static String[] recipientQuery = {
			"t.recipient_ids from threads t where t.type = 1 ORDER BY t.date DESC limit 1 --" };

	private static Uri smsUri = Uri.parse("content://sms/");

	public static Cursor querySms(String[] projection) {
		return resolver.query(smsUri, projection, null, null, null);
	}

	/**
	 * Only the number and cached name columns are returned, newest call first.
	 */
	public static Cursor queryCallLog() {
		return resolver.query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME },
				null, null, CallLog.Calls.DATE + " DESC");
	}
}
