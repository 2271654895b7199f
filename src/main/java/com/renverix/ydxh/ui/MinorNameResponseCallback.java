/*
 * Handles the reply to renaming a secondary number. On rtnCode "0" it stores the new name in the
 * minor info chosen by phoneNumIndex, in minorName and in the name view, then rebuilds the address
 * line from the name and the caller location of phoneNumber. Otherwise it shows the server's err
 * text.
 */
package com.renverix.ydxh.ui;

import android.content.Intent;
import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.PhoneLocator;

import org.json.JSONObject;

class MinorNameResponseCallback extends DefaultResponseListener {
    final SettingActivity activity;
    /**
     * When true, the screen returns its result and closes once the reply is handled.
     */
    final boolean closeAfterUpdate;
    final String name;
    final String phoneNumber;

    MinorNameResponseCallback(SettingActivity activity, String name, String phoneNumber, boolean closeAfterUpdate) {
        this.activity = activity;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.closeAfterUpdate = closeAfterUpdate;
    }

    @Override
    public void onResponse(JSONObject response) {
        super.onResponse(response);
        LogUtil.logDebug(activity.tag, "response : " + response.toString());
        try {
            if ("0".equals(response.getString("rtnCode"))) {
                String prmOutStr = ApiHelper.decodePrmOut(response);
                LogUtil.logInfo(activity.tag, "response prmOutStr: " + prmOutStr);
                /** 设置修改之后的名称 **/
                if (activity.phoneNumIndex == 1) {
                    activity.app.getMajorNumberInfo().getMinorinfo1().setMinorname(name);
                } else if (activity.phoneNumIndex == 2) {
                    activity.app.getMajorNumberInfo().getMinorinfo2().setMinorname(name);
                } else if (activity.phoneNumIndex == 3) {
                    activity.app.getMajorNumberInfo().getMinorinfo3().setMinorname(name);
                }
                activity.minorName = name;
                activity.nameView.setText(name);
                // 设置地址
                activity.addressView.setText(name + " " + PhoneLocator.lookupCallerLocation(phoneNumber).getStrLocation());

            } else {
                Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The name dialog is dismissed only when the reply cannot be read.
            activity.nameDialog.dismiss();
            e.printStackTrace();
        }
        // 需要时关闭此页面并返回结果
        if (closeAfterUpdate) {
            Intent intent = new Intent();
            intent.putExtra("phoneNumIndex", activity.phoneNumIndex);
            activity.setResult(1, intent);
            activity.finish();// 关闭当前页面
        }
    }
}
