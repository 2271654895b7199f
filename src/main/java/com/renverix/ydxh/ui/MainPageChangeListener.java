/*
 * On each page selection, switches the header background and tab indicator to that page and logs a
 * click.
 */
package com.renverix.ydxh.ui;

import android.support.v4.view.ViewPager;

import com.renverix.ydxh.userlog.UserLogReporter;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        activity.linAll.setBackgroundResource(MainActivity.titleColors[position]);
        activity.tabIndicator.setTitlebar_FootImage(position);
        // The code is "100" followed by position + 1, so page 0 logs "1001" and page 2 logs
        // "1003".
        UserLogReporter.recordClick("100" + (position + 1));
    }
}
