/*
 * Volley error callback for LoginActivity. It logs the error, toasts it after a login-failure
 * prefix, and dismisses the progress dialog when one exists.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.util.LogUtil;

final class LoginFailErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    LoginFailErrorListener(final LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

        LogUtil.logError(LoginActivity.TAG, "Error: " + error.getLocalizedMessage());

        // The toast is skipped only when the message exactly equals the fixed network-unavailable
        // text; any other message, including null, is shown.
        if (!"当前网络不可用".equals(error.getLocalizedMessage())) {
            Toast.makeText(activity, "登录失败" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
