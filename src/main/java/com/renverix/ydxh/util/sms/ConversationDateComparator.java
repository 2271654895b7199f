/*
 * Orders ConversationInfo objects newest first by getSmsDate: an earlier first date returns 1,
 * equal dates 0 and a later one -1, so dates 100 and 200 give 1.
 */
package com.renverix.ydxh.util.sms;

import com.renverix.ydxh.bean.ConversationInfo;

import java.util.Comparator;

final class ConversationDateComparator implements Comparator {

	@Override
    public int compare(Object conv1, Object conv2) {
		return compareByDate((ConversationInfo) conv1, (ConversationInfo) conv2);
	}

    public int compareByDate(ConversationInfo conv1, ConversationInfo conv2) {
		if (conv1.getSmsDate() < conv2.getSmsDate())
			return 1;
		else if (conv1.getSmsDate().equals(conv2.getSmsDate()))
			return 0;
		else
			return -1;

	}
}
