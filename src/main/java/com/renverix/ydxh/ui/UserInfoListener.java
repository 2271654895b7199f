/*
 * Handles the user-info reply for ChangeCostActivity and records the user's product id. On rtnCode
 * "0" it decodes prmOut; a resp_code of "0000" copies data.product_id into activity.productId, any
 * other code toasts resp_desc, and a failing rtnCode toasts err.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 用户信息查询返回
 */
class UserInfoListener extends DefaultResponseListener
{
  
  final ChangeCostActivity activity;
  
  UserInfoListener(ChangeCostActivity changeCostActivity){
    this.activity=changeCostActivity;
 }
  
  
  

  @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug(ChangeCostActivity.TAG, "[用户信息查询]response : " + response.toString());
    try
    {
      if( "0".equals(response.getString( "rtnCode")) ) {

          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug(ChangeCostActivity.TAG, "[用户信息查询]response prmOutStr: " + prmOutStr);
          JSONObject jsonObj = new JSONObject(prmOutStr);
          String rsCode = jsonObj.getString( "resp_code" );

          if( "0000".equals(rsCode) ) {
              JSONObject jsonObject = jsonObj.getJSONObject( "data" );
              LogUtil.logDebug(ChangeCostActivity.TAG, "[用户信息查询]product_id: " + jsonObject.getString( "product_id" ));
              // productId is written only on this path, so after any failure it keeps its earlier
              // value; product_name is read only for logging, but if it is missing it still throws
              // after productId is set.
              activity.productId = jsonObject.getString( "product_id" );
              LogUtil.logDebug(ChangeCostActivity.TAG, "[用户信息查询]product_name: " + jsonObject.getString( "product_name" ));
              
          } else {
              Toast.makeText( activity,  jsonObj.getString( "resp_desc" ),Toast.LENGTH_SHORT ).show();
          }
      }
      else
      {
        Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_SHORT ).show();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


}
