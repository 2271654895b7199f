/*
 * Thin static wrappers over the call-log provider for query, delete and update, all on
 * Calls.CONTENT_URI, passing where clauses through with no selection arguments.
 */
package com.renverix.ydxh.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;

import com.renverix.ydxh.base.BaseApplication;

/**
 * 电话信息查询
 */
public class CallLogHelper {
	public static final String[] PROJECTION = new String[] { Calls._ID, Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DATE, Calls.DURATION };
	/**
	 * These indexes match the positions in PROJECTION, so they hold only for cursors queried with
	 * it.
	 */
	public static final int INDEX_ID = 0;
	public static final int INDEX_NUMBER = 1;
	public static final int INDEX_NAME = 2;
	public static final int INDEX_TYPE = 3;
	
	public static final String SORT_ORDER = Calls.DATE + " DESC";
	
	/** 全局ContentResolver */
    private static ContentResolver resolver = BaseApplication.appContext.getContentResolver();
	
	public static final String[] ID_PROJECTION = new String[] { Calls._ID };
	public static final Uri CALLS_URI = Calls.CONTENT_URI;
	
	public static Cursor queryCalls(String[] projection, String where, String sortOrder) {
		// The resolver is taken from BaseApplication.appContext when the class loads, so that
		// context must be set before any method here runs.
		return resolver.query(CALLS_URI, projection, where, null, sortOrder);
	}
	
	public static int deleteCalls(String where) {
		return resolver.delete(CALLS_URI, where, null);
	}
	
	public static void updateCalls(ContentValues values, String where) {
		resolver.update(CALLS_URI, values, where, null);
	}
}
