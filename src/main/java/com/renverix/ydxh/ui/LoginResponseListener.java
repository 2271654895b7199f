/*
 * Handles the login reply for LoginActivity. On success it stores the phone number, auth code,
 * enableDuration and home city on the application. It then starts loading the API list, uploads
 * the push registration ID under the alias, saves the uid as device_id, and calls fetchUserInfo.
 * Failures show a toast or print an exception, then dismiss the progress dialog.
 */
package com.renverix.ydxh.ui;

import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renverix.ydxh.R;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.PrefsUtil;

import org.json.JSONObject;

final class LoginResponseListener extends DefaultResponseListener {

    final LoginActivity activity;

    /**
     * The alias is forwarded to uploadRegId together with the push registration ID once the login
     * succeeds.
     */
    final String alias;

    LoginResponseListener(final LoginActivity activity, final String alias) {

        this.activity = activity;
        this.alias = alias;
    }

    @Override
    public void onResponse(final JSONObject response) {

        super.onResponse(response);
        LogUtil.logDebug(LoginActivity.TAG, "response : " + response.toString());
        try {
            // Only an rtnCode of "0" has a prmOut payload worth decoding; otherwise the envelope's
            // err text is shown.
            if ("0".equals(response.getString("rtnCode"))) {
                final String prmOut = ApiHelper.decodePrmOut(response);
                LogUtil.logDebug(LoginActivity.TAG, "response prmOutStr: " + prmOut);

                final JSONObject object = new JSONObject(prmOut);
                if ("0".equals(object.getString("resp_code"))) {
                    final JSONObject data = object.getJSONObject("data");
                    final String msisdn = data.getString("msisdn");
                    LogUtil.logDebug(LoginActivity.TAG, "手机号码：" + msisdn);
                    // An empty msisdn with resp_code "0" is still a failure. Here it shows the
                    // login_fail string resource, with no retry count.
                    if (!TextUtils.isEmpty(msisdn)) {
                        int min = data.getInt("enableDuration");
                        activity.app.setCacheSeconds(min);
                        String authCode = data.getString("authorizationCode");
                        activity.app.setMyPhone(msisdn);
                        activity.app.setAuthCode(authCode);
                        activity.app.setHomeCity(data.getString("home_city"));

                        ApiHelper.loadApiList(activity, authCode);
                        // 上报用户极光流水号
                        ApiHelper.uploadRegId(JPushInterface.getRegistrationID(activity), alias, authCode);
                        LogUtil.logInfo(LoginActivity.TAG, "更新记录UID：" + data.getString("uid"));
                        PrefsUtil.putString("device_id", data.getString("uid"));

                        // Returning here skips the dismiss at the end of the method, so the
                        // progress dialog stays open for fetchUserInfo.
                        activity.fetchUserInfo();
                        return;
                    } else {
                        Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, object.getString("resp_desc"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            // Parse errors or missing keys only print a stack trace and show no toast before the
            // dialog is dismissed.
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }
}
