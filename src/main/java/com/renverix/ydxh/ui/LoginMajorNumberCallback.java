/*
 * Runs after major number info has loaded during login. It dismisses LoginActivity's progress
 * dialog if present, stores the info on the application, starts MainActivity, and finishes the
 * login screen so it leaves the back stack.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.bean.MajorNumberInfo;

class LoginMajorNumberCallback implements ApiClient.MajorInfoLoadListener {

    final LoginActivity activity;

    LoginMajorNumberCallback(final LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoaded(final Object info) {

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.app.setMajorNumberInfo((MajorNumberInfo) info);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
