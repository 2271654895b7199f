/*
 * Marks the conversation read in the background; nothing is done when there is no conversation
 * info yet or when it is already read.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.util.sms.SmsUtil;

class SmsNewItemMarkReadTask implements Runnable {
    final SmsNewItemHandler handler;

    SmsNewItemMarkReadTask(SmsNewItemHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if (handler.activity.conversationInfo == null
                || handler.activity.conversationInfo.isRead()) {
            // 当前对话已读
            return;
        }

        // Detaching the observer around the write keeps it from reacting to this task's own
        // change.
        handler.activity.unregisterObserver();
        // 当前对话置为已读
        SmsUtil.markThreadReadAll(handler.activity.conversationInfo.getId(), handler.activity);
        handler.activity.registerObserver();
    }
}
