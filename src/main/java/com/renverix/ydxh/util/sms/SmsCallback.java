package com.renverix.ydxh.util.sms;

public interface SmsCallback {

	/**
	 * The result is untyped; each caller casts it to what its operation delivers.
	 */
	void onResult(Object result);
}
