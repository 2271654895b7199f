/*
 * Pull-to-refresh handler for CostActivity: it starts a new usage request, waits 700 ms, then
 * posts CostRefreshRunnable to the UI thread to end the refresh animation.
 */
package com.renverix.ydxh.ui;

import android.util.Log;
import android.widget.ScrollView;

import com.renverix.ydxh.util.view.PullToRefreshBase;

class CostRefreshListener  implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
  final CostActivity activity;
  
  CostRefreshListener(CostActivity costActivity){
    this.activity=costActivity;
 }
  
 @Override
 public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
  {
    activity.requestUsage();

      try
      {
        Thread.sleep(700);
        activity.runOnUiThread(new CostRefreshRunnable(this));
      }
      catch(InterruptedException e)
      {
        Log.e(activity.TAG, "_", e);
      }
  }
}
