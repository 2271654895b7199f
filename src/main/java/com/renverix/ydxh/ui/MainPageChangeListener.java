package com.renverix.ydxh.ui;

import android.support.v4.view.ViewPager;

import com.renverix.ydxh.userlog.UserLogReporter;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {
        activity.linAll.setBackgroundResource(MainActivity.titleColors[arg0]);
        activity.tabIndicator.setTitlebar_FootImage(arg0);
        UserLogReporter.recordClick("100" + (arg0 + 1));
    }
}
