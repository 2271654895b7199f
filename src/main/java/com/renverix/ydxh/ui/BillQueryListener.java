/*
 * Handles the bill-query reply for one month in CheckActivity. On rtnCode "0" it decodes prmOut
 * and parses it with fastjson into BillInfo_prmOut; a null result or respCode "422" shows a long
 * toast and stops, while "0000" caches the raw response and passes the parsed bill to
 * activity.showBill. Any other rtnCode shows err in a toast.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.bean.act1303.BillInfo_prmOut;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONObject;

class BillQueryListener extends DefaultResponseListener
{
  
  final CheckActivity activity;
  /**
   * Month this query was sent for; it is appended to "ZD_" and the phone number, with no
   * separator, to form the cache key.
   */
  final String billMonth;
  
  BillQueryListener(CheckActivity checkActivity, String billMon){
    this.activity=checkActivity;
    billMonth = billMon;
  }
  
  

  @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug(activity.TAG, "[用户账单查询]response : " + response.toString());

    try {
      if( "0".equals(response.getString( "rtnCode")) ) {
          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug(activity.TAG, "[用户账单查询]response prmOutStr: " + prmOutStr);

          BillInfo_prmOut prmOut = com.alibaba.fastjson.JSON.parseObject(prmOutStr,BillInfo_prmOut.class);
          if (prmOut == null || "422".equals(prmOut.getRespCode())) {
              Toast.makeText(activity, "查询账期还未出账", Toast.LENGTH_LONG).show();
              return;
          }
          // Any other respCode falls through with no toast and no cache write.
          if ("0000".equals(prmOut.getRespCode())) {
              //缓存查询的数据
              CacheManager.getInstance(activity).put("ZD_" + activity.app.getMyPhone() + billMonth, response, CheckActivity.SECONDS_PER_WEEK);
              activity.showBill(prmOut);
          }

      }else{
        Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_LONG ).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
