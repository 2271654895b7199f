/*
 * Runs on the UI thread to tell CheckActivity's pull-to-refresh view that refreshing has finished.
 */
package com.renverix.ydxh.ui;

class CheckRefreshRunnable implements Runnable
{
  
  final CheckRefreshListener listener;
  
  CheckRefreshRunnable(CheckRefreshListener checkRefreshListener) { 
    this.listener=checkRefreshListener;
  }
  
  public void run()
  {
     listener.activity.refreshView.onRefreshComplete();
  }
}
