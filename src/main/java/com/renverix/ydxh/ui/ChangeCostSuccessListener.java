/*
 * Handles the reply to a plan-change order from ChangeCostSecondActivity. It closes the progress
 * dialog first, then on rtnCode "0" decodes prmOut with ApiHelper; a resp_code of "0" shows
 * success, returns RESULT_OK and finishes the activity, any other resp_code toasts resp_desc, and
 * a failing rtnCode toasts err.
 */
package com.renverix.ydxh.ui;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 预套餐变更 responsselistener
 */
class ChangeCostSuccessListener implements Listener<JSONObject>
{
  
  final ChangeCostSecondActivity activity;
 
  ChangeCostSuccessListener(ChangeCostSecondActivity changeCostSecondActivity){
    this.activity=changeCostSecondActivity;
  }
  

  @Override
  public void onResponse(JSONObject response)
  {
    LogUtil.logDebug( activity.TAG, "response : " + response.toString());
    // Dismissed before any parsing so the dialog closes on every path, including the catch below.
    if (activity.progressDialog != null)
      activity.progressDialog.dismiss();
    try {
      if( "0".equals(response.getString( "rtnCode")) ) {
        String prmOutStr = ApiHelper.decodePrmOut(response);
        LogUtil.logDebug( activity.TAG, "response prmOutStr: " + prmOutStr);
        JSONObject jsonObj = new JSONObject(prmOutStr);
        String rsCode = jsonObj.getString( "resp_code" );
            
        if(rsCode.equals("0")) {
          
          Toast.makeText( activity, "办理成功",Toast.LENGTH_LONG ).show();
          // RESULT_OK is set before finish() so the launching activity receives it.
          activity.setResult(Activity.RESULT_OK);
          activity.finish();
        } else {
          Toast.makeText( activity, jsonObj.getString( "resp_desc" ),Toast.LENGTH_LONG ).show();
            
        }
      }else{
        Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_LONG ).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText( activity, "办理失败",Toast.LENGTH_LONG ).show();
    }
  }
}
