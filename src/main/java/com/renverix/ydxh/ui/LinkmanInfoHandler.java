/*
 * Handler for LinkmanInfoActivity that refreshes the activity's call log on every message it
 * receives, whatever the message's code or payload.
 */
package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;

final class LinkmanInfoHandler extends Handler {

    final LinkmanInfoActivity activity;

    LinkmanInfoHandler(final LinkmanInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {

        super.handleMessage(msg);
        activity.updateCallLog();
    }
}
