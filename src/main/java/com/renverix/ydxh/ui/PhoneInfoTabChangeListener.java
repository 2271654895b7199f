/*
 * Logs a click code for the selected tab: "check" gives "2001", "cost" gives "2002" and "flow"
 * gives "2003"; any other tag logs nothing.
 */
package com.renverix.ydxh.ui;

import android.widget.TabHost;

import com.renverix.ydxh.userlog.UserLogReporter;

class PhoneInfoTabChangeListener implements TabHost.OnTabChangeListener {
    final PhoneInformetionActivity activity;

    PhoneInfoTabChangeListener(PhoneInformetionActivity activity) {
        this.activity = activity;
    }

    public void onTabChanged(String tagName) {
        // equals is called on the constant, so a null tag falls through without an exception.
        if ("check".equals(tagName)) {
            UserLogReporter.recordClick("2001");
        } else if ("cost".equals(tagName)) {
            UserLogReporter.recordClick("2002");
        } else if ("flow".equals(tagName)) {
            UserLogReporter.recordClick("2003");
        }
    }
}
