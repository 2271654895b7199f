/*
 * Reacts only to index 0: it re-registers the observer, saves the list's scroll position and sends
 * message 1 so the handler restarts the loader.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.adapter.IndexSelectListener;

class SmsAdapterItemClickListener implements IndexSelectListener {
	final SmsActivity activity;

	SmsAdapterItemClickListener(SmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		switch (index) {
		case 0:
			activity.registerObserver();
			// The position is saved only when a row is on screen; SmsHandler message 0 restores it
			// with setSelectionFromTop.
			if (activity.listView != null && activity.listView.getChildAt(0) != null) {
				activity.firstVisiblePosition = activity.listView.getFirstVisiblePosition();
				activity.firstVisibleTop = activity.listView.getChildAt(0).getTop();
			}
			activity.handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
}
