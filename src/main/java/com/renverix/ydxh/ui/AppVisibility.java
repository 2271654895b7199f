package com.renverix.ydxh.ui;

/**
 * 应用是否在前台(离开联系人界面时据此收起键盘)
 */
final class AppVisibility {

    static boolean isActive() {
        // Returns false on every call.
        return false;
    }
}
