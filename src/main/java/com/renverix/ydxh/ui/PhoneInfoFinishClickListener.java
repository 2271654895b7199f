/*
 * Closes PhoneInformetionActivity when the view is clicked, with no other checks or state changes.
 */
package com.renverix.ydxh.ui;

import android.view.View;

class PhoneInfoFinishClickListener implements View.OnClickListener {
    final PhoneInformetionActivity activity;

    PhoneInfoFinishClickListener(PhoneInformetionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
