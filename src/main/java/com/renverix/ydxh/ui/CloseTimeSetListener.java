package com.renverix.ydxh.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class CloseTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final OpenPhoneActivity activity;

    CloseTimeSetListener(OpenPhoneActivity activity) {
        this.activity = activity;
    }

    public void onTimeSet(TimePicker arg0, int arg1, int arg2) {
        activity.closeTimeView.setText(String.format("%02d", arg1) + ":"
                + String.format("%02d", arg2));
    }
}
