/*
 * Writes one SMS text for one or more recipients into the platform SMS provider's queued box, then
 * broadcasts a send request to SmsReceiver. The constructor copies the recipient array, stamps a
 * creation time and looks up a service center from the newest message in the thread. send then
 * inserts one row per recipient, all sharing that time and thread id, before the single broadcast.
 */
package com.renverix.ydxh.util.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Telephony;

public class QueuedSmsSender implements MessageSender {
	
	private static final boolean debugEnabled = false;

	private static final int statusNone = 0;
	private static final int statusPresent = 1;

	/**
	 * Column order matters: queryServiceCenter reads index 0 as the reply-path flag and index 1 as
	 * the service center.
	 */
	private static final String[] PROJECTION = new String[] {
			"reply_path_present",
			"service_center"
	};
	
    // Preference keys
    public static final String smsDeliveryReportsKey =
        "pref_key_sms_delivery_reports";

    public static final String mmsPriorityKey = "pref_key_mms_priority";
    public static final String mmsExpiryKey = "pref_key_mms_expiry";
    public static final String mmsDeliveryReportsKey =
        "pref_key_mms_delivery_reports";
    public static final String mmsReadReportsKey = "pref_key_mms_read_reports";

    public static final String enableNotificationsKey =
        "pref_key_enable_notifications";
    public static final String vibrateKey = "pref_key_vibrate";
    public static final String vibrateWhenKey = "pref_key_vibrateWhen";
    public static final String ringtoneKey = "pref_key_ringtone";

    public static final String mmsAutoRetrievalKey =
        "pref_key_mms_auto_retrieval";
    public static final String mmsRetrievalDuringRoamingKey =
        "pref_key_mms_retrieval_during_roaming";

    public static final String autoDeleteKey = "pref_key_auto_delete";

	
	protected final Context context;
	
	protected final String messageText;
	private final String[] destinations;
	
	protected final int count;
	
	protected final String serviceCenter;
	
	protected final long threadId;
	
	protected long createdAt;
	
	/**
	 * The recipient array is copied, so later edits to the caller's array do not change who is
	 * queued; a null array gives count 0, which makes send throw.
	 */
	public QueuedSmsSender(Context context, String[] destinations,
			String messageText, long threadId) {
		this.context = context;
		this.messageText = messageText;
		
		if (destinations != null) {
			count = destinations.length;
			this.destinations = new String[count];

			System.arraycopy(destinations, 0, this.destinations, 0, count);
		} else {
			this.destinations = null;
			count = 0;
		}
		
		// Taken once here, so every row written by send carries the construction time, not the
		// time of sending.
		this.createdAt = System.currentTimeMillis();
		
		this.threadId = threadId;
		
		// Reads this.threadId, so it must come after that field is assigned.
		this.serviceCenter = queryServiceCenter(this.threadId);
	}

	@Override
	public boolean send(long timestamp) throws SendException {
		return sendMessage(timestamp);
	}
	
	private boolean sendMessage(long timestamp) throws SendException {
		// An empty recipient array also fails here, since its length 0 fails the count check.
		if ((null == this.messageText) || (0 >= this.count)) {
			throw new SendException("Null message body or dest.");
		}
		
		// Read on every send from the default shared preferences; false when the key is unset.
		boolean requireDeliveryReport = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(QueuedSmsSender.smsDeliveryReportsKey, false);
		
		for ( int i = 0 ; i < this.count ; i++ ) {
			try {
				Telephony.Sms.addMessageToUri(context.getContentResolver(),
						Uri.parse("content://sms/queued"),
						this.destinations[i],
						this.messageText,
						null,
						this.createdAt,
						true,
						requireDeliveryReport,
						threadId);
			} catch (SQLiteException e) {
				// A database error for one recipient is logged and the loop moves on, so the rest
				// are still queued and no exception escapes.
				ResolverWrapper.logError(context, e);
			}
		}
		
		// Sent once after all rows, even if some inserts failed, as an explicit intent aimed at
		// SmsReceiver.
		context.sendBroadcast(new Intent("com.android.mms.transaction.SEND_MESSAGE",
				null,
				context,
				SmsReceiver.class));
		return false;
	}

	@SuppressWarnings("unused")
	private void setSubject(String subject) {
	}

	// Service center of the newest message in the thread, if that message has a reply path
	private String queryServiceCenter(long threadId) {
		Cursor cursor = null;

		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = ResolverWrapper.query(context, resolver, Telephony.Sms.CONTENT_URI, PROJECTION, "thread_id = "+threadId, null, "date DESC");
			
			if (cursor == null) {
				return null;
			}

			if (!cursor.moveToFirst()) {
				return null;
			}

			// A reply_path_present of 1 returns the service center; any other value gives null, as
			// does a thread with no messages.
			boolean present = statusPresent == cursor.getInt(0);
			
			if (present) {
				return cursor.getString(1);
			} else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
