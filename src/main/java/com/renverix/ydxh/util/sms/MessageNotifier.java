package com.renverix.ydxh.util.sms;

import android.content.Context;

/**
 * 新短信通知
 */
public class MessageNotifier {

	/**
	 * Created once when the class loads, so getInstance never returns null.
	 */
	private static final MessageNotifier INSTANCE = new MessageNotifier();

	private MessageNotifier() {
	}

	public static MessageNotifier getInstance() {
		return INSTANCE;
	}

	public void updateNotification(Context context, long threadId) {
	}
}
