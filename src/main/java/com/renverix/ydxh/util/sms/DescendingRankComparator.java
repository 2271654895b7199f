/*
 * Orders SmsItem objects by descending rank, breaking ties by descending priority; ranks 5 and 2
 * give -1, so the higher rank sorts first, and equal ranks and priorities give 0.
 */
package com.renverix.ydxh.util.sms;

import java.util.Comparator;

final class DescendingRankComparator implements Comparator {
	@Override
    public int compare(Object sms1, Object sms2) {
		return compareDesc((SmsItem) sms1, (SmsItem) sms2);
	}

    public int compareDesc(SmsItem sms1, SmsItem sms2) {
		int cmp = 1;
		
		if (sms1.getRank() < sms2.getRank())
			cmp = 1;
		else
			cmp = -1;

		if (sms1.getRank() == sms2.getRank()) {
			if (sms1.getPriority() > sms2.getPriority())
				cmp = -1;
			else if (sms1.getPriority() == sms2.getPriority())
				cmp = 0;
			else
				cmp = 1;
		} 
		return cmp;
	}

}
