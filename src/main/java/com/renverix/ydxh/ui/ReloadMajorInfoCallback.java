/*
 * Receives the reloaded primary number info after a secondary number is closed, stores it in the
 * application and finishes the settings screen.
 */
package com.renverix.ydxh.ui;

import com.renverix.ydxh.bean.MajorNumberInfo;
import com.renverix.ydxh.api.ApiClient;
import com.renverix.ydxh.util.LogUtil;

class ReloadMajorInfoCallback implements ApiClient.MajorInfoLoadListener {
    final CloseMinorResponseCallback callback;

    ReloadMajorInfoCallback(CloseMinorResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object result) {
        LogUtil.logInfo(callback.activity.tag, "重新读取副号信息成功。");
        // The result is cast without a check, so it must be a MajorNumberInfo.
        callback.activity.app.setMajorNumberInfo((MajorNumberInfo) result);
        callback.activity.finish();
    }
}
