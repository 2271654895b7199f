/*
 * Result list of contact records built on BaseData. A read at or past the end returns a new empty
 * bean instead of throwing.
 */
package com.renverix.ydxh.bean.edesktop;

import com.renverix.ydxh.bean.resbean.CorpaddressContactBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CorpaddressContact extends BaseData implements Serializable{
	private ArrayList<CorpaddressContactBean> allItem = new ArrayList<CorpaddressContactBean>();
	
	public int getSize() {
		return allItem == null ? 0 : allItem.size();
	}
	
	/**
	 * A negative position still throws, since only the upper bound is checked.
	 */
	public CorpaddressContactBean get(int position) {
		return position >= allItem.size()?  new CorpaddressContactBean(): allItem.get(position);
	}
	
	public void add(CorpaddressContactBean item) {
		allItem.add(item);
	}
	
	public boolean isEmpty() {
		return allItem.isEmpty();
	}

	/**
	 * Returns the live list itself, so changes made through it show up in getSize and get.
	 */
	public ArrayList<CorpaddressContactBean> getAllItem() {
		return allItem;
	}
}
