/*
 * Watches the dial box and, after each edit, shows or hides the number area and delete button,
 * then posts the text to the handler as a 3000 search message.
 */
package com.renverix.ydxh.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CallRecordNumberWatcher implements TextWatcher {
    final CallRecordActivity activity;

    CallRecordNumberWatcher(CallRecordActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        String keyword = activity.numberEdit.getText().toString();

        // A false firstLoad means code set the text, for example after a contact was picked; that
        // one change is skipped and the flag is reset, so no search runs.
        if (!activity.firstLoad) {
            activity.firstLoad = true;
            return;
        }

        if (keyword.length() > 0) {
            activity.numberEdit.setCursorVisible(true);
            activity.numberLayout.setVisibility(View.VISIBLE);
            activity.deleteButton.setVisibility(View.VISIBLE);
        } else {
            activity.numberEdit.setCursorVisible(false);
            activity.numberLayout.setVisibility(View.INVISIBLE);
            activity.deleteButton.setVisibility(View.INVISIBLE);
        }

        // The handler searches only while ready is true.
        activity.ready = true;
        Message msg = Message.obtain(activity.handler, 3000);
        msg.obj = keyword;
        msg.sendToTarget();
    }
}
