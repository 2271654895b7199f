/*
 * Runnable holding a context, thread id and text fixed at construction, which it passes to
 * SmsUtil.insertDraftSms each time it runs.
 */
package com.renverix.ydxh.util.sms;

import android.content.Context;

final class ThreadTextSaveTask implements Runnable {

	final Context context;
	final long threadId;
	final String text;

	ThreadTextSaveTask(Context context, long threadId, String text) {
		this.context = context;
		this.threadId = threadId;
		this.text = text;
	}

    @Override
    public void run() {
        SmsUtil.insertDraftSms(context, threadId, text);
    }
}
