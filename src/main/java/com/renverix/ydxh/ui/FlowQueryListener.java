/*
 * Handles the remaining-data query reply for FlowActivity. On rtnCode "0" it decodes prmOut and
 * checks its resp_code: "0" caches the raw response under "LL_" plus the phone number and shows
 * the decoded string through showFlowInfo, while any other value toasts a retry prompt with
 * resp_desc. A failing rtnCode toasts err instead.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 * 剩余流量查询Listener
 *
 */
class FlowQueryListener extends DefaultResponseListener
{
  
  final FlowActivity activity;
  
  FlowQueryListener(FlowActivity flowActivity){
    this.activity=flowActivity;
  }

 @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug(activity.tag, "response : " + response.toString());

    try {
      if( "0".equals(response.getString( "rtnCode")) ) {

          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug(activity.tag, "response prmOutStr: " + prmOutStr);
          JSONObject result = new JSONObject(prmOutStr);

          // A missing resp_code or any other JSON error throws into the catch, so the user sees no
          // message.
          String resCode = result.getString( "resp_code" );

          //查询剩余流量成功
          if( "0".equals(resCode) ) {

              //把查询到的数据缓存起来
              CacheManager.getInstance(activity).put("LL_" + activity.application.getMyPhone(), response);

              //显示流量
              activity.showFlowInfo(prmOutStr);

          } else {
              Toast.makeText( activity,  "请重试，" + result.getString( "resp_desc" ),Toast.LENGTH_SHORT ).show();
          }
      } else {
          Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_SHORT ).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  
  
}
