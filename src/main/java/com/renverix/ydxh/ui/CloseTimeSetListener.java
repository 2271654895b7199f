/*
 * Writes the time picked for closing into closeTimeView as zero-padded HH:mm, so an hour of 7 and
 * a minute of 5 become "07:05".
 */
package com.renverix.ydxh.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CloseTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final OpenPhoneActivity activity;

    CloseTimeSetListener(OpenPhoneActivity activity) {
        this.activity = activity;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.closeTimeView.setText(String.format("%02d", hourOfDay) + ":"
                + String.format("%02d", minute));
    }
}
