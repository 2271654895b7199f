package com.renverix.ydxh;

/**
 * 引导页结束后进入登录或主界面
 */
final class AppStartGuideListener implements AppStart.OnGuideFinishedListener {

    final AppStart activity;

    AppStartGuideListener(final AppStart activity) {

        this.activity = activity;
    }

    /**
     * Continues exactly as a later start would once the guide flag is set.
     */
    @Override
    public void onGuideFinished() {

        activity.route();
    }
}
