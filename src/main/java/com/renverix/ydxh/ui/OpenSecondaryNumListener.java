/*
 * Handles the reply to GetPhoneNumActivity's request to open a secondary number. It dismisses the
 * progress dialog first. On success it toasts and reloads major number info with the application's
 * phone and auth code through ReloadMajorNumberCallback. Failures from the decoded body or the
 * envelope appear in an alert dialog.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.CommonUtil;

import org.json.JSONObject;

final class OpenSecondaryNumListener extends DefaultResponseListener {

	final GetPhoneNumActivity activity;
	OpenSecondaryNumListener(GetPhoneNumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);
		LogUtil.logDebug(activity.tag, "开通副号response : " + response.toString());
		activity.progressDialog.dismiss();
		
		try {
			if("0".equals(response.getString("rtnCode"))){
				String prmOutStr = ApiHelper.decodePrmOut(response);
				LogUtil.logDebug(activity.tag, "response prmOutStr: " + prmOutStr);
				JSONObject object = new JSONObject(prmOutStr);
				LogUtil.logDebug(activity.tag, "response resp_code: " + object.getString("resp_code"));				
				if("0".equals(object.getString("resp_code"))){
					Toast.makeText(activity, "开通成功", Toast.LENGTH_LONG).show();
					// This listener is passed to the callback so it can reach the activity through
					// its parent field.
					ApiClient.loadMajorNumberInfo(activity.application.getMyPhone(), activity.application.getAuthCode(), new ReloadMajorNumberCallback(this));
				}else {
					CommonUtil.showAlertDialog(activity, "提示", object.getString("resp_desc"));
				}
			}else {
				CommonUtil.showAlertDialog(activity, "提示", response.getString("err"));
			}
		} catch (Exception e) {
			// Parse errors are only printed; the dialog has already been dismissed above.
			e.printStackTrace();
		}
	}
}
