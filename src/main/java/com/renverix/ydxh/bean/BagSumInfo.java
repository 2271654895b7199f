/*
 * Holds one item count, kept as a string rather than a number.
 */
package com.renverix.ydxh.bean;

public class BagSumInfo {
	private String itemcount;
	public void setItemcount(String itemcount) {
		this.itemcount = itemcount;
	}
	public String getItemcount() {
		return itemcount;
	}

}
