/*
 * One item of the suminfo_Item list. Every field is a String, including used and preferential,
 * which CostInfo_Data holds as ints.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CostInfo_SuminfoItem {

	/**
	 * Text here but an int in CostInfo_Data, so moving a value between the two needs an explicit
	 * parse or conversion.
	 */
	private String preferential;
	/**
	 * Kept as received, with no check of its content.
	 */
	@JSONField(name = "half_month")
	private String halfMonth;
	@JSONField(name = "sum_id")
	private String sumId;
	@JSONField(name = "sum_type")
	private String sumType;
	@JSONField(name = "sum_desc")
	private String sumDesc;
	@JSONField(name = "inure_date")
	private String inureDate;
	@JSONField(name = "deal_id")
	private String dealId;
	/**
	 * Unset fields here stay null rather than 0, unlike the int totals of CostInfo_Data.
	 */
	private String used;

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public String getPreferential() {
		return preferential;
	}

	public void setHalfMonth(String halfMonth) {
		this.halfMonth = halfMonth;
	}
	public String getHalfMonth() {
		return halfMonth;
	}

	public void setSumId(String sumId) {
		this.sumId = sumId;
	}
	public String getSumId() {
		return sumId;
	}

	public void setSumType(String sumType) {
		this.sumType = sumType;
	}
	public String getSumType() {
		return sumType;
	}

	public void setSumDesc(String sumDesc) {
		this.sumDesc = sumDesc;
	}
	public String getSumDesc() {
		return sumDesc;
	}

	public void setInureDate(String inureDate) {
		this.inureDate = inureDate;
	}
	public String getInureDate() {
		return inureDate;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}
	public String getDealId() {
		return dealId;
	}

	public void setUsed(String used) {
		this.used = used;
	}
	public String getUsed() {
		return used;
	}

}
