/*
 * Works the same way as the contact result list, but for group beans from the resbean package.
 * Reads at or past the end return a new empty bean, and negative positions throw.
 */
package com.renverix.ydxh.bean.edesktop;

import com.renverix.ydxh.bean.resbean.CorpaddressGroupsBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CorpaddressGroups extends BaseData implements Serializable{
	private ArrayList<CorpaddressGroupsBean> allItem = new ArrayList<CorpaddressGroupsBean>();
	
	public int getSize() {
		return allItem == null ? 0 : allItem.size();
	}
	
	public CorpaddressGroupsBean get(int position) {
		return position >= allItem.size()?  new CorpaddressGroupsBean(): allItem.get(position);
	}
	
	public void add(CorpaddressGroupsBean item) {
		allItem.add(item);
	}
	
	public boolean isEmpty() {
		return allItem.isEmpty();
	}
}
