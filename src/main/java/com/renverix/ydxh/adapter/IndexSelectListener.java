package com.renverix.ydxh.adapter;

/**
 * 自定义接口，实现回调
 */
public abstract interface IndexSelectListener {
	public abstract void onIndexSelected(int index);
}
