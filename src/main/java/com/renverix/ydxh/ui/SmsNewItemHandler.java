/*
 * Runs the new-message screen's UI work by message code: showing the loaded list scrolled to the
 * end and starting a mark-read thread, reloading messages, filling the text box with a stored
 * body, and adding a just-sent message to the list.
 */
package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renverix.ydxh.adapter.SmsDetailAdapter;
import com.renverix.ydxh.util.sms.SmsItem;

class SmsNewItemHandler extends Handler {
    final SMSNewitemActivity activity;

    SmsNewItemHandler(SMSNewitemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message re-enables the send area, whatever its code.
        activity.sendLayout.setClickable(true);

        switch (msg.what) {
            case SMSNewitemActivity.MSG_LOADED:
                if (activity.listView.getAdapter() == null) {
                    activity.listView.setAdapter(activity.adapter);
                } else if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // 滚动到底部
                activity.listView.setSelection(activity.listView.getCount() - 1);
                new Thread(new SmsNewItemMarkReadTask(this)).start();
                break;
            case SMSNewitemActivity.MSG_SET_NUMBER:
                activity.reloadMessages(true);
                break;
            case 55:
                String content =  msg.obj + "";
                // Only a non-empty body replaces the text box, with the cursor placed at its end.
                if(!TextUtils.isEmpty(content))
                {
                    activity.messageEdit.setText(content);
                    activity.messageEdit.setSelection(content.length());
                }
                break;
            case SMSNewitemActivity.MSG_SENT:
                // The sent message is built here from 2, the current time and smsContent, rather
                // than read back from storage.
                activity.messages.add(new SmsItem(2, System.currentTimeMillis(),activity.smsContent));
                // A newly created adapter is not attached here; an existing one receives the
                // updated list and is notified.
                if(activity.adapter == null){
                	activity.adapter = new SmsDetailAdapter(activity,activity.messages);
                }else{
                	activity.adapter.setItems(activity.messages);
                	activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setSelection(activity.messages.size());
                break;
            default:
                break;
        }
    }
}
