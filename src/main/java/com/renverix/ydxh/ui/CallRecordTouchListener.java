/*
 * Puts the dial box cursor at the character under the touch, assuming every character is one text
 * size wide.
 */
package com.renverix.ydxh.ui;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

class CallRecordTouchListener implements View.OnTouchListener {
    final CallRecordActivity activity;

    CallRecordTouchListener(CallRecordActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float touchX = event.getX();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = activity.numberEdit.getTextSize() / dm.density;
        int seat;
        if (width != 0) {
            // The densities cancel, so seat is touchX / textSize; for example, touchX 300px with
            // textSize 56px gives 5.35, which is truncated to 5.
            seat = (int) (touchX / dm.density / width);
        } else {
            seat = 0;
        }
        int len = activity.numberEdit.getText().toString().length();
        if (seat > len) {
            seat = len;
        }
        activity.numberEdit.setSelection(seat);
        // Returning true consumes the touch.
        return true;
    }
}
