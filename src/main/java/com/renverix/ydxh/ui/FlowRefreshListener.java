/*
 * Pull-to-refresh handler for FlowActivity: it reloads the data through loadFlowData, waits 700
 * ms, then posts FlowRefreshRunnable to the UI thread to end the refresh animation.
 */
package com.renverix.ydxh.ui;

import android.util.Log;
import android.widget.ScrollView;

import com.renverix.ydxh.util.view.PullToRefreshBase;

class FlowRefreshListener  implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
  
  final FlowActivity activity;
  
  FlowRefreshListener(FlowActivity flowActivity) { 
    this.activity=flowActivity;
  }
  

 @Override
 public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
      activity.loadFlowData();
  
        try
        {
          Thread.sleep(700);
          activity.runOnUiThread(new FlowRefreshRunnable(this));
        }
        catch(InterruptedException e)
        {
          Log.e(activity.tag, "_", e);
        }
    }
 

}
