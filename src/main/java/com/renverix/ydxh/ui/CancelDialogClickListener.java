/*
 * Dismisses the dialog it is attached to and does nothing else; the stored activity is not read.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
