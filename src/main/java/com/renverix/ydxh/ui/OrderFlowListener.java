/*
 * Handles the reply to a data-package order from FlowChangeActivity. It closes the progress dialog
 * first, then on rtnCode "0" decodes prmOut; a resp_code of "0" toasts success and finishes the
 * activity, any other resp_code shows resp_desc, and a failing rtnCode shows err, both of these in
 * an alert dialog.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.CommonUtil;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 用户订购流量包Listener
 *
 */
class OrderFlowListener extends DefaultResponseListener
{
  
  final FlowChangeActivity activity;
  
  OrderFlowListener(FlowChangeActivity flowChangeActivity){
    this.activity=flowChangeActivity;
 }
  
 @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug( activity.tag, "[用户订购流量包]response : " + response.toString() );
    JSONObject result;
    
    //进度窗口
    activity.progressDialog.dismiss();

    try {
      if( "0".equals(response.getString( "rtnCode")) ) {

        String prmOutStr = ApiHelper.decodePrmOut(response);
        LogUtil.logDebug( activity.tag, "[用户订购流量包]response prmOutStr: " + prmOutStr);
        result = new JSONObject(prmOutStr);

        // JSON errors from here on are only printed; since the dialog is already closed, the
        // screen stays usable but shows no message.
        String resCode = result.getString( "resp_code" );
        if( "0".equals(resCode) ) {
          Toast.makeText( activity, "办理成功", Toast.LENGTH_LONG).show();
          activity.finish();
        } else {
          CommonUtil.showAlertDialog( activity, "提示", result.getString( "resp_desc" ));
        }
      }else{
        CommonUtil.showAlertDialog( activity, "提示", response.getString( "err" ));
      }
      
    }catch(Exception e){
      e.printStackTrace();
    }
    
  }
}
