/*
 * Volley error callback for GetPhoneNumActivity. It dismisses the progress dialog when present,
 * logs the localized error under the activity's tag, and shows a short toast asking the user to
 * retry later.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.util.LogUtil;

final class GetPhoneNumErrorListener implements Response.ErrorListener{

	final GetPhoneNumActivity activity;
	GetPhoneNumErrorListener(GetPhoneNumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();
		LogUtil.logError(activity.tag, "Error: " + error.getLocalizedMessage());
		Toast.makeText(activity, "读取号码失败，请稍候再试", Toast.LENGTH_SHORT).show();
	}

}
