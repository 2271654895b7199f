/*
 * Resets the call record activity's arrowImage background to the callrecord_up drawable whenever
 * the popup window it listens to is dismissed.
 */
package com.renverix.ydxh.ui;

import android.widget.PopupWindow;

import com.renverix.ydxh.R;

final class CallRecordDismissListener implements PopupWindow.OnDismissListener {

	final CallRecordActivity activity;
	CallRecordDismissListener(CallRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.arrowImage.setBackgroundResource(R.mipmap.callrecord_up);
	}
}
