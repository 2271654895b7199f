/*
 * Writes the time picked for opening into openTimeView as zero-padded HH:mm, so an hour of 7 and a
 * minute of 5 become "07:05".
 */
package com.renverix.ydxh.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class OpenTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final OpenPhoneActivity activity;

    OpenTimeSetListener(OpenPhoneActivity activity) {
        this.activity = activity;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.openTimeView.setText(String.format("%02d", hourOfDay) + ":"
                + String.format("%02d", minute));

    }
}
