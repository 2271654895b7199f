/*
 * Same steps as ChangeCostErrorListener: on a Volley error for a plan-change request it logs the
 * localized message, shows a long failure toast and dismisses ChangeCostSecondActivity's progress
 * dialog when it is not null.
 */
package com.renverix.ydxh.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renverix.ydxh.util.LogUtil;

/**
 * 预套餐变更 errorListener
 */
class ChangeCostSimpleErrorListener implements ErrorListener
{
  
  final ChangeCostSecondActivity activity;
  
  ChangeCostSimpleErrorListener(ChangeCostSecondActivity changeCostSecondActivity){
    this.activity=changeCostSecondActivity;
  }
  
  
  @Override
  public void onErrorResponse( VolleyError error )
  {
    LogUtil.logError(activity.TAG, "Error: " + error.getLocalizedMessage());
    Toast.makeText( activity,  "办理失败",Toast.LENGTH_LONG ).show();
    if (activity.progressDialog != null)
      activity.progressDialog.dismiss();
  }
  
}
