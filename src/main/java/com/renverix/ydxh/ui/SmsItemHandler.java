/*
 * Runs a conversation screen's UI work: attaching or refreshing the message list and starting a
 * mark-read thread, reloading messages, and filling the text box with the body read by
 * SmsItemLoadThread.
 */
package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SmsItemHandler extends Handler {
    final SMSitemActivity activity;

    SmsItemHandler(SMSitemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message re-enables the send area, whatever its code.
        activity.sendLayout.setClickable(true);

        switch (msg.what) {
            case SMSitemActivity.MSG_LOADED:
                if (activity.listView.getAdapter() == null) {
                    activity.listView.setAdapter(activity.adapter);
                } else if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                new Thread(new SmsItemMarkReadTask(this)).start();
                break;
            case SMSitemActivity.MSG_SET_NUMBER:
                activity.reloadMessages(true);
                break;
            case 55:
                String content =  msg.obj + "";
                // Only a non-empty body replaces the text box contents, and the cursor is then
                // placed after the last character.
                if(!TextUtils.isEmpty(content))
                {
                    activity.contentEdit.setText(content);
                    activity.contentEdit.setSelection(content.length());
                }
                break;
            default:
                break;
        }
    }
}
