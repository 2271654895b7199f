/*
 * Handles the reply to switching a secondary number's logic state on, first passing the response
 * to the base listener and logging it in full. On rtnCode "0" it sets logicstate to "1" on the
 * minor info picked by phoneNumIndex; otherwise it shows the err text.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

class LogicStateOnResponseCallback extends DefaultResponseListener {
    final SettingActivity activity;

    LogicStateOnResponseCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        LogUtil.logDebug(activity.tag, "response : " + response.toString());
        try {
            if ("0".equals(response.getString("rtnCode"))) {
                String prmOutStr = ApiHelper.decodePrmOut(response);
                LogUtil.logInfo(activity.tag, "response prmOutStr: " + prmOutStr);
                // Indexes other than 1 to 3 leave every minor info unchanged.
                if (activity.phoneNumIndex == 1) {
                    activity.app.getMajorNumberInfo().getMinorinfo1().setLogicstate("1");
                } else if (activity.phoneNumIndex == 2) {
                    activity.app.getMajorNumberInfo().getMinorinfo2().setLogicstate("1");
                } else if (activity.phoneNumIndex == 3) {
                    activity.app.getMajorNumberInfo().getMinorinfo3().setLogicstate("1");
                }

            } else {
                Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing rtnCode or err field ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
