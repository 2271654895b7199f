package com.renverix.ydxh.util.sms;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

/**
 * ContentResolver 调用的包装：出现 SQLiteException 时记录日志并返回空结果
 */
public final class ResolverWrapper {

	private static final String TAG = "ResolverWrapper";

	private ResolverWrapper() {
	}

	public static void logError(Context context, SQLiteException e) {
		Log.e(TAG, "Catch a SQLiteException when accessing the database.", e);
	}

	public static Cursor query(Context context, ContentResolver resolver, Uri uri,
			String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			// Only SQLiteException is caught. Other runtime exceptions, such as SecurityException,
			// still reach the caller.
			return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
		} catch (SQLiteException e) {
			logError(context, e);
			// Callers must check for null here. The provider itself may also return null.
			return null;
		}
	}

	public static int update(Context context, ContentResolver resolver, Uri uri,
			ContentValues values, String where, String[] selectionArgs) {
		try {
			return resolver.update(uri, values, where, selectionArgs);
		} catch (SQLiteException e) {
			logError(context, e);
			// -1 marks a failure, so it cannot be confused with 0 rows updated.
			return -1;
		}
	}

	public static Uri insert(Context context, ContentResolver resolver, Uri uri,
			ContentValues values) {
		try {
			return resolver.insert(uri, values);
		} catch (SQLiteException e) {
			logError(context, e);
			return null;
		}
	}

	public static int delete(Context context, ContentResolver resolver, Uri uri,
			String where, String[] selectionArgs) {
		try {
			return resolver.delete(uri, where, selectionArgs);
		} catch (SQLiteException e) {
			logError(context, e);
			// -1 marks a failure, so it cannot be confused with 0 rows deleted.
			return -1;
		}
	}
}
