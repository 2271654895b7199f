package com.renverix.ydxh.util.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * 短信数据变化的观察者
 */
public class SmsObserver extends ContentObserver {

	final Context context;

	public SmsObserver(Context context) {
		// Handler() binds to the calling thread's Looper, so this must be constructed on a thread
		// that has one.
		super(new Handler());
		this.context = context;
	}
}
