/*
 * Handles the reply to changing a secondary number's SMS time strategy. On rtnCode "0" it stores
 * "103" when enableFullSms is true, or "101" otherwise, in the minor info chosen by phoneNumIndex;
 * other codes show the server's err text.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

class SmsTimeStrategyResponseCallback extends DefaultResponseListener{
	final SettingActivity activity;
	final boolean enableFullSms;
	SmsTimeStrategyResponseCallback(SettingActivity activity, boolean enableFullSms){
		this.activity = activity;
		this.enableFullSms = enableFullSms;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if ("0".equals(response.getString("rtnCode"))) {
				String prmOutStr = ApiHelper.decodePrmOut(response);
				LogUtil.logInfo(activity.tag, "response prmOutStr: " + prmOutStr);
				String strategy = "101";
				if(enableFullSms){
					strategy = "103";
				}
				// Indexes outside 1 to 3 store nothing.
				if (activity.phoneNumIndex == 1) {
					activity.app.getMajorNumberInfo().getMinorinfo1().setSmstimestartegy(strategy);
				} else if (activity.phoneNumIndex == 2) {
					activity.app.getMajorNumberInfo().getMinorinfo2().setSmstimestartegy(strategy);
				} else if (activity.phoneNumIndex == 3) {
					activity.app.getMajorNumberInfo().getMinorinfo3().setSmstimestartegy(strategy);
				}
			} else {
				Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// JSON errors are printed and leave the stored strategy unchanged.
			e.printStackTrace();
		}
	}
}
