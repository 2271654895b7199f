package com.renverix.ydxh.util;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发送的消息
 */
public class PendingMessageUtil {

	public static List<Message> getPendingMessages(Context context, Message message) {
		// Always returns a new, empty, modifiable list.
		return new ArrayList<Message>();
	}
}
