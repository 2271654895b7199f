package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;

final class LinkmanHandler extends Handler {

    final LinkmanActivity activity;

    LinkmanHandler(final LinkmanActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        super.handleMessage(msg);
        // Only what == 1 redraws from activity.contacts; other codes are ignored.
        if (msg.what == 1) {
            activity.updateContacts(activity.contacts);
        }
    }
}
