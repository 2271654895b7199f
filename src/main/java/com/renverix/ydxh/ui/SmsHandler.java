/*
 * Runs the SMS list screen's UI work by message code: starting the loader, refreshing the adapter,
 * showing the loaded list, and clearing the contact cache before reloading.
 */
package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;

import com.renverix.ydxh.util.ContactCache;

class SmsHandler extends Handler {
	final SmsActivity activity;

	SmsHandler(SmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.startLoader();
			break;
		case 2:
			try {
				activity.refreshAdapter();
			} catch (Exception e) {
				if (e != null) {
					e.printStackTrace();
				}
			}
			break;
		case 0:
			activity.registerObserver();
			// The adapter is attached on first display and only notified afterwards; the saved
			// scroll position is then reapplied.
			if (activity.listView.getAdapter() == null) {
				activity.listView.setAdapter(activity.adapter);
			} else if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.listView.setSelectionFromTop(activity.firstVisiblePosition, activity.firstVisibleTop);
			break;
		case 80000: 
	    	ContactCache.getInstance().clear();
	    	activity.startLoader();
	    	break;
		default:
			break;
		}

	}
}
