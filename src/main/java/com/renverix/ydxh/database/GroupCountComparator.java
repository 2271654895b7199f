/*
 * Orders GroupInfo objects by descending member count: counts 3 and 8 give 8 - 3 = 5, so the
 * 8-member group sorts first.
 */
package com.renverix.ydxh.database;

import com.renverix.ydxh.util.sms.GroupInfo;

import java.util.Comparator;

/**
 * 按成员个数降序排列
 */
class GroupCountComparator implements Comparator {

	final ContactGroupDao dao;

	GroupCountComparator(ContactGroupDao dao) {
		this.dao = dao;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		GroupInfo o1 = (GroupInfo) lhs;
		GroupInfo o2 = (GroupInfo) rhs;
		return o2.getMemberCount() - o1.getMemberCount();

	}
	
}
