/*
 * Runnable that calls reloadCallRecords on the CallRecordManager it was built with, so the reload
 * runs on whichever thread runs the task.
 */
package com.renverix.ydxh.util;

/**
 * 更新通话记录
 *
 */
    class UpdateTask implements Runnable
    {
        final CallRecordManager owner;
        UpdateTask(CallRecordManager owner){
            this.owner=owner;
        }
        @Override
        public void run()
        {
            owner.reloadCallRecords();
        }
    }
