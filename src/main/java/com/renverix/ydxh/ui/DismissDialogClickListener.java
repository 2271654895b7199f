/*
 * Closes the dialog on click with no other effect; the activity reference is kept but never read.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    DismissDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
