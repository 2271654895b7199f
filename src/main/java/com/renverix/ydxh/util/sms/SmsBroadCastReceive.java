package com.renverix.ydxh.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收短信广播：把收到的短信写入收件箱
 */
public class SmsBroadCastReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Receivers run on the main thread under a time limit, so the insert must stay short.
		SmsUtil.insertMessage(context, intent);
	}
}
