/*
 * When a contact search result is picked, this copies its number into the dial box, moves the
 * cursor to the end and enlarges the text to 28sp; a null or empty number is ignored.
 */
package com.renverix.ydxh.ui;

import android.util.TypedValue;

import com.renverix.ydxh.adapter.IndexSelectListener;
import com.renverix.ydxh.bean.ContactSearchInfo;

class CallRecordContactClickListener implements IndexSelectListener {
    final CallRecordActivity activity;

    CallRecordContactClickListener(CallRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        // Cleared before setText so that CallRecordNumberWatcher skips the change this method
        // makes and does not start a new search.
        activity.firstLoad = false;
        ContactSearchInfo csi = activity.searchAdapter.getSearchInfo(index);
        if (csi != null) {
            String number = csi.getNumber();
            if (number != null && number.length() > 0) {
                activity.numberEdit.setText(number);
                activity.numberEdit.setSelection(number.length());
                activity.numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
                activity.numberEdit.setCursorVisible(true);
            }
        }
    }
}
