/*
 * Volley error callback for LoginActivity that only logs the error and dismisses the progress
 * dialog when one exists. Unlike LoginFailErrorListener, it shows no toast.
 */
package com.renverix.ydxh.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.util.LogUtil;

final class LoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    LoginErrorListener(final LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

        LogUtil.logError(LoginActivity.TAG, "Error: " + error.getLocalizedMessage());

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
