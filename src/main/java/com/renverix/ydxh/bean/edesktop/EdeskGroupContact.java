/*
 * Holds one level of the address-book tree, with subgroups in allItem and contacts in childBeans,
 * and presents them as one list: contacts first, then groups.
 */
package com.renverix.ydxh.bean.edesktop;

import java.io.Serializable;

/** 包含联系人组群信息 */
public class EdeskGroupContact extends BaseData implements Serializable {
	public CorpaddressGroups allItem = new CorpaddressGroups();
	public CorpaddressContact childBeans = new CorpaddressContact();
	public static String TOP_TAG = "-1"; // 该根节点的父节点存的ParentId

	public boolean isEmpty() {
		if(allItem == null || childBeans == null
				|| (allItem.isEmpty() && childBeans.isEmpty())) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getListCount() {
		return allItem.getSize() + childBeans.getSize();
	}
	
	/**
	 * Returns 1 for a contact position and 2 for a group; with 3 contacts, position 3 is the first
	 * group.
	 */
	public int getCurrentEdeskType(int currentPosition) {
        if (currentPosition < childBeans.getSize()) {
            return 1;
        } else {
            return 2;
        }
    }
	
	/**
	 * With 3 contacts, position 4 returns allItem.get(1).
	 */
	public Object getEdeskGroupOrContact(int currentPosition) {
        Object mCorpaddressBeans = null;
        if (currentPosition < childBeans.getSize()) {
            mCorpaddressBeans = childBeans.get(currentPosition);
        } else {
            mCorpaddressBeans = allItem.get(currentPosition - childBeans.getSize());
        }
        return mCorpaddressBeans;
    }
}
