/*
 * Reads the SMS body for conversationId off the UI thread and posts it as message 55, which
 * SmsNewItemHandler puts into messageEdit.
 */
package com.renverix.ydxh.ui;

import android.os.Message;

import com.renverix.ydxh.util.sms.SmsUtil;

class SmsNewItemLoadThread extends Thread {
    final SMSNewitemActivity activity;

    SmsNewItemLoadThread(SMSNewitemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String content = SmsUtil.getSmsBody(activity,
                activity.conversationId);
        Message msg = new Message();
        msg.what = 55;
        msg.obj = content;
        if(activity.handler != null)
        {
            activity.handler.sendMessage(msg);
        }
    }
}
