/*
 * Runs the call record screen's work on the UI thread, dispatched on msg.what: reloading call
 * records, finishing a contacts load, restarting the keyword search and starting a contacts load;
 * other codes are ignored.
 */
package com.renverix.ydxh.ui;

import android.os.Handler;
import android.os.Message;

class CallRecordHandler extends Handler {
    final CallRecordActivity activity;

    CallRecordHandler(CallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                activity.callLogLoader.clearCache();
                activity.callLogLoader.loadCallRecords();
                break;
            case 2000:
                // Sent by CallRecordQueryTask after contacts load; clearing busy lets a later 5000
                // message start another load.
                activity.contactsLoaded = true;
                activity.busy = false;
                activity.loadRecords(activity.filterType);
                break;
            case 3000:
                // A running task is cancelled and replaced because an AsyncTask instance can run
                // only once; the keyword arrives as a String from the watcher or the query task.
                if (activity.inputEnabled && activity.ready) {
                    if (null == activity.searchTask) {
                        activity.searchTask = activity.new SearchTask();
                    } else {
                        activity.searchTask.cancel(true);
                        activity.searchTask = null;
                        activity.searchTask = activity.new SearchTask();
                    }
                    activity.searchTask.setKeyword(msg.obj.toString());
                    activity.searchTask.execute();
                }
                break;
            case 5000:
                if (!activity.busy) {
                    activity.loadContactsAsync();
                }
                break;
            default:
                break;
        }

    }
}
