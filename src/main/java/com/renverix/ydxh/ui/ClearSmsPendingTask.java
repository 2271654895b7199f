/*
 * Runnable that sets the smsPending flag of the given LinkmanInfoActivity back to false when run.
 */
package com.renverix.ydxh.ui;

final class ClearSmsPendingTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearSmsPendingTask(final LinkmanInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.smsPending = false;
    }
}
