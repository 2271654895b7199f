/*
 * Reacts to the switch only by logging its new checked state together with the open and close
 * times shown on screen; nothing else changes.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.util.LogUtil;
import com.renverix.ydxh.util.SwitchView;

class OpenPhoneSwitchListener implements SwitchView.OnSwitchChangedListener {
    final OpenPhoneActivity activity;

    OpenPhoneSwitchListener(OpenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
        LogUtil.logInfo(activity.tag, "开关机：" + isChecked);
        LogUtil.logInfo(activity.tag, "mTv_opentime：" + activity.openTimeView.getText().toString());
        LogUtil.logInfo(activity.tag, "mTv_closetime：" + activity.closeTimeView.getText().toString());
    }
}
