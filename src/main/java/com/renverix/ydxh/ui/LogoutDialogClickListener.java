/*
 * Logs out by removing the cached phone number and auth code, finishing the tracked activities,
 * opening LoginActivity and finishing the settings screen.
 */
package com.renverix.ydxh.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.util.CacheManager;

class LogoutDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 清除缓存中的账号与授权码
        CacheManager.getInstance(activity).remove(BaseApplication.phoneKey);
        CacheManager.getInstance(activity).remove(BaseApplication.authCodeKey);

        dialog.dismiss();

        // The loop stops one short of the end: with three tracked activities, indexes 0 and 1 are
        // finished and index 2 is left.
        for (int i = 0; i < activity.app.activities.size() - 1; i++) { // 关闭除最后一个外的所有activity
            activity.app.activities.get(i).finish();
        }
        Intent intent = new Intent(activity, LoginActivity.class); // 跳转到登录页面
        activity.startActivity(intent);
        activity.finish();// 关闭当前页面
    }
}
