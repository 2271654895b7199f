package com.renverix.ydxh.share;

/**
 * 分享菜单项
 */
public class ShareMenuItem {
    /**
     * Plain holder with public fields. The ints stay 0 until assigned.
     */
    public String iconName;
    public int platformId;
    public int iconResId;
}
