/*
 * Handles the plan-minutes usage reply for CostActivity. On rtnCode "0" it decodes prmOut; when
 * that payload's resp_code is "0" it caches the raw response under "TC_" plus the phone number and
 * passes the decoded string to activity.showUsage.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 套餐分钟数查询Listener
 */
class CostQueryListener extends DefaultResponseListener
{
  
  final CostActivity activity;
  
  CostQueryListener(CostActivity costActivity){
    this.activity=costActivity;
  }
  
 @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug( activity.TAG, "[套餐分钟数查询]response : " + response.toString());

    try {
      if( "0".equals(response.getString( "rtnCode")) ) {

          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug( activity.TAG, "response prmOutStr: " + prmOutStr);

          JSONObject result = new JSONObject(prmOutStr);
          // A resp_code other than "0" is dropped with no message, unlike a failing rtnCode, which
          // shows err.
          if( "0".equals(result.getString( "resp_code")) ) {

              //缓存查询到的数据
              CacheManager.getInstance(activity).put("TC_" + activity.app.getMyPhone(), response);

              activity.showUsage(prmOutStr);

          }
      } else {
          Toast.makeText( activity,  response.getString("err" ),Toast.LENGTH_SHORT ).show();
      }
    }catch(Exception e){
      e.printStackTrace();
    }

  }

  
}
