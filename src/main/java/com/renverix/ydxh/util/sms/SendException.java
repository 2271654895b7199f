package com.renverix.ydxh.util.sms;

public class SendException extends Exception {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	public SendException(String message) {
		super(message);
	}
}
