/*
 * Handles the reply to LoginActivity's SMS code request. When rtnCode and the decoded resp_code
 * are both "0", it confirms the message was sent. Any other resp_code shows resp_desc, and any
 * other rtnCode shows the outer err text.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

final class LoginSmsResponseListener extends DefaultResponseListener {

    final LoginActivity activity;

    LoginSmsResponseListener(final LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {

        super.onResponse(response);

        LogUtil.logDebug(LoginActivity.TAG, "response : " + response.toString());
        try {
            if ("0".equals(response.getString("rtnCode"))) {
                // prmOut is decoded only after the envelope reports success, because it is the
                // part that carries resp_code and resp_desc.
                final String prmOut = ApiHelper.decodePrmOut(response);
                LogUtil.logDebug(LoginActivity.TAG, "response prmOutStr: " + prmOut);

                final JSONObject object = new JSONObject(prmOut);
                if ("0".equals(object.getString("resp_code"))) {
                    Toast.makeText(activity, "短信已发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, object.getString("resp_desc"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            // Parse failures are only printed. This listener does not touch the progress dialog or
            // the SMS button, so the user sees nothing in that case.
            e.printStackTrace();
        }
    }
}
