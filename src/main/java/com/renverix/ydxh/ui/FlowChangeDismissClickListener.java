/*
 * Negative button of the order-confirmation dialog; a tap only dismisses the dialog and never uses
 * the stored activity.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;

/**
 * 订购确认对话框--取消
 *
 */
class FlowChangeDismissClickListener implements DialogInterface.OnClickListener
{
  
  final FlowChangeActivity activity;
  
  FlowChangeDismissClickListener(FlowChangeActivity flowChangeActivity){
    this.activity=flowChangeActivity;
  }
  
 public void onClick( DialogInterface dialog, int which )
 {
   dialog.dismiss();
 }
 
}
