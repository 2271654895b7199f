/*
 * Handles the reply to GetPhoneNumActivity's number query. It unwraps the encoded payload, refills
 * the activity's numbers list with each returned msisdn, and selects the first entry in both the
 * adapter and selectedNumber. A non-"0" code in the outer envelope or in the decoded body is shown
 * to the user as a short toast.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.bean.act1207.ACT1207_prmOut;
import com.renverix.ydxh.bean.act1207.Data;
import com.renverix.ydxh.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

final class GetPhoneNumSuccessListener extends DefaultResponseListener {

	final GetPhoneNumActivity activity;
	GetPhoneNumSuccessListener(GetPhoneNumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		super.onResponse(response);
		activity.progressDialog.dismiss();
		
		LogUtil.logDebug(activity.tag, "response : " + response.toString());		
		try {
			// There are two levels of status: rtnCode on the outer JSON, then respCode inside the
			// decoded prmOut. Both must equal the string "0".
			if("0".equals(response.getString("rtnCode"))){
				String prmOutStr = ApiHelper.decodePrmOut(response);
				LogUtil.logDebug(activity.tag, "response prmOutStr: " + prmOutStr);
				ACT1207_prmOut prmOut = JSON.parseObject(prmOutStr, ACT1207_prmOut.class);
				if("0".equals(prmOut.getRespCode())){
					List<Data> datas = prmOut.getData();
					// The list is cleared before it is refilled, so a repeated response replaces
					// the earlier numbers instead of appending to them.
					activity.numbers.clear();
					for(Data data : datas){
						activity.numbers.add(data.getMsisdn());
					}
					activity.numberAdapter.items = activity.numbers;
					activity.numberAdapter.setSelectedIndex(0);
					activity.numberAdapter.notifyDataSetChanged(); 
					activity.selectedNumber = activity.numbers.get(0);
				} else {
					Toast.makeText(activity, prmOut.getRespDesc(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, response.getString("err"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any parse error or missing key ends up here and shows the same retry-later toast as
			// GetPhoneNumErrorListener.
			e.printStackTrace();
			Toast.makeText(activity, "读取号码失败，请稍候再试", Toast.LENGTH_SHORT).show();
		}
	}
}
