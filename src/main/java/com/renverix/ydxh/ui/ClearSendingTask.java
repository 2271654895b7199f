package com.renverix.ydxh.ui;

final class ClearSendingTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearSendingTask(final LinkmanInfoActivity paramActivity) {

        activity = paramActivity;
    }

    @Override
    public void run() {

        activity.sending = false;
    }
}
