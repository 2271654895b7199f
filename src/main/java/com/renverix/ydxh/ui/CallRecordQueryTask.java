/*
 * Loads contacts, marks the screen ready, re-searches any number already typed, then posts 2000 so
 * the handler clears busy and reloads records.
 */
package com.renverix.ydxh.ui;

import android.os.Message;

class CallRecordQueryTask implements Runnable {
    final CallRecordActivity activity;

    CallRecordQueryTask(CallRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadContacts();
        activity.ready = true;
        activity.busy = true;
        if (activity.numberEdit.getText().length() > 0) {
            // 合并完成后按拨号盘已输入的号码重新搜索
            Message msg = new Message();
            // This is queued before the 2000 message, so the search runs first.
            msg.what = 3000;
            msg.obj = activity.numberEdit.getText().toString();
            activity.handler.sendMessage(msg);
        }
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(2000);
        }
    }
}
