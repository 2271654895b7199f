/*
 * On confirm, dismisses the dialog and asks SettingActivity to close the secondary number shown in
 * phoneNumberView, passing that text as it is.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;

class ConfirmNameDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    ConfirmNameDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.closeMinor(activity.phoneNumberView.getText().toString());
    }
}
