/*
 * Marks the whole conversation read on a background thread and skips conversations that are
 * already read.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.util.sms.SmsUtil;

class SmsItemMarkReadTask implements Runnable {
    final SmsItemHandler handler;

    SmsItemMarkReadTask(SmsItemHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.activity.conversationInfo.isRead()) {
            // 当前对话已读
            return;
        }

        // The observer is detached during the write and attached again afterwards, so it does not
        // react to this task's own change.
        handler.activity.unregisterObserver();
        // 当前对话置为已读
        SmsUtil.markThreadReadAll(handler.activity.conversationInfo.getId(), handler.activity);
        handler.activity.registerObserver();
    }
}
