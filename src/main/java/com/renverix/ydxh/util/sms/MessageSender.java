package com.renverix.ydxh.util.sms;

public interface MessageSender {

	/**
	 * A send can fail in two ways: a false result or a SendException.
	 */
	boolean send(long timestamp) throws SendException;
}
