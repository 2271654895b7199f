/*
 * Runs on the UI thread to mark CostActivity's pull-to-refresh view as finished.
 */
package com.renverix.ydxh.ui;

class CostRefreshRunnable implements Runnable
{
  
  final CostRefreshListener listener;
  
  CostRefreshRunnable(CostRefreshListener costRefreshListener){
    this.listener=costRefreshListener;
  }
  
  public void run()
  {
     listener.activity.refreshView.onRefreshComplete();
  }
}
