/*
 * Volley error callback for GetPhoneNumActivity. It follows the same steps as
 * GetPhoneNumErrorListener, but shows the same long failure message that FlowChangeErrorListener
 * uses.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renverix.ydxh.util.LogUtil;

final class GetPhoneNumFailListener implements Response.ErrorListener{

	final GetPhoneNumActivity activity;
	GetPhoneNumFailListener(GetPhoneNumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(activity.progressDialog != null)
			activity.progressDialog.dismiss();
		LogUtil.logError(activity.tag, "Error: " + error.getLocalizedMessage());
		Toast.makeText(activity, "办理失败", Toast.LENGTH_LONG).show();
	}

}
