/*
 * Runnable that calls SmsUtil.markAllRead on the stored context, then sends an empty message with
 * what 2 only if a handler was given.
 */
package com.renverix.ydxh.util.sms;

import android.content.Context;
import android.os.Handler;

final class ContextCleanupTask implements Runnable {

	final Context context;
	final Handler handler;

	ContextCleanupTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
    public void run() {
        SmsUtil.markAllRead(context);
		if (handler != null) {
            handler.sendEmptyMessage(2);
		}
	}
}
