package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;

final class LinkmanAllHandler extends Handler {

    final LinkmanAllActivity activity;

    LinkmanAllHandler(final LinkmanAllActivity activity) {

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
