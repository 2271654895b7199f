package com.renverix.ydxh.userlog;

import android.content.Context;

/**
 * 用户点击记录（BaseApplication 持有）
 */
public class UserClickDao {

	/**
	 * Keeps nothing from the context, so instances hold no state.
	 */
	public UserClickDao(Context context) {
	}
}
