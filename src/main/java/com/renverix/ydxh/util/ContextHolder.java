package com.renverix.ydxh.util;

import android.content.Context;

/**
 * Stores the given Context in a private field and provides nothing else.
 */
public class ContextHolder {
	private Context context;

	public ContextHolder(Context ctx) {
		context = ctx;
	}
}
