package com.renverix.ydxh.ui;

final class ClearStarringTask implements Runnable {

    final LinkmanInfoActivity activity;

    ClearStarringTask(final LinkmanInfoActivity paramActivity) {

        activity = paramActivity;
    }

    @Override
    public void run() {

        activity.starring = false;
    }
}
