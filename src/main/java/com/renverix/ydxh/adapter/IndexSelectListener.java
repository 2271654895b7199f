/*
 * Callback through which a list reports the index the user selected.
 */
package com.renverix.ydxh.adapter;

/**
 * 自定义接口，实现回调
 */
public interface IndexSelectListener {
	void onIndexSelected(int index);
}
