package com.renverix.ydxh.util.contacts;

import android.content.Intent;

class ContactLoadTask implements Runnable {
	ContactCallerCache cache;

	ContactLoadTask(ContactCallerCache w) {
		cache = w;
	}

	@Override
	public void run() {
		cache.loadContacts();
		cache.finishLoad();
		Intent it = new Intent(ContactCallerCache.LABEL_COLLECT_END_ACTION);
		cache.context.sendBroadcast(it);
	}
}
