/*
 * Handles the first step of a plan change in ChangeCostSecondActivity. It reads the plan list in
 * the reply, works out the plan to move to and the plan being left, and calls
 * activity.submitOrderRequest only when both ids are found and differ. Every failure path
 * dismisses the progress dialog, while the path that places the order leaves it open.
 */
package com.renverix.ydxh.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.bean.ACT1304prmOut;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

/**
 *  预套餐变更 responselistener
 */
class ChangeCostResponseListener extends DefaultResponseListener
{
  
  final ChangeCostSecondActivity activity;
  
  ChangeCostResponseListener( ChangeCostSecondActivity changeCostSecondActivity) { 
    this.activity=changeCostSecondActivity;
  }
  
  
 @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug( activity.TAG, "response : " + response.toString());
    try
    {
      if( "0".equals(response.getString( "rtnCode")) ) {
          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug( activity.TAG, "response prmOutStr: " + prmOutStr);

          //parse prmOutStr
          ACT1304prmOut data = com.alibaba.fastjson.JSON.parseObject(prmOutStr, ACT1304prmOut.class);

          LogUtil.logDebug(activity.TAG, "resp_code："+data.getRespCode());
          if("0000".equals(data.getRespCode()) ) {
              // The switch is read when the reply arrives, not when the user tapped; it reaches
              // submitOrderRequest as 1 when checked and 0 otherwise.
              boolean isTomorrow = activity.switchView.isChecked();
              String changeServiceId = "";
              String goServiceId = "";

              // With exactly two entries, the entry whose changeFlag is "1" gives changeServiceId
              // and the other gives goServiceId; if both carry the flag, goServiceId stays empty
              // and the check below rejects the reply.
              if ( data.getData().size() == 2 ){

                  for (ACT1304prmOut.Data data1 : data.getData()){
                      // 信息中有变更标识为1的标识当前要变更到的套餐
                      if ( "1".equals( data1.getChangeFlag() ) ){
                          changeServiceId = data1.getServiceId();
                      } else {
                          goServiceId = data1.getServiceId();
                      }
                  }

              }else if ( data.getData().size() == 3){
                  // With three entries, a non-flagged entry only becomes goServiceId when its
                  // inure time is non-empty and equals its expire time; a non-flagged entry with
                  // differing times is skipped.
                  for (ACT1304prmOut.Data data1 : data.getData()){
                      if ( "1".equals( data1.getChangeFlag() ) ){
                          changeServiceId = data1.getServiceId();
                      } else {
                          // 生效时间与失效时间相同的为即将生效的
                          if ( !TextUtils.isEmpty( data1.getInureTime() ) && data1.getInureTime().equals( data1.getExpireTime() ) ){
                              goServiceId = data1.getServiceId();
                          }
                      }
                  }
              }

              // A list of any size other than 2 or 3, or entries that match no rule, leave an id
              // empty and end here with no order.
              if ( ( TextUtils.isEmpty( goServiceId ) ) || ( TextUtils.isEmpty( changeServiceId ) ) ){
                  Toast.makeText( activity, "读取套餐信息失败，请稍候再试", Toast.LENGTH_LONG).show();
                  if(activity.progressDialog!=null){ activity.progressDialog.dismiss();}
              } else {
                  // 所选套餐与现有套餐是一样的
                  if ( goServiceId.equals( changeServiceId  ) ){
                      Toast.makeText( activity, "所选套餐与您现有套餐一样，不需要变更", Toast.LENGTH_LONG).show();
                      if(activity.progressDialog!=null){ activity.progressDialog.dismiss();}
                  } else {
                      activity.submitOrderRequest(isTomorrow?1:0,changeServiceId,goServiceId);
                  }
              }
          } else {
              Toast.makeText( activity,  data.getRespDesc(), Toast.LENGTH_LONG).show();
              if(activity.progressDialog!=null){ activity.progressDialog.dismiss();}
          }
      }
      else{
        Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_LONG ).show();
        if(activity.progressDialog!=null){ activity.progressDialog.dismiss();}
      }
    }catch(Exception e){
      // A null data list or a missing key also ends here, so the dialog is still closed.
      e.printStackTrace();
      if(activity.progressDialog!=null){ activity.progressDialog.dismiss();}
    }
  }

}
