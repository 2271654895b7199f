/*
 * Runnable that sets the starring flag of the given LinkmanInfoActivity back to false when run.
 */
package com.renverix.ydxh.ui;

final class ClearStarringTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearStarringTask(final LinkmanInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.starring = false;
    }
}
