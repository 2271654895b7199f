/*
 * Handles the reply to a feedback submission from FeedbackActivity. On rtnCode "0" it builds an
 * SmsItem of type 1, stamped with the current time and the text still in contentEdit, appends it
 * as JSON to feedbackArray and saves that array under "userFeedback", then clears the input, hides
 * the keyboard and adds the item to the history list.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.api.DefaultResponseListener;
import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.sms.SmsItem;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈Listener
 *
 */
class FeedbackListener extends DefaultResponseListener
{
  
  final FeedbackActivity activity;
  
  FeedbackListener(FeedbackActivity feedbackActivity){
    this.activity=feedbackActivity;
  }
  
  
 @Override
  public void onResponse(JSONObject response)
  {
    super.onResponse(response);
    LogUtil.logInfo(activity.tag, "[意见反馈]response : " + response.toString());

    try
    {
      if( "0".equals(response.getString( "rtnCode")) ) {
          String prmOutStr = ApiHelper.decodePrmOut(response);
          LogUtil.logInfo(activity.tag, "response prmOutStr: " + prmOutStr);

          //提交用户意见成功
          //先放在cache里，显示在ListView中
          SmsItem item = new SmsItem();
          item.setType(1);
          item.setDate(new Date().getTime());
          // The text is read from the box when the reply arrives, so the box must still hold the
          // submitted text at that point.
          item.setShowStr(activity.contentEdit.getText().toString());
          JSONObject obj =new JSONObject();
          try
         {
           obj.put("type", item.getType());
           obj.put("date", item.getDate());
           obj.put("showStr", item.getShowStr());
         }
         catch(JSONException e)
         {
           e.printStackTrace();
         }

          activity.feedbackArray.put(obj);
          // The whole array is rewritten to the cache on each success, so the stored history grows
          // by one entry for each accepted submission.
          activity.cacheManager.put("userFeedback", activity.feedbackArray);

          //清空内容
          activity.contentEdit.setText("");
          activity.inputMethodManager2.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);

          //显示在历史反馈区
          activity.feedbackAdapter.getItems().add(item);
          activity.feedbackAdapter.notifyDataSetChanged();

      }else{
        Toast.makeText( activity,  response.getString( "err" ),Toast.LENGTH_SHORT ).show();
      }
    }catch(Exception e){
      e.printStackTrace();
    }

  }
}
