package com.renverix.ydxh.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * 滑动通话记录时收起键盘
 */
class CallRecordScrollListener implements AbsListView.OnScrollListener {
    final CallRecordActivity activity;

    CallRecordScrollListener(CallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state above idle (0), touch scroll or fling, hides the keyboard. Going back to idle
        // does nothing.
        if (scrollState > 0) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(CallRecordActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
