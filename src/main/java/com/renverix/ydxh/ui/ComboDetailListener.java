/*
 * Handles the plan-detail reply for ChangeCostActivity by filling the cache. On rtnCode "0" it
 * decodes prmOut, stores the whole data array under DETAIL_CACHE_KEY with SECONDS_PER_DAY as the
 * third argument, then stores each element's deal_id_name and deal_id_desc under per-deal keys;
 * any other rtnCode shows err in a short toast.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.CacheManager;
import com.renverix.ydxh.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 套餐详情查询返回
 */
class ComboDetailListener extends DefaultResponseListener
{
  
  final ChangeCostActivity activity;
  
  ComboDetailListener(ChangeCostActivity changeCostActivity){
   this.activity=changeCostActivity;
  }
  
  
  @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logDebug(ChangeCostActivity.TAG, "[套餐详情查询]response : " + response.toString());
    try
    {
      if( "0".equals(response.getString( "rtnCode")) ) {

          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logDebug(ChangeCostActivity.TAG, "[套餐详情查询]response prmOutStr: " + prmOutStr);
          JSONObject jsonObj = new JSONObject(prmOutStr);
          JSONArray dataArray = jsonObj.getJSONArray( "data" );
          
          //初始化数据
          CacheManager.getInstance(activity).put(ChangeCostActivity.DETAIL_CACHE_KEY,dataArray,ChangeCostActivity.SECONDS_PER_DAY);
          
           // Per-deal keys append "NAME" or "DESC" and the deal_id with no separator, e.g. deal_id
           // "A1" gives DETAIL_CACHE_KEY + "NAMEA1"; a repeated deal_id overwrites the earlier
           // entry, and a missing field throws into the catch with earlier entries already stored.
           for(int i=0;i<dataArray.length();i++){
             LogUtil.logDebug(ChangeCostActivity.TAG, "deal_id=="+dataArray.getJSONObject(i).getString( "deal_id" ));
             LogUtil.logDebug(ChangeCostActivity.TAG, "deal_id_name=="+dataArray.getJSONObject(i).getString( "deal_id_name" ));
             LogUtil.logDebug(ChangeCostActivity.TAG, "deal_id_desc=="+dataArray.getJSONObject(i).getString( "deal_id_desc" ));
             CacheManager.getInstance(activity).put(ChangeCostActivity.DETAIL_CACHE_KEY+"NAME"+dataArray.getJSONObject(i).getString( "deal_id" ),dataArray.getJSONObject(i).getString( "deal_id_name" ));
             CacheManager.getInstance(activity).put(ChangeCostActivity.DETAIL_CACHE_KEY+"DESC"+dataArray.getJSONObject(i).getString( "deal_id" ),dataArray.getJSONObject(i).getString( "deal_id_desc" ));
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
