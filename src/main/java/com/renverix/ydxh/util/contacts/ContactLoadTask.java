/*
 * Runs one contact load off the caller's thread: it loads, clears the loading flag, then
 * broadcasts LABEL_COLLECT_END_ACTION so listeners know the store was rebuilt.
 */
package com.renverix.ydxh.util.contacts;

import android.content.Intent;

class ContactLoadTask implements Runnable {
	ContactCallerCache cache;

	ContactLoadTask(ContactCallerCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		cache.loadContacts();
		cache.finishLoad();
		cache.context.sendBroadcast(new Intent(ContactCallerCache.LABEL_COLLECT_END_ACTION));
	}
}
