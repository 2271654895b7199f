/*
 * Pull-to-refresh handler for CheckActivity: it requests the bill for the currently selected
 * month, waits 700 ms, then posts CheckRefreshRunnable to the UI thread to end the refresh
 * animation.
 */
package com.renverix.ydxh.ui;

import android.util.Log;
import android.widget.ScrollView;

import com.renverix.ydxh.util.view.PullToRefreshBase;

/**
 * 账单查询refreshListener
 */
class CheckRefreshListener  implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
  
  final CheckActivity activity;
  
  CheckRefreshListener(CheckActivity checkActivity){
    this.activity=checkActivity;
  }

 @Override
 public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
   {
     // selectedMonth is used as an index into monthQueries, so it must be within that list's
     // bounds.
     String billMonth = activity.monthQueries.get(activity.selectedMonth);
     activity.requestBill(billMonth);
 
       try
       {
         Thread.sleep(700);
         activity.runOnUiThread(new CheckRefreshRunnable( this));
       }
       catch(InterruptedException e)
       {
         Log.e(activity.TAG, "_", e);
       }
   }

}
