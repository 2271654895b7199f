/*
 * Describes one element of FlowInfo's items list, and fastjson maps each snake_case key named in
 * an annotation to its camelCase field. All values except dealName are ints, so a missing key
 * leaves 0 and a key must hold a value that converts to a number. The field set and keys match
 * FlowInfo_Items exactly, so the two classes must be kept in step. The accessors do nothing beyond
 * storing and returning.
 */
package com.renverix.ydxh.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Items{
	@JSONField(name = "deal_id")
	private int dealId;
	@JSONField(name = "deal_name")
	private String dealName;
	/**
	 * This is a raw int code with no check on its range.
	 */
	@JSONField(name = "sum_type")
	private int sumType;
	/**
	 * The flow counts are independent ints, and no code here checks that used stays within sum.
	 */
	@JSONField(name = "sum_flow")
	private int sumFlow;
	@JSONField(name = "used_flow")
	private int usedFlow;
	@JSONField(name = "net_flow")
	private int netFlow;
	/**
	 * Fee values are plain ints, with no unit or scale applied here.
	 */
	@JSONField(name = "yd_fee_sum")
	private int ydFeeSum;
	@JSONField(name = "roam_sum_flow")
	private int roamSumFlow;
	@JSONField(name = "yd_total_fee_sum")
	private int ydTotalFeeSum;
	@JSONField(name = "bd_flow")
	private int bdFlow;
	@JSONField(name = "bd_used_flow")
	private int bdUsedFlow;

	public void setDealId(int dealId){
		this.dealId = dealId;
	}

	public int getDealId(){
		return this.dealId;
	}

	public void setDealName(String dealName){
		this.dealName = dealName;
	}

	public String getDealName(){
		return this.dealName;
	}

	public void setSumType(int sumType){
		this.sumType = sumType;
	}

	public int getSumType(){
		return this.sumType;
	}

	public void setSumFlow(int sumFlow){
		this.sumFlow = sumFlow;
	}

	public int getSumFlow(){
		return this.sumFlow;
	}

	public void setUsedFlow(int usedFlow){
		this.usedFlow = usedFlow;
	}

	public int getUsedFlow(){
		return this.usedFlow;
	}

	public void setNetFlow(int netFlow){
		this.netFlow = netFlow;
	}

	public int getNetFlow(){
		return this.netFlow;
	}

	public void setYdFeeSum(int ydFeeSum){
		this.ydFeeSum = ydFeeSum;
	}

	public int getYdFeeSum(){
		return this.ydFeeSum;
	}

	public void setRoamSumFlow(int roamSumFlow){
		this.roamSumFlow = roamSumFlow;
	}

	public int getRoamSumFlow(){
		return this.roamSumFlow;
	}

	public void setYdTotalFeeSum(int ydTotalFeeSum){
		this.ydTotalFeeSum = ydTotalFeeSum;
	}

	public int getYdTotalFeeSum(){
		return this.ydTotalFeeSum;
	}

	public void setBdFlow(int bdFlow){
		this.bdFlow = bdFlow;
	}

	public int getBdFlow(){
		return this.bdFlow;
	}

	public void setBdUsedFlow(int bdUsedFlow){
		this.bdUsedFlow = bdUsedFlow;
	}

	public int getBdUsedFlow(){
		return this.bdUsedFlow;
	}
}
