/*
 * Handles the reply to closing a secondary number. rtnCode "0" means success, which logs the
 * decoded payload, shows a toast and reloads the primary number's info; any other code shows the
 * server's err text.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

class CloseMinorResponseCallback extends DefaultResponseListener {
    final SettingActivity activity;

    CloseMinorResponseCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if ("0".equals(response.getString("rtnCode"))) {
                String prmOutStr = ApiHelper.decodePrmOut(response);
                LogUtil.logInfo(activity.tag, "response prmOutStr: " + prmOutStr);
                Toast.makeText(activity, "副号已关闭", Toast.LENGTH_SHORT).show();
                // 重新读取主号信息
                ApiClient.loadMajorNumberInfo(activity.app.getMyPhone(), activity.app.getAuthCode(), new ReloadMajorInfoCallback(this));
            } else {
                Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // JSON errors, such as a missing rtnCode, are only printed.
            e.printStackTrace();
        }
    }
}
