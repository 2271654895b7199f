/*
 * Runs on the UI thread to tell FlowActivity's refreshScrollView that refreshing has finished.
 */
package com.renverix.ydxh.ui;

class FlowRefreshRunnable implements Runnable
{
  
  final FlowRefreshListener listener;
  
  FlowRefreshRunnable(FlowRefreshListener flowRefreshListener){
    this.listener=flowRefreshListener;
 }
  
  public void run()
  {
     listener.activity.refreshScrollView.onRefreshComplete();
  }
}
