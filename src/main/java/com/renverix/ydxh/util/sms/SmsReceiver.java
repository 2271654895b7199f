package com.renverix.ydxh.util.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发送队列中短信的广播（com.android.mms.transaction.SEND_MESSAGE）的接收者
 */
public class SmsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
