/*
 * Contacts change observer. Each change clears the application's ContactCache and starts a reload
 * through ContactCallerCache, on the thread of the Handler given to super.
 */
package com.renverix.ydxh.base;

import android.database.ContentObserver;
import android.os.Handler;

import com.renverix.ydxh.util.contacts.ContactCallerCache;

class RawContactObserver extends ContentObserver {

    final BaseApplication application;
    RawContactObserver(BaseApplication application, Handler handler) {
        super(handler);
        this.application = application;
    }

    @Override public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        application.contactCache.clear();

        ContactCallerCache.getInstance(application).startLoad();
    }
}
