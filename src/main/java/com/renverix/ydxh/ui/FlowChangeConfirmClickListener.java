/*
 * Positive button of the order-confirmation dialog in FlowChangeActivity; a tap calls
 * activity.submitOrder and ignores the dialog and button passed in.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;

/**
 * 订购确认对话框--确定
 *
 */
class FlowChangeConfirmClickListener implements DialogInterface.OnClickListener
{
  
  final FlowChangeActivity activity;
  
  FlowChangeConfirmClickListener(FlowChangeActivity flowChangeActivity){
    this.activity=flowChangeActivity;
  }
  
 public void onClick( DialogInterface dialog, int which )
 {
   activity.submitOrder();
 }
 
 
}
