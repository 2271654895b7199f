/*
 * Payload of CostInfo: totals as ints, percentages as strings, a records string and a list of
 * CostInfo_SuminfoItem entries read from the key spelled exactly suminfo_Item.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CostInfo_Data {

	@JSONField(name = "percent_used")
	private String percentUsed;
	/**
	 * usable, preferential and used are ints, so a missing value reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	private int usable;
	@JSONField(name = "percent_usable")
	private String percentUsable;
	private int preferential;
	private int used;
	private String records;
	/**
	 * Null, not empty, when the key is absent.
	 */
	@JSONField(name = "suminfo_Item")
	private List<CostInfo_SuminfoItem> suminfoItem;


	public void setPercentUsed(String percentUsed) {
		this.percentUsed = percentUsed;
	}
	public String getPercentUsed() {
		return percentUsed;
	}

	public void setUsable(int usable) {
		this.usable = usable;
	}
	public int getUsable() {
		return usable;
	}

	public void setPercentUsable(String percentUsable) {
		this.percentUsable = percentUsable;
	}
	public String getPercentUsable() {
		return percentUsable;
	}

	public void setPreferential(int preferential) {
		this.preferential = preferential;
	}
	public int getPreferential() {
		return preferential;
	}

	public void setUsed(int used) {
		this.used = used;
	}
	public int getUsed() {
		return used;
	}

	public void setRecords(String records) {
		this.records = records;
	}
	public String getRecords() {
		return records;
	}

	public void setSuminfoItem(List<CostInfo_SuminfoItem>  suminfoItem) {
		this.suminfoItem = suminfoItem;
	}
	public List<CostInfo_SuminfoItem>  getSuminfoItem() {
		return suminfoItem;
	}

}
