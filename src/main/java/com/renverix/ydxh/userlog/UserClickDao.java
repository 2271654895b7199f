package com.renverix.ydxh.userlog;

import android.content.Context;

/**
 * 用户点击记录（BaseApplication 持有）
 */
public class UserClickDao {
	private Context context;

	public UserClickDao(Context context) {
		this.context = context;
	}
}
