package com.renverix.ydxh.ui;

final class ClearSmsPendingTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearSmsPendingTask(final LinkmanInfoActivity paramActivity) {

        activity = paramActivity;
    }

    @Override
    public void run() {

        activity.smsPending = false;
    }
}
