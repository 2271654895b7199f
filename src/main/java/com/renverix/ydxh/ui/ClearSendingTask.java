/*
 * Runnable that sets the sending flag of the given LinkmanInfoActivity back to false when run.
 */
package com.renverix.ydxh.ui;

final class ClearSendingTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearSendingTask(final LinkmanInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.sending = false;
    }
}
